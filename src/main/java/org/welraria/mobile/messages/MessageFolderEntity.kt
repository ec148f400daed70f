/*
 * Caches one message folder per language code with its unread count, display name and sort
 * position, plus a refresh timestamp used to judge staleness.
 */
package org.welraria.mobile.messages

import android.text.format.DateUtils

data class MessageFolderEntity(
    var languageCode: String,

    var filterFolderId: String,

    var hasMessages: Boolean,

    var unreadMsgCount: Int,

    var folderDisplayName: String,

    var sortOrder: Int,

    var lruTime: Long,
) {
    /**
     * Copies the FolderSummary fields and stamps lruTime with the current time, so a freshly built
     * entry is not expired.
     */
    constructor(
        languageCode: String,
        model: FolderSummary,
        sortOrder: Int
    ) :
            this(
                languageCode = languageCode,
                filterFolderId = model.folderFilter,
                hasMessages = model.hasMessages,
                unreadMsgCount = model.unreadMsgCount,
                folderDisplayName = model.folderDisplayName,
                sortOrder = sortOrder,
                lruTime = System.currentTimeMillis(),
            )

    // Cached folder data is considered stale after one day
    fun isExpired() : Boolean {
        return lruTime < (System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)
    }

}
