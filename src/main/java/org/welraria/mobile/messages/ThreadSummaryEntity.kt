/*
 * Holds the Room row for one message thread's summary, keyed by threadId and indexed on threadId
 * plus msgType. One constructor copies a server ThreadSummaryData, stamps lruTime with the current
 * time and marks it SYNCED. The other builds a new one-message thread from ThreadData and
 * generates an id when none is given. isExpired reads lruTime to decide staleness.
 */
package org.welraria.mobile.messages

import androidx.room.Entity
import androidx.room.Index
import java.util.Date
import org.welraria.mobile.worker.SyncStatus

@Entity(
    tableName = "thread_summary",
    primaryKeys = [
        "threadId",
    ],
    indices = [Index(value = ["threadId", "msgType"])],
)
data class ThreadSummaryEntity(
    var threadId: String,
    var msgType: String?,
    var userThreadState: String?,
    var subject: String?,
    var about: String?,
    var aboutUrl: String?,
    var msgCount: Int = 0,
    var unreadMsgCount: Int = 0,
    var lastModifiedTime: Date?,
    var folderFilter: String?,
    var expireTime: Date?,
    var lruTime: Long,
    var syncStatus: SyncStatus,
) {
    /**
     * Because lruTime is set to now, the row counts as fresh for the next 24 hours.
     */
    constructor(threadSummary: ThreadSummaryData) : this(
        threadSummary.threadId,
        threadSummary.msgType,
        threadSummary.userThreadState,
        threadSummary.subject,
        threadSummary.about,
        threadSummary.aboutUrl,
        threadSummary.msgCount,
        threadSummary.unreadMsgCount,
        threadSummary.lastModifiedTime,
        threadSummary.folderFilter,
        threadSummary.expireTime,
        System.currentTimeMillis(),
        SyncStatus.SYNCED,
    )

    /**
     * lruTime starts at 0, so isExpired is true at once: now minus 0 is far above 86,400,000 ms.
     */
    constructor(threadData: ThreadData, threadId: String?, syncStatus: SyncStatus) : this(
        threadId ?: generateRandomString(),
        FS_MESSAGE_TYPE,
        THREAD_STATE_READ,
        threadData.subject,
        threadData.about,
        threadData.aboutUrl,
        1,
        0,
        Date(),
        CONVERSATIONS_FOLDER,
        null,
        0,
        syncStatus,
    )

    // consider the summary expired if 1 day since we last used it
    val isExpired: Boolean get() = System.currentTimeMillis() - lruTime > 24 * 60 * 60 * 1000
}
