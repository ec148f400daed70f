/*
 * One cached folder row per language and folder id, whose isExpired getter reports rows last
 * refreshed more than a day ago.
 */
package org.welraria.data.persistence.messages

import androidx.room.Entity

@Entity (tableName = "message_folders", primaryKeys = arrayOf("languageCode", "filterFolderId"))
data class MessageFolderEntity (
        var languageCode: String,
        var filterFolderId: String,
        var hasMessages: Boolean,
        var unreadMsgCount: Int,
        var folderDisplayName: String,
        var sortOrder: Int,
        var lruTime: Long
) {
    val isExpired: Boolean
        get() {
            // 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an Int. For example, an lruTime
            // of 0 is always expired.
            val oneDayMillis = 1000 * 60 * 60 * 24
            return System.currentTimeMillis() - lruTime > oneDayMillis
        }
}
