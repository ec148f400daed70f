package org.welraria.mobile.messages

import java.util.Date
import org.welraria.mobile.worker.SyncStatus

/**
 * Local representation of a Message together with its sync status.
 * This can represent a message that still needs to be sent to the server.
 */
data class MessageEntity constructor(
    var threadSummaryId: String,
    var messageId: String,
    var authorId: String,
    var body: String,
    var created: Date?,
    var lruTime: Long,
    var syncStatus: SyncStatus
) {
    /**
     * Maps a message received from the server to a MessageEntity marked as synced
     */
    constructor(threadSummaryId: String, message: MessageData) : this(
        threadSummaryId,
        message.id,
        message.authorId,
        message.body,
        message.created,
        System.currentTimeMillis(),
        SyncStatus.SYNCED
    )

    /**
     * Maps an outgoing message to a MessageEntity with the given sync status,
     * generating a random message id when none is given
     */
    constructor(threadSummaryId: String, messageId: String?, message: Message, syncStatus: SyncStatus) : this(
        threadSummaryId,
        messageId ?: generateRandomString(),
        message.authorId,
        message.body,
        message.created,
        System.currentTimeMillis(),
        syncStatus
    )

}
