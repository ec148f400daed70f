/*
 * Room data-access object for the ram_events table that reads rows once, as a Flow or as LiveData,
 * deletes every row, and gives DaoBase its existence check through an eventId lookup.
 */
package org.welraria.data.persistence.ramevent

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class RamEventDao : DaoBase<RamEventEntity>() {

    @Query("SELECT * FROM ram_events")
    abstract fun getAll(): List<RamEventEntity>

    @Query("SELECT * FROM ram_events WHERE eventId = :eventId")
    abstract fun getByEventId(eventId: String): RamEventEntity?

    @Query("SELECT * FROM ram_events WHERE eventId = :eventId")
    abstract fun getByEventIdFlow(eventId: String?): Flow<RamEventEntity?>

    @Query("SELECT * FROM ram_events")
    abstract fun getAllFlow(): Flow<List<RamEventEntity?>?>

    @Query("SELECT * FROM ram_events")
    abstract fun getAllVisibleFlow(): Flow<List<RamEventEntity?>?>?

    @Query("SELECT * FROM ram_events")
    abstract fun getAllLiveData(): LiveData<List<RamEventEntity?>?>?

    @Query("DELETE FROM ram_events")
    abstract fun deleteAll(): Int

    override suspend fun doesExist(item: RamEventEntity): Boolean {
        return getByEventId(item.eventId) != null
    }
}
