/*
 * Room queries for the consultant table. doesExist, which DaoBase requires, answers by looking the
 * item up by its _id key.
 */
package org.welraria.data.persistence.consultant

import androidx.room.Dao
import androidx.room.Query
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class ConsultantDao : DaoBase<ConsultantEntity>() {

    /**
     * With no ORDER BY, LIMIT 1 returns whichever row comes first, or null when the table is
     * empty.
     */
    @Query("SELECT * FROM consultant LIMIT 1")
    abstract suspend fun get(): ConsultantEntity?

    @Query("SELECT * FROM consultant WHERE _id = :itemId LIMIT 1")
    abstract suspend fun getById(itemId: Long): ConsultantEntity?

    override suspend fun doesExist(item: ConsultantEntity): Boolean =
        getById(item._id) != null

    @Query("DELETE FROM consultant")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM consultant")
    abstract fun deleteAllJava()

    /**
     * Zeroes lru_time on every row but keeps the data.
     */
    @Query("UPDATE consultant SET lru_time = 0")
    abstract suspend fun expireAll()
}
