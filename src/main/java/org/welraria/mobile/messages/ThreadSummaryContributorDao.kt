/*
 * Room queries that add thread-contributor rows and remove them per thread or all together.
 */
package org.welraria.mobile.messages

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ThreadSummaryContributorDao {
    /**
     * A duplicate threadId and cisUserId pair throws, because Room's default conflict strategy
     * aborts.
     */
    @Insert
    suspend fun insert(item: ThreadSummaryContributorEntity): Long?

    @Insert
    suspend fun insertAll(contributors: List<ThreadSummaryContributorEntity>)

    @Query("DELETE FROM threadSummaryContributor WHERE threadId = :threadSummaryId")
    suspend fun delete(threadSummaryId: String)

    @Query("DELETE FROM threadSummaryContributor")
    fun deleteAll()
}
