/*
 * Room data-access object for the portrait table, built on DaoBase. Reads come back as LiveData,
 * Flow or suspend calls. Expiry is done by zeroing lru_time. The other writes delete rows or patch
 * two contributor columns by pid. The doesExist override relies on getByPid.
 */
package org.welraria.data.persistence.portrait

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class PortraitDao : DaoBase<PortraitEntity>() {

    /**
     * Only rows whose screening state is exactly 'DISTRIBUTED' are returned. Room re-emits the
     * list whenever the portrait table changes.
     */
    @Query("select * from portrait where screening_state_model='DISTRIBUTED'")
    abstract fun getAll() : LiveData<List<PortraitEntity>>

    /**
     * The Flow emits again on each change to the portrait table.
     */
    @Query("select * from portrait where pid=:pid")
    abstract fun getFlowByPid(pid: String) : Flow<PortraitEntity>

    @Query("select * from portrait where pid=:pid")
    abstract suspend fun getByPid(pid: String) : PortraitEntity?

    @Transaction
    override suspend fun doesExist(item: PortraitEntity): Boolean {
        // Existence is decided by the primary key pid alone, and every other field is ignored.
        return getByPid(item.pid) != null
    }

    @Query("delete from portrait where pid=:pid")
    abstract suspend fun delete(pid: String)

    // Marks every cached portrait as expired by resetting its LRU time.
    @Query("update portrait set lru_time=0")
    abstract fun expireAll()

    /**
     * This is the single-row form of expireAll. An unknown pid updates nothing.
     */
    @Query("update portrait set lru_time=0 where pid=:pid")
    abstract fun expireByPid(pid: String)

    @Query("delete from portrait")
    abstract fun deleteAll()

    /**
     * Only these two columns change, so geometry, URLs and states keep their stored values.
     */
    @Query("update portrait set contributor_cis_user_id=:contributorCisUserId, " +
            "last_modified_time=:lastModifiedTime where pid=:pid")
    abstract fun updateLastPublicEvent(contributorCisUserId: String, lastModifiedTime: Long, pid: String)
}
