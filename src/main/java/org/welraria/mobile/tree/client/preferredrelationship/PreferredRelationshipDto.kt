/*
 * Top-level relationship payload, holding optional lists of parent-child relationships and couple
 * relationships.
 */
package org.welraria.mobile.tree.client.preferredrelationship

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferredRelationshipDto(
  val childAndParentsRelationships: List<PreferredParentChildDto>?,
  val relationships: List<PreferredCoupleDto>?,
)
