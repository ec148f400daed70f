package org.welraria.data.persistence.messages

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.data.persistence.contributor.ContributorEntity
import org.welraria.data.persistence.temple.MessageReservationAttachment

/**
 * The author is found by matching authorId to cisUserId. contributorEntity is null when no
 * such contributor row exists. The members below only unwrap the nested message.
 */
data class MessageWithContributorEntity (
        @Embedded
        val messageWithAttachments: MessageWithAttachments,
        @Relation(
            parentColumn = "authorId",
            entityColumn = "cisUserId"
        )
        val contributorEntity: ContributorEntity?
) {
    val messageEntity: MessageEntity
        get() = this.messageWithAttachments.messageEntity

    val attachmentEntities: List<MessageReservationAttachment>
        get() = this.messageWithAttachments.attachmentEntities

    val threadId: String
        get() = this.messageWithAttachments.messageEntity.threadSummaryId

    fun getMessageId(): String {
        return this.messageWithAttachments.messageEntity.messageId
    }
}
