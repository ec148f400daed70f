/*
 * A payload naming two person ids, with an optional association type.
 */
package org.welraria.mobile.domain.tf

data class AssociationDto(
    val attribution: AttributionDto = AttributionDto(null),
    val associationType: AssociationType? = null,
    val person1Id: String,
    val person2Id: String
)
