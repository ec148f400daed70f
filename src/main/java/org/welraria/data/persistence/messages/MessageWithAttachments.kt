package org.welraria.data.persistence.messages

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.data.persistence.temple.MessageReservationAttachment

data class MessageWithAttachments (
        @Embedded
        val messageEntity: MessageEntity,
        @Relation(
            parentColumn = "messageId",
            entityColumn = "messageId"
        )
        val attachmentEntities: List<@JvmSuppressWildcards MessageReservationAttachment>
) {
        /**
         * Returns whether or not the persistence cache for this [MessageWithAttachments] instance is expired. This is a convenience method.
         */
        fun isExpired(): Boolean {
            // Same one-day rule as MessageFolderEntity.isExpired.
            val oneDayMillis = 1000 * 60 * 60 * 24
            return System.currentTimeMillis() - messageEntity.lruTime > oneDayMillis
        }
}
