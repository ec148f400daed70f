/*
 * Holds one person entry as decoded from JSON. Every field is nullable except living, the JSON key
 * gender fills genderType, and three co-parent fields nest this same type, so entries can form a
 * tree.
 */
package org.welraria.mobile.tree.client.contributor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelationshipElementDto(
    val personId: String?,
    val name: String?,
    val lifespan: String?,
    @Json(name = "gender") val genderType: String?,
    val relationshipToPrevious: String?,
    val relationshipToPreviousDescription: String?,
    val living: Boolean,
    val top: Boolean?,
    val commonAncestor: Boolean?,
    val sourceCoParent: RelationshipElementDto?,
    val destCoParent: RelationshipElementDto?,
    val commonCoParent: RelationshipElementDto?,
    val portraitUrl: String?
)
