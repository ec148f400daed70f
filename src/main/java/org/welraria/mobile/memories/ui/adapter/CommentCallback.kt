/*
 * DiffUtil first asks areItemsTheSame for each old and new pair, and asks areContentsTheSame only
 * for pairs that match. A comment edited in place is therefore redrawn as the same row, not
 * removed and added again.
 */
package org.welraria.mobile.memories.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import org.welraria.mobile.memories.client.Comment

/**
 * Diffs comment rows for [CommentAdapter]. A comment is identified by its id together with its
 * artifact id (the key of the comment table); its contents are compared as a whole, so an edited
 * text, a changed contributor or a new timestamp redraws the row.
 */
class CommentCallback : DiffUtil.ItemCallback<Comment>() {

    override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean =
        oldItem.commentId == newItem.commentId && oldItem.artifactId == newItem.artifactId

    override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean =
        oldItem == newItem
}
