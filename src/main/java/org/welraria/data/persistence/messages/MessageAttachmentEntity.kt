package org.welraria.data.persistence.messages

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * Rows are keyed by message and attachment together, so one attachment id may appear under several
 * messages. Deleting a message removes its attachment rows through the cascade.
 */
@Entity(
    tableName="messageAttachment",
    primaryKeys = ["messageId", "attachmentId"],
    foreignKeys = [
        ForeignKey(entity = MessageEntity::class, parentColumns = arrayOf("messageId"), childColumns = arrayOf("messageId"), onDelete = ForeignKey.CASCADE)
    ]
)
data class MessageAttachmentEntity (
    @ColumnInfo(index = true)
    val attachmentId: String,
    val messageId: String,
    @ColumnInfo(index = true)
    val dataType: String,
    @ColumnInfo(index = true)
    val attachedBy: String,
    /**
     * Indicates if this attachment is ready to be sent to its own API
     * [false] indicates that the attachment is ready to be sent
     */
    val isQueued: Boolean,
    /**
     * Indicates if this attachment has been accepted by its own API
     * [true] indicates that the attachment has been accepted
     */
    val isAccepted: Boolean
)
