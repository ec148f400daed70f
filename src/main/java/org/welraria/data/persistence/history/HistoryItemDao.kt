/*
 * Room queries for the history_item table, built on DaoBase's upsert. Reads list rows newest first
 * by lru_time, each with its portrait attached; writes restamp lru_time to move a row to the top,
 * zero the updated column, or delete rows.
 */
package org.welraria.data.persistence.history

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class HistoryItemDao : DaoBase<HistoryItemEntity>() {

    // Lets Java callers clear the history without using coroutines
    fun javaDeleteAll() {
        // Returns at once; the deletion finishes later on the IO dispatcher, so callers cannot
        // wait for it.
        GlobalScope.launch(Dispatchers.IO) {
            deleteAll()
        }
    }

    /**
     * Room loads the portraits in a second query, so the transaction keeps both reads consistent.
     */
    @Transaction
    @Query("SELECT * FROM history_item ORDER BY lru_time DESC")
    abstract suspend fun getAll(): List<HistoryItemWithPortrait>

    @Transaction
    @Query("SELECT * FROM history_item ORDER BY lru_time DESC")
    abstract fun getAllLiveData(): LiveData<List<HistoryItemWithPortrait>>

    @Query("SELECT * FROM history_item WHERE pid = :pid LIMIT 1")
    abstract suspend fun getById(pid: String): HistoryItemEntity?

    @Query("UPDATE history_item SET lru_time = :position WHERE pid = :pid")
    abstract suspend fun updatePosition(position: Long, pid: String)

    /**
     * The smallest lru_time is the row touched longest ago.
     */
    @Query("SELECT * FROM history_item ORDER BY lru_time ASC LIMIT 1")
    abstract suspend fun getOldest(): HistoryItemEntity?

    @Query("DELETE FROM history_item WHERE pid = :pid")
    abstract suspend fun delete(pid: String)

    @Query("DELETE FROM history_item")
    abstract suspend fun deleteAll()

    @Query("UPDATE history_item SET updated = 0 WHERE pid = :pid")
    abstract suspend fun expire(pid: String)

    @Query("UPDATE history_item SET updated = 0")
    abstract suspend fun expireAll()

    override suspend fun doesExist(item: HistoryItemEntity): Boolean = getById(item.pid) != null

    /**
     * Upserts the entity, then stamps userPid's row with the current time in milliseconds so that
     * getAll lists it first; userPid need not be the entity's own pid.
     */
    open suspend fun insertAndMoveUserToTop(historyItemEntity: HistoryItemEntity, userPid: String) {
        upsert(historyItemEntity)
        updatePosition(System.currentTimeMillis(), userPid)
    }
}
