/*
 * Serializable comment data without an artifact id or lruTime; CommentAdapter supplies those when
 * it builds an entity.
 */
package org.welraria.mobile.memories.client

import java.io.Serializable

data class CommentData(val commentId: String,
                       val text: String,
                       val userId: String,
                       val contributorContactName: String?,
                       val createdDate: Long) : Serializable
