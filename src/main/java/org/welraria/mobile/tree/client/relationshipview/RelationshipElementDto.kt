/*
 * Describes one person on a relationship path. Every field is nullable, so any key may be absent
 * or null, and the co-parent fields nest elements of the same shape.
 */
package org.welraria.mobile.tree.client.relationshipview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelationshipElementDto(
    val personId: String?,
    val name: String?,
    val lifespan: String?,
    val gender: String?,
    val relationshipToPrevious: String?,
    val relationshipToPreviousDescription: String?,
    val living: Boolean?,
    val top: Boolean?,
    val commonAncestor: Boolean?,
    val sourceCoParent: RelationshipElementDto?,
    val destCoParent: RelationshipElementDto?,
    val commonCoParent: RelationshipElementDto?,
    val portraitUrl: String?,
)
