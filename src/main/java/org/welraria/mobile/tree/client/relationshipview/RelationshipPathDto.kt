/*
 * Holds an ordered list of path elements, with a description, response code and friend flag that
 * have defaults.
 */
package org.welraria.mobile.tree.client.relationshipview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelationshipPathDto(
    val path: List<RelationshipElementDto>,
    val relationshipDescription: String? = null,
    val responseCode: Int = 0,
    val friend: Boolean = false,
)
