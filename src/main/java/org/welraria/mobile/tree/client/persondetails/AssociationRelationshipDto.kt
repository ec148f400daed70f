/*
 * Holds an association between two persons, each given by an optional reference object and/or an
 * optional id, plus optional facts.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssociationRelationshipDto(
    val id: String,
    val associationType: String,
    val person1Ref: RelationshipPersonRefDto? = null,
    val person2Ref: RelationshipPersonRefDto? = null,
    val person1Id: String? = null,
    val person2Id: String? = null,
    val facts: List<FactDto>?,
)
