/*
 * Declares the artifact queries whose bodies Room supplies, while DaoBase contributes the insert,
 * update, delete and upsert that the implementing class also provides. Every lookup, expiry and
 * delete comes in a local-id and a server-id form because a row may carry either id without the
 * other. The link queries act on the cross-reference table, where removal matches both columns but
 * selection matches only the first.
 */
package org.welraria.data.persistence.artifact

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase
import org.welraria.shared.constants.persistence.SyncStatus

/**
 * Artifact rows, found by their local id (_id) or by their server id (artifactId), and the links
 * between associated artifacts.
 */
@Dao
abstract class ArtifactDao : DaoBase<ArtifactEntity>() {

    /**
     * A stored artifact is found by its local id; one that has none yet (an artifact just read from
     * the server) is found by its server id.
     */
    override suspend fun doesExist(item: ArtifactEntity): Boolean {
        // Both ids are copied into locals so the null checks below can smart-cast them; properties
        // read from another object could not be narrowed that way.
        val localId = item.localId
        val serverId = item.serverId
        return when {
            // When both ids are set only the local id is tried, so the server id is then never
            // looked at; an item carrying neither id counts as absent without any query being run.
            localId != null -> selectByLocalId(localId.value) != null
            serverId != null -> selectByServerId(serverId.value) != null
            else -> false
        }
    }

    /**
     * Every artifact waiting for this kind of sync (NEW to upload, EDIT to send, DELETE to remove).
     */
    @Query("SELECT * FROM artifact WHERE syncStatus = :syncStatus")
    abstract suspend fun selectArtifactsBySyncStatus(syncStatus: SyncStatus): List<ArtifactEntity>

    /**
     * LIMIT 1 turns the result into one entity or null; an id with no row gives null, not an
     * exception.
     */
    @Query("SELECT * FROM artifact WHERE _id = :localId LIMIT 1")
    abstract suspend fun selectByLocalId(localId: Long): ArtifactEntity?

    @Query("SELECT * FROM artifact WHERE artifactId = :serverId LIMIT 1")
    abstract suspend fun selectByServerId(serverId: Long): ArtifactEntity?

    /**
     * Emits the row again whenever the artifact table changes; null while it is not stored.
     */
    @Query("SELECT * FROM artifact WHERE _id = :localId LIMIT 1")
    abstract fun selectFlowByLocalId(localId: Long): Flow<ArtifactEntity?>

    /**
     * Like the local-id flow, it re-queries on any change to the artifact table, not just to the
     * matched row, so a collector may receive the same row several times in a row.
     */
    @Query("SELECT * FROM artifact WHERE artifactId = :serverId LIMIT 1")
    abstract fun selectFlowByServerId(serverId: Long): Flow<ArtifactEntity?>

    /**
     * Zeroing lruTime keeps the row but makes it count as expired, so it is fetched again.
     */
    @Query("UPDATE artifact SET lruTime = 0 WHERE _id = :localId")
    abstract suspend fun expireByLocalId(localId: Long)

    /**
     * Every row carrying this server id is zeroed; an unknown id changes nothing and reports
     * nothing back.
     */
    @Query("UPDATE artifact SET lruTime = 0 WHERE artifactId = :serverId")
    abstract suspend fun expireByServerId(serverId: Long)

    /**
     * The artifact's list links and association links go with it (ON DELETE CASCADE).
     */
    @Query("DELETE FROM artifact WHERE _id = :localId")
    abstract suspend fun deleteByLocalId(localId: Long)

    /**
     * artifactId is not the key column, so all rows sharing this server id go at once, each with
     * the same cascade as a delete by local id.
     */
    @Query("DELETE FROM artifact WHERE artifactId = :serverId")
    abstract suspend fun deleteByServerId(serverId: Long)

    /**
     * With no WHERE clause every row keeps its data but counts as expired afterwards.
     */
    @Query("UPDATE artifact SET lruTime = 0")
    abstract suspend fun expireAll()

    /**
     * Every artifact goes, and with it every list and association link (ON DELETE CASCADE).
     */
    @Query("DELETE FROM artifact")
    abstract suspend fun deleteAll()

    /**
     * Links are stored in both directions, so both are removed.
     */
    @Query("DELETE FROM associatedArtifactCrossRef WHERE localArtifactId1 = :localArtifactId OR localArtifactId2 = :localArtifactId")
    abstract suspend fun deleteAssociationsFromArtifact(localArtifactId: Long)

    /**
     * A link that is already stored is replaced, so storing it twice keeps one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAssociatedArtifactCrossRef(crossRef: AssociatedArtifactCrossRef)

    /**
     * The links from this artifact to the artifacts associated with it.
     */
    @Query("SELECT * FROM associatedArtifactCrossRef WHERE localArtifactId1 = :localArtifactId")
    abstract suspend fun selectAssociations(localArtifactId: Long): List<AssociatedArtifactCrossRef>
}
