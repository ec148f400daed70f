/*
 * CommentAdapter posts this on a delete tap, with the comment and its adapter position at that
 * moment.
 */
package org.welraria.mobile.memories.ui.adapter

import org.welraria.mobile.memories.client.Comment

data class CommentDeleteEvent(val comment: Comment, val position: Int)
