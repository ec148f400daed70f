/*
 * Bundles a cached message with its reservation attachments, built from MessageData and a person
 * lookup, and offers a one-day staleness check and a helper that turns attachments into Memory
 * objects.
 */
package org.welraria.mobile.messages

import android.content.Context
import android.text.format.DateUtils
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.person.Person

data class MessageWithAttachments(
    val messageEntity: MessageEntity,

    val attachmentEntities: List<MessageReservationAttachment>
) {
    constructor(threadSummaryId: String, messageData: MessageData, persons: Map<String, Person>)
            : this(
        messageEntity = MessageEntity(threadSummaryId, messageData),
        attachmentEntities = messageData.getAttachmentEntities(persons)
    )

    // Cached message data is considered stale after one day
    fun isExpired() : Boolean {
        return messageEntity.lruTime < (System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)
    }

    /**
     * Fetches each attachment's memory one after another, skips attachments that yield null and
     * keeps the attachment order in the result.
     */
    suspend fun fetchMemoriesFromAttachments(context: Context): List<Memory> {
        val memories: MutableList<Memory> = ArrayList()
        attachmentEntities.forEach { attachment ->
            val memory: Memory? = attachment.messageAttachment.fetchMemory(context)
            if (memory != null) {
                memories.add(memory)
            }
        }
        return memories
    }

}
