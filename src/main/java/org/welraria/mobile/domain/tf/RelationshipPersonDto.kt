/*
 * Carries a relationship person's role and new person id, with attribution.
 */
package org.welraria.mobile.domain.tf

data class RelationshipPersonDto(
    val attribution: AttributionDto = AttributionDto(null),
    val role: RelationshipRole,
    val newPersonId: String
)
