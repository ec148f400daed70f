/*
 * Reads and writes thread summary rows through Room-generated SQL, adding a few helpers that
 * combine several single-column updates. Most edits also set syncStatus, which is how local
 * changes are flagged for later syncing. The folder queries treat an empty folderFilter as
 * matching every row. LiveData queries let observers receive fresh results whenever the table
 * changes. Contributor links are never written here; they follow thread changes through the
 * cascading foreign keys.
 */
package org.welraria.data.persistence.messages

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import org.welraria.data.persistence.dao.DaoBase
import org.welraria.shared.constants.persistence.SyncStatus

@Dao
abstract class ThreadSummaryDao : DaoBase<ThreadSummaryEntity>() {

    /**
     * Changing id also rewrites matching threadId values in thread_summary_contributors through ON
     * UPDATE CASCADE, so contributor links survive the re-key. The row is marked SYNCED unless
     * another status is passed.
     */
    @Query("update thread_summaries set id = :newThreadId, lastModifiedTimestamp = :currentTime, syncStatus = :syncedStatus where id = :existingThreadId")
    abstract suspend fun updateThreadId(existingThreadId: String, newThreadId: String, currentTime: Long, syncedStatus: SyncStatus = SyncStatus.SYNCED)


    @Transaction
    override suspend fun doesExist(item: ThreadSummaryEntity): Boolean {
        // Existence is decided only by the id column, so the rest of the item plays no part in the
        // check.
        return getThreadSummary(item.threadId) != null
    }

    @Query("select * from thread_summaries where syncStatus = :syncStatus")
    @Transaction
    abstract suspend fun getThreadsBySyncStatus(syncStatus: SyncStatus): List<ThreadSummaryWithContributors>

    @Query("update thread_summaries set unreadMsgCount = :count where id = :threadId")
    abstract suspend fun setUnreadMsgCount(threadId: String, count: Int = 0)

    @Query("update thread_summaries set syncStatus = :syncStatus where id = :threadId")
    abstract suspend fun setSyncStatus(threadId: String, syncStatus: SyncStatus)

    @Query("update thread_summaries set userThreadState = :userThreadState where id = :threadId")
    abstract suspend fun setThreadState(threadId: String, userThreadState: UserThreadState)

    /**
     * The row is kept, not removed, with its sync status set to DELETE. getUserThreadSummaries
     * filters out that status, so the thread drops from lists right away.
     */
    open suspend fun markAsDeleted(threadId: String) {
        setThreadState(threadId, UserThreadState.TRASH)
        setSyncStatus(threadId, SyncStatus.DELETE)
    }

    /**
     * Passing no count uses the default of 0, clearing unread messages. The row is then set to
     * READ and flagged EDIT so the change is queued for sync.
     */
    open suspend fun markAsRead(threadId: String) {
        setUnreadMsgCount(threadId)
        setThreadState(threadId, UserThreadState.READ)
        setSyncStatus(threadId, SyncStatus.EDIT)
    }

    @Transaction
    @Query(
        "UPDATE thread_summaries " +
            "SET lastModifiedTimestamp = :currentTime " +
            "WHERE lastModifiedTimestamp = 0 AND id = :threadId"
    )
    /**
     * Fills the timestamp only while it is still 0, so an existing value is never overwritten. For
     * example, a row at 0 becomes currentTime, while a row at 1700 stays 1700.
     */
    abstract suspend fun touchLastModified(
        threadId: String,
        currentTime: Long
    )

    @Transaction
    @Query(
        "UPDATE thread_summaries " +
                "SET lastModifiedTimestamp = :currentTime " +
                "WHERE lastModifiedTimestamp = 0 AND pk = :threadId"
    )
    /**
     * Same rule as the String overload, but it matches rows by the pk column instead of id.
     */
    abstract suspend fun touchLastModified(
        threadId: Long,
        currentTime: Long
    )

    @Transaction
    @Query("select * from thread_summaries where id = :threadId")
    abstract fun getThreadLiveData(threadId: String): LiveData<ThreadSummaryEntity>

    @Transaction
    @Query("select * from thread_summaries where id = :threadId")
    abstract suspend fun get(threadId: String): ThreadSummaryEntity?

    @Transaction
    @Query("select * from thread_summaries where id = :threadId")
    abstract suspend fun getThreadSummary(threadId: String): ThreadSummaryEntity?

    /**
     * Resets `lastSyncedTimestamp` to 0 for a single thread.
     */
    @Transaction
    @Query(
        "UPDATE thread_summaries " +
            "SET lastSyncedTimestamp = 0 " +
            "WHERE id = :threadId"
    )
    abstract fun expire(
        threadId: String
    )

    @Transaction
    @Query("UPDATE thread_summaries " +
            "SET lastSyncedTimestamp = 0 ")
    /**
     * No WHERE clause, so every row's lastSyncedTimestamp is reset to 0.
     */
    abstract fun expireAll()

    @Transaction
    @Query("delete from thread_summaries")
    abstract fun deleteAll()

    @Transaction
    @Query("delete from thread_summaries where id = :threadId")
    abstract suspend fun delete(threadId: String)

    /**
     * An empty folderFilter deletes every summary, and cascading removes their contributor links.
     */
    @Transaction
    @Query("delete from thread_summaries where (:folderFilter =='' OR userThreadState == :folderFilter)")
    abstract suspend fun deleteUserThreadSummariesByFolder(folderFilter: String)

    /**
     * Lists newest first by lastModifiedTimestamp and hides rows marked DELETE.
     */
    @Transaction
    @Query("select * from thread_summaries where (case when :folderFilter = '' then 1 else userThreadState = :folderFilter end) and syncStatus != :deletedStatus order by lastModifiedTimestamp desc")
    abstract fun getUserThreadSummaries(folderFilter: String, deletedStatus: SyncStatus = SyncStatus.DELETE): LiveData<List<ThreadSummaryWithContributors>>

    @Transaction
    @Query("select * from thread_summaries where id = :threadId")
    abstract fun getUserThreadSummaryByThreadSummaryId(threadId: String): LiveData<ThreadSummaryWithContributors>


    @Transaction
    @Query("select threads.* from thread_summaries as threads join thread_summary_contributors as contributors" +
            " on threads.id = contributors.threadId where contributors.cisUserId = :participantId")
    /**
     * The join returns one row per matching link. Because the primary key allows a thread and
     * contributor pair only once, each thread appears at most once.
     */
    abstract suspend fun getUserThreadSummariesByParticipant(participantId: String) : List<ThreadSummaryWithContributors>

    /**
     * Counts threads that have unread messages, not the messages themselves. Two threads with 3
     * and 0 unread give 1.
     */
    @Transaction
    @Query("select count(*) from thread_summaries where (case when :folderFilter = '' then 1 else userThreadState = :folderFilter end) and unreadMsgCount > 0")
    abstract suspend fun getUnreadCountForFolder(folderFilter: String): Int

    @Transaction
    @Query("select count(*) from thread_summaries where(case when :folderFilter = '' then 1 else userThreadState = :folderFilter end)")
    abstract suspend fun getFolderCount(folderFilter: String): Int

    @Transaction
    @Query("select * from thread_summaries limit 1")
    abstract suspend fun getFirstUserThreadSummary(): ThreadSummaryEntity?
}
