/*
 * Room data access for topic_tags rows keyed by artifact and tag id. Read queries scoped to one
 * artifact skip rows whose syncStatus equals the delete status (DELETE by default) and return the
 * most recent lruTime first, as LiveData, Flow or suspend results. Writes either rewrite a row's
 * name, id and time while marking it synced, change only its status, mark rows DELETE through the
 * expire calls, or physically remove them. getBySyncStatus lets a caller collect the rows in any
 * given state.
 */
package org.welraria.data.persistence.memories.topictags

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase
import org.welraria.shared.constants.persistence.SyncStatus

@Dao
abstract class TopicTagsDao : DaoBase<TopicTagEntity>() {
    /**
     * Existence is checked by the composite key, so a tag with the same id under another artifact
     * does not count.
     */
    override suspend fun doesExist(item: TopicTagEntity): Boolean = get(item.id, item.artifactId) != null

    /**
     * Passing null for artifactId yields an empty list, because artifactId=NULL is never true in
     * SQL; the counts below give 0 for the same reason.
     */
    @Query("SELECT * FROM topic_tags WHERE artifactId not null and artifactId=:artifactId and syncStatus!=:deleteStatus ORDER BY lruTime DESC")
    abstract fun getByArtifactId(artifactId: Long?, deleteStatus: SyncStatus = SyncStatus.DELETE): LiveData<List<TopicTagEntity>>

    @Query("SELECT COUNT(*) FROM topic_tags WHERE artifactId not null and artifactId=:artifactId and syncStatus!=:deleteStatus")
    abstract fun getCountByArtifactId(artifactId: Long?, deleteStatus: SyncStatus = SyncStatus.DELETE): LiveData<Int>

    @Query("SELECT COUNT(*) FROM topic_tags WHERE artifactId not null and artifactId=:artifactId and syncStatus!=:deleteStatus")
    abstract fun getCountByArtifactIdFlow(artifactId: Long?, deleteStatus: SyncStatus = SyncStatus.DELETE): Flow<Int>

    /**
     * Matching ignores case and includes rows marked for deletion; with several matches, the most
     * recently used one is returned.
     */
    @Query("SELECT * FROM topic_tags where artifactId=:artifactId AND lower(name)=lower(:newTopicTag) order by lruTime DESC LIMIT 1")
    abstract suspend fun getByArtifactIdAndCaseInsensitiveName(artifactId: Long, newTopicTag: String): TopicTagEntity?

    @Query("SELECT * FROM topic_tags where artifactId=:artifactId AND syncStatus!=:deleteStatus order by lruTime DESC LIMIT 1")
    abstract suspend fun getFirstByArtifactId(artifactId: Long, deleteStatus: SyncStatus = SyncStatus.DELETE): TopicTagEntity?

    @Query("SELECT * FROM topic_tags where syncStatus=:syncStatus")
    abstract suspend fun getBySyncStatus(syncStatus: SyncStatus): List<TopicTagEntity>

    @Query("SELECT * FROM topic_tags where id=:topicTagId AND artifactId=:artifactId")
    abstract suspend fun get(topicTagId: String, artifactId: Long): TopicTagEntity?

    @Query("UPDATE topic_tags SET lruTime=:currentTime, name=:updatedTopicName, id=:newTopicId, syncStatus=:syncedStatus WHERE id=:existingTopicTagId AND artifactId=:artifactId")
    abstract suspend fun update(existingTopicTagId: String, artifactId: Long, newTopicId: String, updatedTopicName: String, currentTime: Long, syncedStatus: SyncStatus = SyncStatus.SYNCED)

    @Query("UPDATE topic_tags SET syncStatus=:syncStatus WHERE id=:topicTagId AND artifactId=:artifactId")
    abstract suspend fun updateSyncStatus(syncStatus: SyncStatus, topicTagId: String, artifactId: Long)

    /**
     * Expiry keeps the rows but hides them from the filtered reads above; delete below removes
     * them outright.
     */
    @Query("UPDATE topic_tags SET syncStatus='DELETE' WHERE artifactId=:artifactId")
    abstract fun expireByArtifactId(artifactId: Long)

    @Query("DELETE FROM topic_tags WHERE artifactId=:artifactId")
    abstract fun delete(artifactId: Long)

    @Query("UPDATE topic_tags SET syncStatus='DELETE'")
    abstract fun expireAll()

    @Query("DELETE FROM topic_tags")
    abstract fun deleteAll()
}
