/*
 * Pairs a list of comments with a separate count value.
 */
package org.welraria.mobile.tree.client.artifact.comments

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CommentListDto(
    val comment: List<CommentDto>,
    val count: Long
)
