/*
 * Wraps a single unread count as an immutable integer value.
 */
package org.welraria.mobile.chat.client

data class UnreadCount(
    val unreadCount: Int
)
