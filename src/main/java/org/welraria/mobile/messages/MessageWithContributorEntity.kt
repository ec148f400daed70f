/*
 * Joins a message and its attachments with an optional contributor, forwarding ids and entities
 * from the wrapped message and converting the whole to a Message.
 */
package org.welraria.mobile.messages

import org.welraria.mobile.contributor.ContributorEntity
import org.welraria.mobile.person.Person

data class MessageWithContributorEntity(
    val messageWithAttachments: MessageWithAttachments,

    val contributorEntity: ContributorEntity?,
) {
    val messageEntity: MessageEntity
        get() = messageWithAttachments.messageEntity

    val attachmentEntities: List<MessageReservationAttachment>
        get() = messageWithAttachments.attachmentEntities

    fun getThreadId(): String {
        return messageWithAttachments.messageEntity.threadSummaryId
    }

    fun getMessageId() : String {
        return messageWithAttachments.messageEntity.messageId
    }

    fun toMessage(): Message {
        return Message(this)
    }

    /**
     * Builds a person-id map from every reservation card across all attachments; if one id appears
     * on several cards, associate keeps the last one.
     */
    fun getPersons(): Map<String, Person> {
        return attachmentEntities
            .flatMap { it.reservationCards }
            .associate { it.person.id to Person(it.person) }
    }

}
