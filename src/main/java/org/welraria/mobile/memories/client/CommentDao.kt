/*
 * Room access to the comment table: inserts, updates, deletes, reads and expiry of comments per
 * artifact, plus the list of locally created comments still awaiting sync. Expiry only zeroes
 * lruTime and leaves the rows in place; reads by artifact come back as observable LiveData.
 */
package org.welraria.mobile.memories.client

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import org.welraria.mobile.worker.SyncStatus

@Dao
interface CommentDao {
    /**
     * A row with an existing commentId, or an existing artifactId and commentId pair, is replaced
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(commentEntity: CommentEntity): Long

    @Delete
    fun delete(commentEntity: CommentEntity)

    @Query("DELETE FROM comment WHERE artifactId LIKE:artifactId")
    fun delete(artifactId: Long)

    /**
     * Transaction is needed because the contributor relation is loaded by a second query alongside
     * the comments.
     */
    @Transaction
    @Query("SELECT * FROM comment WHERE artifactId LIKE:artifactId ORDER BY datetime(createdDate) DESC")
    fun getByArtifactId(artifactId: Long): LiveData<List<CommentWithContributorEntity>>

    @Update
    fun update(commentEntity: CommentEntity)

    /**
     * Zeroing lruTime marks the artifact's comments stale without deleting them.
     */
    @Query("UPDATE comment SET lruTime = 0 where artifactId = :artifactId")
    fun expireByArtifactId(artifactId: Long)

    /**
     * Sorting by ascending date with LIMIT 1 returns the oldest comment of the artifact.
     */
    @Query("SELECT * FROM comment WHERE artifactId = :artifactId ORDER BY datetime(createdDate) ASC LIMIT 1")
    fun getFirstByArtifactId(artifactId: Long): CommentEntity

    @Query("Select count(*) from comment where artifactId like :artifactId")
    fun getCountByArtifactId(artifactId: Long): LiveData<Int>

    @Query("UPDATE comment SET lruTime = 0")
    fun expireAll()

    @Query("DELETE FROM comment")
    fun deleteAll()

    /**
     * Called without an argument, it lists comments still marked NEW, newest first.
     */
    @Query("SELECT * FROM comment WHERE syncStatus like:newStatus ORDER BY datetime(createdDate) DESC")
    fun getNewComments(newStatus:SyncStatus = SyncStatus.NEW): List<CommentEntity>

    @Query("SELECT * FROM comment WHERE commentId LIKE:id AND artifactId LIKE:artifactId")
    fun getByIdAndArtifact(id: String, artifactId: Long): CommentEntity
}
