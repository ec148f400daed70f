/*
 * Stores and reads chat messages in Room, along with their attachments and the reservation cards
 * linked to those attachments. Writes go from insertByThreadSummaryId or insert down to the
 * message row, then each attachment, then each card through the passed OrdinanceDao and PersonDao,
 * then a cross-ref row joining card and attachment. Reads return one-shot results or LiveData
 * lists ordered by created time. Sync bookkeeping swaps local ids for new ones, sets syncStatus
 * and zeroes lruTime to expire rows.
 */
package org.welraria.data.persistence.messages

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welraria.data.persistence.dao.DaoBase
import org.welraria.data.persistence.person.PersonDao
import org.welraria.data.persistence.temple.MessageReservationAttachment
import org.welraria.data.persistence.temple.OrdinanceDao
import org.welraria.data.persistence.temple.ReservationAttachmentCrossRef
import org.welraria.shared.constants.persistence.SyncStatus

@Dao
abstract class MessagesDao : DaoBase<MessageEntity>() {

    /**
     * A message counts as stored when a row with its messageId exists; its other fields are not
     * compared.
     */
    override suspend fun doesExist(item: MessageEntity) = getMessageById(item.messageId) != null

    open suspend fun insertByThreadSummaryId(
        threadSummaryId: String,
        messages: List<MessageWithAttachments>,
        ordinanceDao: OrdinanceDao,
        personDao: PersonDao
    ) {
        // Deleting first leaves the thread holding exactly the given list; an empty list clears
        // it. Only message rows are removed here.
        delete(threadSummaryId)
        // Messages are written one at a time in list order, each together with its own attachments
        // and cards.
        messages.forEach { insert(it, ordinanceDao, personDao) }
    }

    suspend fun insert(
        messageWithAttachments: MessageWithAttachments,
        ordinanceDao: OrdinanceDao,
        personDao: PersonDao
    ) {
        // The message row goes in before any attachment, card or link row that belongs to it.
        upsert(messageWithAttachments.messageEntity)

        insertReservationAttachments(messageWithAttachments.attachmentEntities, ordinanceDao, personDao)
    }

    private suspend fun insertReservationAttachments(
        messageReservationAttachments: List<MessageReservationAttachment>,
        ordinanceDao: OrdinanceDao,
        personDao: PersonDao
    ) {
        // For each attachment, the attachment row is written first, then each of its cards and a
        // link row for that card. Two attachments with three cards each give two attachment
        // writes, six card writes and six links.
        messageReservationAttachments.forEach { messageReservationAttachment ->
            insertAttachment(messageReservationAttachment.messageAttachment)

            messageReservationAttachment.reservationCards.forEach {
                // The card itself is stored through the ordinance DAO, which is handed the person
                // DAO for that write.
                ordinanceDao.insertFullCard(it, personDao)
                insertReservationAttachmentRelationship(
                    ReservationAttachmentCrossRef(
                        messageReservationAttachment,
                        it
                    )
                )
            }
        }
    }

    /**
     * Matches every message of the thread; an id with no rows removes nothing and raises no error.
     */
    @Query("DELETE FROM message WHERE threadSummaryId = :threadSummaryId")
    abstract suspend fun delete(threadSummaryId: String)

    /**
     * With no ORDER BY, which message of the thread comes back is not fixed; the result is null
     * when the thread has none.
     */
    @Query("SELECT * FROM message WHERE threadSummaryId = :threadSummaryId limit 1")
    abstract suspend fun getFirstByThreadSummaryId(threadSummaryId: String): MessageWithAttachments?

    @Query("SELECT * FROM message WHERE messageId = :messageId")
    abstract suspend fun getMessageById(messageId: String): MessageEntity?

    @Query("SELECT * FROM message WHERE threadSummaryId = :threadSummaryId ORDER BY created")
    abstract fun getByThreadSummaryIdLiveData(threadSummaryId: String): LiveData<List<MessageWithContributorEntity>>

    /**
     * Room runs the attachment read and the reads of its related rows in one transaction, and the
     * LiveData emits again when the tables it reads change.
     */
    @Transaction
    @Query("SELECT * FROM messageAttachment WHERE attachmentId = :attachmentId AND messageId = :messageId")
    abstract fun getAttachmentForMessageLiveData(
        messageId: String,
        attachmentId: String
    ): LiveData<MessageReservationAttachment>

    /**
     * The first message is the earliest created one of the thread. The result is null when the
     * thread has no stored message.
     */
    @Transaction
    @Query("SELECT * FROM message WHERE threadSummaryId = :threadSummaryId ORDER BY created LIMIT 1")
    abstract suspend fun getThreadFirstMessage(threadSummaryId: String): MessageWithContributorEntity?

    open suspend fun updateThreadFirstMessageStatus(
        threadSummaryId: String,
        syncStatus: SyncStatus
    ) {
        // A thread with no stored message leaves every status as it is.
        val firstMessage = getThreadFirstMessage(threadSummaryId) ?: return
        // Only the earliest-created message's row is changed, matched by its messageId.
        updateSyncStatus(firstMessage.messageWithAttachments.messageEntity.messageId, syncStatus)
    }

    /**
     * An id that matches no row updates nothing.
     */
    @Query("UPDATE message SET syncStatus = :syncStatus WHERE messageId = :messageId")
    abstract suspend fun updateSyncStatus(
        messageId: String,
        syncStatus: SyncStatus
    )

    /**
     * Swaps the local id for a new one, stamps lruTime with the given time, and marks the row
     * SYNCED unless told otherwise.
     */
    @Query("UPDATE message SET messageId = :newMessageId, lruTime = :currentTime, syncStatus = :syncedStatus WHERE messageId = :existingMessageId")
    abstract suspend fun updateMessageId(
        existingMessageId: String,
        newMessageId: String,
        currentTime: Long,
        syncedStatus: SyncStatus = SyncStatus.SYNCED
    )

    /**
     * Matches on attachmentId alone, so every attachment row with that id gets the new id and
     * isQueued set to false (0). It is not suspend and blocks the thread that calls it.
     */
    @Query("UPDATE messageAttachment SET attachmentId = :newAttachmentId, isQueued = 0 WHERE attachmentId = :existingAttachmentId")
    abstract fun updateAttachmentId(existingAttachmentId: String, newAttachmentId: String)

    /**
     * With REPLACE, a link with the same key overwrites the stored one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertReservationAttachmentRelationship(reservationAttachmentCrossRef: ReservationAttachmentCrossRef)

    /**
     * An attachment already stored under the same key is replaced, so writing a thread again
     * refreshes its attachments.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAttachment(messageAttachmentEntity: MessageAttachmentEntity)

    /**
     * Only the links between the card and the message are deleted; the card rows stay.
     */
    @Query("DELETE FROM reservationAttachmentCrossRef WHERE reservationId = :reservationId AND messageId = :messageId")
    abstract suspend fun deleteCardsForMessageAttachment(messageId: String, reservationId: String)

    /**
     * Only the attachment matching both ids changes; Room stores the Boolean as 1 or 0.
     */
    @Query("UPDATE messageAttachment SET isAccepted = :isAccepted WHERE attachmentId = :attachmentId AND messageId = :messageId")
    abstract suspend fun setAttachmentAcceptedState(
        messageId: String,
        attachmentId: String,
        isAccepted: Boolean
    )

    /**
     * Returns 0 for a thread with no stored message.
     */
    @Query("SELECT COUNT(*) FROM message where threadSummaryId = :threadSummaryId")
    abstract suspend fun getThreadMessageCount(threadSummaryId: String): Int

    /**
     * Newest first, unlike the thread queries above, which list oldest first.
     */
    @Query("SELECT * FROM message WHERE syncStatus = :syncStatus ORDER BY created DESC")
    abstract suspend fun getMessagesByStatus(syncStatus: SyncStatus): List<MessageWithContributorEntity>

    /**
     * Links go first, then attachments, then messages, so no step leaves a row pointing at one
     * removed earlier. Each delete is a separate blocking call.
     */
    fun deleteAll() {
        deleteAllReservationAttachmentCrossRefs()
        deleteAllAttachments()
        deleteAllMessages()
    }

    @Query("DELETE FROM reservationAttachmentCrossRef")
    abstract fun deleteAllReservationAttachmentCrossRefs()

    @Query("DELETE FROM messageAttachment")
    abstract fun deleteAllAttachments()

    @Query("DELETE FROM message")
    abstract fun deleteAllMessages()

    /**
     * An lruTime of zero makes every message expired, so it is fetched again when next shown.
     */
    @Query("UPDATE message SET lruTime = 0")
    abstract fun expireAll()

    /**
     * Works like expireAll, but only on the given thread's messages.
     */
    @Query("UPDATE message SET lruTime = 0 WHERE threadSummaryId = :threadSummaryId")
    abstract suspend fun expireByThreadSummaryId(threadSummaryId: String)

    /**
     * Removes every attachment with this id, whatever its message; link rows in
     * reservationAttachmentCrossRef are left in place.
     */
    @Query("DELETE FROM messageAttachment where attachmentId = :attachmentId")
    abstract suspend fun deleteAttachment(attachmentId: String)

    /**
     * Blocking twin of deleteAttachment with the same query, for callers that cannot call suspend
     * functions.
     */
    @Query("DELETE FROM messageAttachment where attachmentId = :attachmentId")
    abstract fun deleteAttachmentJava(attachmentId: String)
}
