/*
 * Room row for one comment on an artifact, holding its text, author, creation time, usage time and
 * sync status.
 */
package org.welraria.data.persistence.comment

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import org.welraria.shared.constants.persistence.SyncStatus

/**
 * The composite key lets one commentId appear under several artifacts; the artifactId index serves
 * the per-artifact queries.
 */
@Entity(
    tableName = "comment",
    primaryKeys = ["commentId", "artifactId"],
    indices = [Index(value = ["artifactId"])]
)
data class CommentEntity(
    @ColumnInfo(name = "commentId") var commentId: String,
    @ColumnInfo(name = "artifactId")
    var artifactId: Long,
    @ColumnInfo(name = "text") var text: String,
    @ColumnInfo(name = "userId") var userId: String,
    @ColumnInfo(name = "contributorContactName") var contributorContactName: String?,
    @ColumnInfo(name = "createdDate") val createdDate: Long,
    @ColumnInfo(name = "lruTime") var lruTime: Long,
    @ColumnInfo(name = "syncStatus") var syncStatus: SyncStatus
)
