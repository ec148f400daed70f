/*
 * Holds one comment's fields; only contributorContactName may be null after parsing.
 */
package org.welraria.mobile.tree.client.artifact.comments

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CommentDto(
    val commentId: String,
    val text: String,
    val userId: String,
    val contributorContactName: String?,
    val createdDate: Long
)
