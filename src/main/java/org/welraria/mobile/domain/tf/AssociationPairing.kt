/*
 * Ties a relationship id to its association type and both person ids.
 */
package org.welraria.mobile.domain.tf

data class AssociationPairing(
    val relationshipId: String,
    val associationType: AssociationType,
    val person1Id: String,
    val person2Id: String
)
