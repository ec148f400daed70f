/*
 * Room entity for one stored message in the "message" table, keyed by messageId and linked to its
 * thread summary row through threadSummaryId. MessageWithAttachments.isExpired compares lruTime
 * against a one-day window.
 */
package org.welraria.data.persistence.messages

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import java.util.Date
import org.welraria.shared.constants.persistence.SyncStatus

/**
 * Because of the CASCADE foreign key, deleting a thread summary row also deletes every message
 * whose threadSummaryId points to it.
 */
@Entity(
    tableName = "message",
    primaryKeys = ["messageId"],
    foreignKeys = [
        ForeignKey(
            entity = ThreadSummaryEntity::class,
            parentColumns = arrayOf("threadId"),
            childColumns = arrayOf("threadSummaryId"),
            onDelete = CASCADE
        )
    ]
)

data class MessageEntity(
    var threadSummaryId: String,
    var messageId: String,
    var authorId: String,
    var body: String,
    var created: Date?,
    var lruTime: Long,
    var syncStatus: SyncStatus
)
