/*
 * Holds one message thread's summary, flags it expired once lruTime is over a day old, and finds
 * the first thread with at most two contributors.
 */
package org.welraria.data.persistence.messages

import java.util.Date

import org.welraria.shared.constants.persistence.SyncStatus

data class ThreadSummaryEntity(
    var threadId: String,
    var msgType: String?,
    var userThreadState: UserThreadState?,
    var subject: String?,
    var about: String?,
    var aboutUrl: String?,
    var msgCount: Int = 0,
    var unreadMsgCount: Int = 0,
    var lastModifiedTime: Date?,
    var folderFilter: String?,
    var expireTime: Date?,
    var lruTime: Long,
    var syncStatus: SyncStatus
) {
    /**
     * Strict comparison: a row exactly 86,400,000 ms old is not yet expired.
     */
    val isExpired: Boolean
        get() = System.currentTimeMillis() - lruTime > 24 * 60 * 60 * 1000
}

// A private thread has at most two contributors
val List<ThreadSummaryWithContributors>.firstPrivateThread: ThreadSummaryWithContributors?
    get() = this.firstOrNull {
        it.contributorEntities.size <= 2
    }
