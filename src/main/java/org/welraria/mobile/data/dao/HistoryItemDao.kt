/*
 * Declares Room queries for the history_item table, where datetime_updated sets the row order.
 * Both list reads return the newest HISTORY_MAX_LENGTH rows as HistoryItemWithPortrait, one as
 * observable LiveData and one as a single suspend read. The other methods insert, update, delete,
 * reorder or mark rows expired. insertAndMoveUserToTop runs an insert and then a reorder inside
 * one transaction.
 */
package org.welraria.mobile.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.GlobalScope
import org.welraria.mobile.data.HistoryItemEntity
import org.welraria.mobile.data.HistoryItemWithPortrait
import org.welraria.mobile.extensions.launchIO

/**
 * Caps only the list reads; rows past the newest 50 stay in the table until they are deleted.
 */
private const val HISTORY_MAX_LENGTH = 50

@Dao
interface HistoryItemDao {
    @Transaction
    @Query("SELECT * FROM history_item ORDER BY datetime_updated DESC LIMIT $HISTORY_MAX_LENGTH")
    fun getAllLiveData(): LiveData<List<HistoryItemWithPortrait>>

    @Transaction
    @Query("SELECT * FROM history_item ORDER BY datetime_updated DESC LIMIT $HISTORY_MAX_LENGTH")
    suspend fun getAll(): List<HistoryItemWithPortrait>

    @Update
    suspend fun update(historyItemEntity: HistoryItemEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(historyItemEntity: HistoryItemEntity)

    @Delete
    suspend fun delete(historyItemEntity: HistoryItemEntity)

    /**
     * Ascending order, so this is the row with the smallest datetime_updated; null when the table
     * is empty.
     */
    @Query("SELECT * FROM history_item ORDER BY datetime_updated LIMIT 1")
    suspend fun getOldest(): HistoryItemEntity?

    @Query("DELETE FROM history_item WHERE pid == :pid")
    suspend fun delete(pid: String)

    @Query("DELETE FROM history_item")
    suspend fun deleteAll()

    @Query("UPDATE history_item SET datetime_updated = :position WHERE pid == :pid")
    suspend fun updatePosition(position: Long, pid: String)

    @Transaction
    suspend fun insertAndMoveUserToTop(historyItemEntity: HistoryItemEntity, userPid: String) {
        insert(historyItemEntity)
        // Stamping userPid with the current time gives it the largest datetime_updated, so it
        // comes first in the DESC list reads.
        updatePosition(System.currentTimeMillis(), userPid)
    }

    // Non-suspending variant of deleteAll for Java callers; runs on the IO dispatcher in GlobalScope.
    fun javaDeleteAll() {
        GlobalScope.launchIO { deleteAll() }
    }

    @Query("UPDATE history_item SET expired = ${QueryBuilder.TRUE} WHERE pid == :pid")
    suspend fun expire(pid: String)

    @Query("UPDATE history_item SET expired = ${QueryBuilder.TRUE}")
    suspend fun expireAll()
}
