/*
 * Describes one message folder: filter, display name, unread count and message presence.
 */
package org.welraria.mobile.messages

data class FolderSummary(
        val folderFilter: String,
        val hasMessages: Boolean,
        val unreadMsgCount: Int,
        val folderDisplayName: String,
)
