/*
 * JSON model of a couple relationship in which only id lacks a default. coparentRelationshipId is
 * @Transient, and its adapter neither reads nor writes it.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoupleRelationshipDto(
    val id: String?,
    val spouse1Ref: RelationshipPersonRefDto? = null,
    val spouse1Id: String? = null,
    val spouse2Ref: RelationshipPersonRefDto? = null,
    val spouse2Id: String? = null,
    val facts: List<FactDto>? = null,
    @Transient val coparentRelationshipId: String? = null,
)
