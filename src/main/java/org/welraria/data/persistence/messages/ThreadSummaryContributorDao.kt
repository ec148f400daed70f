/*
 * Gives Room access to thread_summary_contributors, whose rows pair a threadId with a cisUserId.
 * It checks whether a pair is stored and deletes by thread or all at once.
 */
package org.welraria.data.persistence.messages

import androidx.room.Dao
import androidx.room.Query
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class ThreadSummaryContributorDao : DaoBase<ThreadSummaryContributorEntity>() {

    /**
     * Existence is judged by the threadId and cisUserId pair only.
     */
    override suspend fun doesExist(item: ThreadSummaryContributorEntity) =
        getThreadSummaryContributor(
            item.threadId,
            item.cisUserId
        ) != null

    @Query(value = "SELECT * FROM thread_summary_contributors WHERE threadId = :threadId AND cisUserId = :cisUserId")
    abstract fun getThreadSummaryContributor(
        threadId: String,
        cisUserId: String
    ): ThreadSummaryContributorEntity?

    @Query(value = "DELETE FROM thread_summary_contributors WHERE threadId = :threadSummaryId")
    abstract suspend fun delete(threadSummaryId: String)

    /**
     * Clears every contributor of every thread.
     */
    @Query(value = "DELETE FROM thread_summary_contributors")
    abstract fun deleteAll()
}
