/*
 * Holds a comment and its list position, the same shape as CommentDeleteEvent.
 */
package org.welraria.mobile.memories.ui.adapter

import org.welraria.mobile.memories.client.Comment

data class CommentDeleteConfirmEvent(val comment: Comment, val position: Int)
