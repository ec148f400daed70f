/*
 * Room row for one comment on an artifact, with an lruTime stamp and a sync status. The two
 * secondary constructors set those last two fields by the comment's source: data read from the
 * server is stamped with the current time and marked SYNCED, while a locally created Comment gets
 * lruTime 0 and NEW status, which is what CommentDao.getNewComments selects.
 */
package org.welraria.mobile.memories.client

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.welraria.mobile.worker.SyncStatus

@Entity(
    tableName = "comment",
    indices = [Index(value = arrayOf("artifactId", "commentId"), name = "comment_index", unique = true), Index(value = arrayOf("syncStatus")), Index(value = arrayOf("artifactId"))]
)
data class CommentEntity(
    @PrimaryKey @ColumnInfo(name = "commentId") var commentId: String,
    @ColumnInfo(name = "artifactId") var artifactId: Long,
    @ColumnInfo(name = "text") var text: String,
    @ColumnInfo(name = "userId")  var userId: String,
    @ColumnInfo(name = "contributorContactName") var contributorContactName: String?,
    @ColumnInfo(name = "createdDate") val createdDate: Long,
    @ColumnInfo(name = "lruTime") var lruTime: Long,
    @ColumnInfo(name = "syncStatus") var syncStatus: SyncStatus
) {

    // Server-sourced comment: stamped with the current time and counted as already synced.
    constructor(commentData: CommentData, artifactId: Long) : this(
        commentData.commentId,
        artifactId,
        commentData.text,
        commentData.userId,
        commentData.contributorContactName,
        commentData.createdDate,
        System.currentTimeMillis(),
        SyncStatus.SYNCED
    )

    // Locally written comment: lruTime 0 makes it read as stale, and NEW queues it for upload.
    constructor(comment: Comment) : this(
        comment.commentId,
        comment.artifactId,
        comment.text,
        comment.userId,
        comment.contributorContactName,
        comment.createdDate,
        0,
        SyncStatus.NEW
    )
}
