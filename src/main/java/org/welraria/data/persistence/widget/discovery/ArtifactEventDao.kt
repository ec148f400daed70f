/*
 * Room DAO over the artifact_events table, with suspend queries that read all rows, one row by id,
 * or any single row, and that delete or expire every row. doesExist fills in DaoBase's check by id
 * lookup.
 */
package org.welraria.data.persistence.widget.discovery

import androidx.room.Dao
import androidx.room.Query
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class ArtifactEventDao : DaoBase<ArtifactEventEntity>() {
    @Query(value = "SELECT * FROM artifact_events")
    abstract suspend fun getArtifactEvents(): List<ArtifactEventEntity>

    @Query(value = "SELECT * FROM artifact_events WHERE id = :id")
    abstract suspend fun getArtifactEvent(id: String): ArtifactEventEntity?

    @Query(value = "SELECT * FROM artifact_events LIMIT 1")
    abstract suspend fun getFirstArtifactEvent(): ArtifactEventEntity?

    @Query(value = "DELETE FROM artifact_events")
    abstract suspend fun deleteAll()

    /**
     * Zeroes lruTime on every row but keeps the rows, unlike deleteAll.
     */
    @Query(value = "UPDATE artifact_events SET lruTime = 0")
    abstract suspend fun expireAll()

    /**
     * Matches on the primary key id alone, so other differing fields still count as existing.
     */
    override suspend fun doesExist(item: ArtifactEventEntity): Boolean =
        getArtifactEvent(item.id) != null
}
