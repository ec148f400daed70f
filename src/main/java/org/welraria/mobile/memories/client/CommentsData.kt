/*
 * Bundles a list of comment data with a separate total count.
 */
package org.welraria.mobile.memories.client

data class CommentsData(
    val comment: List<CommentData>,
    val count: Long
)
