/*
 * Builds the in-app message model either directly or from a stored message row joined with its
 * contributor and attachments. Each joined attachment becomes a MessageAttachmentData, and the
 * people on the attachments' reservation cards are gathered into a map keyed by person id.
 */
package org.welraria.mobile.messages

import java.io.Serializable
import java.util.Date
import org.welraria.data.persistence.messages.MessageWithContributorEntity
import org.welraria.mobile.contributor.ContributorAdapter
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.person.Person
import org.welraria.mobile.person.PersonAdapter
import org.welraria.mobile.utility.LoadingItem

data class Message(
    var authorId: String,
    var body: String,
    var id: String? = null,
    var created: Date? = null,
    var contributor: ContributorModel? = null,
    var attachments: List<MessageAttachmentData> = listOf(),
    @Transient var memories: List<LoadingItem<Memory>> = listOf(),
    var persons: Map<String, Person> = emptyMap()
) : Serializable {

    /**
     * A null memories argument becomes an empty list, and if two reservation cards name the same
     * person id, associate keeps the later one. The fields match
     * MessageAdapter.toMessageFromMessageWithContributor, which always leaves memories empty.
     */
    constructor(fullMessage: MessageWithContributorEntity,
                memories: List<LoadingItem<Memory>>? = listOf()
    ) : this(
        fullMessage.messageWithAttachments.messageEntity.authorId,
        fullMessage.messageWithAttachments.messageEntity.body,
        fullMessage.messageWithAttachments.messageEntity.messageId,
        fullMessage.messageWithAttachments.messageEntity.created,
        fullMessage.contributorEntity?.let{ContributorAdapter.toDomainFromEntity(it)},
        fullMessage.messageWithAttachments.attachmentEntities.map { MessageAttachmentData(it) },
        memories ?: emptyList(),
        fullMessage.attachmentEntities
            .flatMap { it.reservationCards }
            .associate { it.person.id to PersonAdapter.toDomainFromEntity(it.person) }
    )

    companion object {
        const val AUDIO_DATA_TYPE = "audio.1.0"
        const val IMAGE_DATA_TYPE = "image.1.0"
        const val PDF_DATA_TYPE = "pdf.1.0"
        const val TEMPLE_DATA_TYPE = "temple.1.0"
        const val TEXT_DATA_TYPE = "text.1.0"
    }
}
