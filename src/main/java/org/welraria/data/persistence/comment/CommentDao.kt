/*
 * Room data access for the comment table: lookups by the comment-and-artifact key, observable
 * lists and counts per artifact, and bulk expiry or deletion.
 */
package org.welraria.data.persistence.comment

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase
import org.welraria.shared.constants.persistence.SyncStatus

@Dao
abstract class CommentDao : DaoBase<CommentEntity>() {

    /**
     * Checks by the full composite key, so a matching commentId under a different artifact does
     * not count as existing.
     */
    override suspend fun doesExist(item: CommentEntity): Boolean {
        return getByIdAndArtifact(item.commentId, item.artifactId) != null
    }

    @Transaction
    @Query("SELECT * FROM comment where commentId = :commentId AND artifactId = :artifactId")
    abstract fun getByIdAndArtifact(commentId: String, artifactId: Long): CommentEntity?

    @Transaction
    @Query("SELECT * FROM comment where artifactId = :artifactId ORDER BY createdDate desc")
    abstract fun getByArtifactId(artifactId: Long?): LiveData<List<CommentWithContributorEntity>>

    /**
     * Rows are sorted newest first, so this returns the most recent comment, or null when the
     * artifact has none.
     */
    @Transaction
    @Query("SELECT * FROM comment where artifactId = :artifactId ORDER BY createdDate desc LIMIT 1")
    abstract fun getFirstByArtifactId(artifactId: Long): CommentEntity?

    @Query("SELECT COUNT(*) FROM comment where artifactId = :artifactId ")
    abstract fun getCountByArtifactId(artifactId: Long?): LiveData<Int>

    /**
     * A null artifactId binds as "= NULL", which SQL never matches, so the count is 0.
     */
    @Query("SELECT COUNT(*) FROM comment where artifactId = :artifactId ")
    abstract fun getCountByArtifactIdFlow(artifactId: Long?): Flow<Int>

    @Query("DELETE FROM comment WHERE artifactId = :artifactId")
    abstract fun delete(artifactId: Long)

    /**
     * Keeps the rows and only resets their lruTime to 0; removing them is done by
     * delete(artifactId).
     */
    @Query("UPDATE comment SET lruTime = 0 where artifactId = :artifactId")
    abstract fun expireByArtifactId(artifactId: Long)

    @Query("UPDATE comment SET lruTime = 0")
    abstract fun expireAll()

    @Query("DELETE FROM comment")
    abstract fun deleteAll()

    /**
     * LIKE without wildcards acts as an equality test (case-insensitive for ASCII in SQLite); by
     * default it returns rows still marked NEW.
     */
    @Query("SELECT * FROM comment WHERE syncStatus LIKE :newStatus")
    abstract fun getNewComments(newStatus: SyncStatus = SyncStatus.NEW): List<CommentEntity>
}
