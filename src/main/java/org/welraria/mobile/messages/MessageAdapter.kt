/*
 * Converts message models, server message data and folder summaries into persistence entities, and
 * stored rows back into Message. Every message and folder entity it builds is stamped with the
 * current epoch milliseconds as lruTime. Entities built from MessageData are marked SYNCED, while
 * those built from a local Message take the caller's sync status. A local message with no id gets
 * a random numeric one from generateRandomString. Attachment entities are always written as not
 * queued.
 */
package org.welraria.mobile.messages

import kotlin.random.Random
import org.welraria.data.persistence.messages.MessageAttachmentEntity
import org.welraria.data.persistence.messages.MessageEntity
import org.welraria.data.persistence.messages.MessageFolderEntity
import org.welraria.data.persistence.messages.MessageWithContributorEntity
import org.welraria.mobile.contributor.ContributorAdapter
import org.welraria.mobile.person.PersonAdapter
import org.welraria.shared.constants.persistence.SyncStatus

object MessageAdapter {

    /**
     * Passed as the prefix to generateRandomString, this gives ids made of LOCAL_THREAD_ followed
     * by a random long's digits.
     */
    const val LOCAL_THREAD_PREFIX = "LOCAL_THREAD_"

    /**
     * MessageData is stored as already in sync with the server, so the caller cannot choose
     * another status here.
     */
    fun messageEntityFromMessageData(
        threadSummaryId: String,
        message: MessageData

    ): MessageEntity {
        return MessageEntity(
            threadSummaryId,
            message.id,
            message.authorId,
            message.body,
            message.created,
            lruTime = System.currentTimeMillis(),
            syncStatus = SyncStatus.SYNCED
        )
    }

    /**
     * sortOrder is the folder's position as supplied by the caller. languageCode is stored on
     * every folder row next to the summary's filter, flags, unread count and display name.
     */
    fun messageFolderFromFolderSummary(
        languageCode : String,
        model: FolderSummary,
        sortOrder: Int
    ): MessageFolderEntity {
        return MessageFolderEntity(
            languageCode,
            model.folderFilter,
            model.hasMessages,
            model.unreadMsgCount,
            model.folderDisplayName,
            sortOrder,
            lruTime = System.currentTimeMillis()
        )
    }

    /**
     * A null messageId falls back to generateRandomString() with no prefix, so a new local message
     * gets a bare number such as 4821 or -77. Because the id is a random Long, two ids can clash,
     * though only rarely.
     */
    fun messageEntityFromMessage(
        threadSummaryId: String,
        messageId: String?,
        message: Message,
        syncStatus: SyncStatus
    ): MessageEntity {
        return MessageEntity(
            threadSummaryId,
            messageId ?: generateRandomString(),
            message.authorId,
            message.body,
            message.created,
            lruTime = System.currentTimeMillis(),
            syncStatus = syncStatus
        )
    }

    /**
     * Reads persons from the reservation cards on the outer attachmentEntities, not from
     * messageWithAttachments.attachmentEntities, which feed the attachments list.
     */
    fun toMessageFromMessageWithContributor(messageWithContributorEntity: MessageWithContributorEntity): Message {
        return Message(
            authorId = messageWithContributorEntity.messageWithAttachments.messageEntity.authorId,
            body = messageWithContributorEntity.messageWithAttachments.messageEntity.body,
            id = messageWithContributorEntity.messageWithAttachments.messageEntity.messageId,
            created = messageWithContributorEntity.messageWithAttachments.messageEntity.created,
            contributor = messageWithContributorEntity.contributorEntity?.let{ContributorAdapter.toDomainFromEntity(it)},
            attachments = messageWithContributorEntity.messageWithAttachments.attachmentEntities.map { MessageAttachmentData(it) },
            memories = emptyList(),
            persons = messageWithContributorEntity.attachmentEntities
                .flatMap { it.reservationCards }
                .associate { it.person.id to PersonAdapter.toDomainFromEntity(it.person)}
        )
    }

    fun generateRandomString(
            prefix: String = ""
    ): String {
        // Drawn from the default random generator. nextLong can be negative, e.g. LOCAL_THREAD_
        // followed by a minus sign and digits.
        return "$prefix${Random.nextLong()}"
    }

    /**
     * An attachment with no reservation cards counts as accepted whatever its flag says. With zero
     * cards and isAccepted false, true is stored; with two cards and false, false is stored.
     */
    fun toMessageAttachmentEntity(messageAttachmentData: MessageAttachmentData, messageId: String): MessageAttachmentEntity {
        return MessageAttachmentEntity(
            messageAttachmentData.id,
            messageId,
            messageAttachmentData.dataType,
            messageAttachmentData.attachedBy,
            isQueued = false,
            isAccepted = (messageAttachmentData.reservationCards.isEmpty() || messageAttachmentData.isAccepted)
        )
    }
}
