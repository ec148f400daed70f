/*
 * Room data access for the thread_summary table: inserts, lookups, counts and status updates, with
 * contributor rows written through ThreadSummaryContributorDao. Local changes set syncStatus and
 * isDirty = 1, and getThreadsBySyncStatus reads rows back by status. updateThreadId then swaps in
 * a new id, clears isDirty and sets a synced status. The multi-step writes insertSummaryData,
 * markAsDeleted and markAsRead run in one transaction, so a failing step rolls back the earlier
 * ones.
 */
package org.welraria.mobile.messages

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import org.welraria.mobile.worker.SyncStatus

@Dao
interface ThreadSummaryDao {
    @Insert
    suspend fun insert(item: ThreadSummaryEntity): Long

    @Insert
    suspend fun insertAll(items: List<ThreadSummaryEntity>)

    @Query("SELECT * FROM thread_summary WHERE threadId = :threadId")
    suspend fun getThreadSummary(threadId: String): ThreadSummaryEntity?

    @Query("SELECT * FROM thread_summary WHERE syncStatus <> :deletedStatus AND sender = :folderFilter ORDER BY lastModifiedTimestamp DESC")
    fun getUserThreadSummaries(
        folderFilter: String,
        deletedStatus: SyncStatus = SyncStatus.DELETE
    ): LiveData<List<ThreadSummaryWithContributorsEntity>>

    /**
     * Matches on the summary's own cisUserId column, not on contributor rows.
     */
    @Query("SELECT * FROM thread_summary WHERE cisUserId = :participantId")
    suspend fun getUserThreadSummariesByParticipant(participantId: String): List<ThreadSummaryWithContributorsEntity>

    /**
     * There is no ORDER BY, so which row comes back is not defined. The result is null when the
     * table is empty.
     */
    @Query("SELECT * FROM thread_summary LIMIT 1")
    suspend fun getFirstUserThreadSummary(): ThreadSummaryEntity?

    @Query("SELECT * FROM thread_summary WHERE threadId = :threadId")
    suspend fun get(threadId: String): ThreadSummaryEntity?

    @Transaction
    suspend fun insertSummaryData(
        threadSummary: ThreadSummaryData,
        threadSummaryContributorDao: ThreadSummaryContributorDao
    ) {
        // The summary row goes in first. If it throws, the transaction ends and no contributor
        // rows are written.
        insert(ThreadSummaryEntity(threadSummary))
        // An empty participantIds list leaves the thread with no contributor rows. A repeated id
        // throws on the composite key and undoes the whole insert.
        threadSummary.participantIds.forEach { participantId ->
            val item = ThreadSummaryContributorEntity(threadSummary.threadId, participantId)
            threadSummaryContributorDao.insert(item)
        }
    }

    @Delete
    suspend fun delete(threadEntity: ThreadSummaryEntity)

    @Query("DELETE FROM thread_summary")
    fun deleteAll()

    /**
     * Marks every row expired and dirty, whatever its current status, including rows already set
     * to DELETE.
     */
    @Query("UPDATE thread_summary SET syncStatus = 'expired', isDirty = 1")
    fun expireAll()

    @Query("SELECT COUNT(*) FROM thread_summary WHERE sender = :folderFilter")
    suspend fun getFolderCount(folderFilter: String): Int

    /**
     * COUNT(*) counts joined rows, so a thread with three matching unread journal entries adds 3,
     * not 1.
     */
    @Query("SELECT COUNT(*) FROM thread_summary INNER JOIN \"message-journal\" ON thread_summary.threadId = \"message-journal\".ownerThreadId WHERE userThreadState = 'unread' AND senderNickname = thread_summary.contributors AND sender = :folderFilter")
    suspend fun getUnreadCountForFolder(folderFilter: String): Int

    @Query("UPDATE thread_summary SET syncStatus = 'expired', isDirty = 1 WHERE threadId = :threadId")
    fun expire(threadId: String)

    /**
     * This statement touches only thread_summary.
     */
    @Query("DELETE FROM thread_summary WHERE threadId = :threadId")
    suspend fun delete(threadId: String)

    /**
     * count defaults to 0, so calling this with only a threadId clears the unread count.
     */
    @Query("UPDATE thread_summary SET messageUnreadCount = :count WHERE threadId = :threadId")
    suspend fun setUnreadMsgCount(threadId: String, count: Int = 0)

    @Query("UPDATE thread_summary SET userThreadState = :userThreadState WHERE threadId = :threadId")
    suspend fun setThreadState(threadId: String, userThreadState: UserThreadState)

    @Query("UPDATE thread_summary SET syncStatus = :syncStatus, isDirty = 1 WHERE threadId = :threadId")
    suspend fun setSyncStatus(threadId: String, syncStatus: SyncStatus)

    // Move the thread to the trash and set its sync status to DELETE
    @Transaction
    suspend fun markAsDeleted(threadId: String) {
        setThreadState(threadId, UserThreadState.TRASH)
        setSyncStatus(threadId, SyncStatus.DELETE)
    }

    /**
     * All three updates commit together: unread count 0, state READ, and EDIT with isDirty = 1
     * through setSyncStatus.
     */
    @Transaction
    suspend fun markAsRead(threadId : String) {
        setUnreadMsgCount(threadId, 0)
        setThreadState(threadId, UserThreadState.READ)
        setSyncStatus(threadId, SyncStatus.EDIT)
    }

    /**
     * Room re-emits whenever thread_summary changes and emits null if no row has this threadId.
     */
    @Query("SELECT * FROM thread_summary WHERE threadId = :threadId")
    fun getThreadLiveData(threadId: String): LiveData<ThreadSummaryEntity>

    @Transaction
    @Query("SELECT * FROM thread_summary WHERE threadId = :threadId")
    fun getUserThreadSummaryByThreadSummaryId(threadId: String): LiveData<ThreadSummaryWithContributorsEntity>

    @Query("SELECT * FROM thread_summary WHERE syncStatus = :syncStatus")
    suspend fun getThreadsBySyncStatus(syncStatus: SyncStatus): List<ThreadSummaryWithContributorsEntity>

    @Query("UPDATE thread_summary SET lastModifiedTimestamp = :currentTime, isDirty = 1 WHERE threadId = :threadId")
    suspend fun touchLastModified(threadId: String, currentTime: Long)

    /**
     * Overload keyed by the numeric id column instead of the threadId string. Both overloads mark
     * the row dirty.
     */
    @Query("UPDATE thread_summary SET lastModifiedTimestamp = :currentTime, isDirty = 1 WHERE id = :threadId")
    suspend fun touchLastModified(threadId: Long, currentTime: Long)

    /**
     * Renames threadId in place and marks the row clean with SYNCED by default. Contributor rows
     * under the old threadId are left unchanged.
     */
    @Query("UPDATE thread_summary SET threadId = :newThreadId, lastModifiedTimestamp = :currentTime, isDirty = 0, syncStatus = :syncedStatus WHERE threadId = :existingThreadId")
    suspend fun updateThreadId(existingThreadId: String, newThreadId: String, currentTime: Long, syncedStatus: SyncStatus = SyncStatus.SYNCED)
}
