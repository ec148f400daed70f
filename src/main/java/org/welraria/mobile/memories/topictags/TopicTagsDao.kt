/*
 * Reads and writes topic_tag rows through Room. The list and count queries skip rows marked DELETE
 * and return LiveData, while the suspend calls find rows by status, replace them, and rewrite
 * their ids and sync state.
 */
package org.welraria.mobile.memories.topictags

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.welraria.mobile.worker.SyncStatus

@Dao
interface TopicTagsDao {

    /**
     * Sorted newest first by lruTime, so expired rows and NEW rows, both with lruTime 0, come
     * last.
     */
    @Query("SELECT * FROM topic_tag WHERE artifactId = :artifactId AND syncStatus != :deleteStatus ORDER BY lruTime DESC")
    fun getByArtifactId(artifactId: Long, deleteStatus: SyncStatus = SyncStatus.DELETE): LiveData<List<TopicTagEntity>>

    @Query("SELECT COUNT(*) FROM topic_tag WHERE artifactId = :artifactId AND syncStatus != :deleteStatus")
    fun getCountByArtifactId(artifactId: Long, deleteStatus: SyncStatus = SyncStatus.DELETE): LiveData<Int>

    /**
     * There is no ORDER BY, so which non-deleted row comes back is not fixed.
     */
    @Query("SELECT * FROM topic_tag WHERE artifactId = :artifactId AND syncStatus != :deleteStatus LIMIT 1")
    suspend fun getFirstByArtifactId(artifactId: Long, deleteStatus: SyncStatus = SyncStatus.DELETE): TopicTagEntity

    @Query("SELECT * FROM topic_tag WHERE syncStatus = :syncStatus")
    suspend fun getBySyncStatus(syncStatus: SyncStatus): List<TopicTagEntity>

    @Query("SELECT * FROM topic_tag WHERE artifactId = :artifactId AND id = :topicTagId")
    suspend fun get(topicTagId: String, artifactId: Long): TopicTagEntity

    /**
     * LOWER on both sides makes "Travel" match "travel", and unlike the list queries this one also
     * returns rows marked DELETE.
     */
    @Query("SELECT * from topic_tag WHERE artifactId = :artifactId AND LOWER(name) = LOWER(:newTopicTag)")
    suspend fun getByArtifactIdAndCaseInsensitiveName(artifactId: Long, newTopicTag: String): TopicTagEntity

    /**
     * With REPLACE, inserting an existing (artifactId, id) pair overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(topicTagEntity: TopicTagEntity): Long

    /**
     * This changes id, which is part of the key, while refreshing name and lruTime and setting
     * SYNCED unless another status is passed.
     */
    @Query("UPDATE topic_tag SET id = :newTopicId, name = :updatedTopicName, lruTime = :currentTime, syncStatus = :syncedStatus WHERE id = :existingTopicTagId AND artifactId = :artifactId")
    suspend fun update(existingTopicTagId: String, artifactId: Long, newTopicId: String, updatedTopicName: String, currentTime: Long, syncedStatus: SyncStatus = SyncStatus.SYNCED)

    @Query("UPDATE topic_tag SET syncStatus = :syncStatus WHERE id = :topicTagId AND artifactId = :artifactId")
    suspend fun updateSyncStatus(syncStatus: SyncStatus, topicTagId: String, artifactId: Long)

    @Delete
    suspend fun delete(topicTagEntity: TopicTagEntity)

    @Query("DELETE FROM topic_tag WHERE artifactId = :artifactId")
    fun delete(artifactId: Long)

    @Query("UPDATE topic_tag SET lruTime=0 WHERE artifactId = :artifactId")
    fun expireByArtifactId(artifactId: Long)

    @Query("UPDATE topic_tag SET lruTime=0")
    fun expireAll()

    @Query("DELETE FROM topic_tag")
    fun deleteAll()
}
