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
     * Existence is decided by messageId alone, so two entities with the same id count as the same
     * message whatever their other fields.
     */
    override suspend fun doesExist(item: MessageEntity) = getMessageById(item.messageId) != null

    open suspend fun insertByThreadSummaryId(
        threadSummaryId: String,
        messages: List<MessageWithAttachments>,
        ordinanceDao: OrdinanceDao,
        personDao: PersonDao
    ) {
        // Deleting first leaves the thread holding exactly the given list; an empty list clears
        // it. Only ThreadMessage rows are removed here.
        delete(threadSummaryId)
        messages.forEach { insert(it, ordinanceDao, personDao) }
    }

    suspend fun insert(
        messageWithAttachments: MessageWithAttachments,
        ordinanceDao: OrdinanceDao,
        personDao: PersonDao
    ) {
        // The message row is written before its attachments, which refer to it through messageId.
        upsert(messageWithAttachments.messageEntity)

        insertReservationAttachments(messageWithAttachments.attachmentEntities, ordinanceDao, personDao)
    }

    private suspend fun insertReservationAttachments(
        messageReservationAttachments: List<MessageReservationAttachment>,
        ordinanceDao: OrdinanceDao,
        personDao: PersonDao
    ) {
        messageReservationAttachments.forEach { messageReservationAttachment ->
            insertAttachment(messageReservationAttachment.messageAttachment)

            messageReservationAttachment.reservationCards.forEach {
                // The card is stored before the cross-ref row that links it to this attachment.
                // Each card gets its own link row.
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

    @Query("DELETE FROM ThreadMessage WHERE threadSummaryId = :threadSummaryId")
    abstract suspend fun delete(threadSummaryId: String)

    @Query("SELECT * FROM ThreadMessage WHERE threadSummaryId = :threadSummaryId")
    abstract suspend fun getFirstByThreadSummaryId(threadSummaryId: String): MessageWithAttachments?

    @Query("SELECT * FROM ThreadMessage WHERE messageId = :messageId")
    abstract suspend fun getMessageById(messageId: String): MessageEntity?

    @Query("SELECT * FROM ThreadMessage WHERE threadSummaryId = :threadSummaryId ORDER BY createdAt DESC")
    abstract fun getByThreadSummaryIdLiveData(threadSummaryId: String): LiveData<List<MessageWithContributorEntity>>

    @Transaction
    @Query("SELECT * FROM Attachment INNER JOIN ThreadMessage on Attachment.messageId = ThreadMessage.messageId WHERE ThreadMessage.messageId = :messageId AND attachmentId = :attachmentId")
    abstract fun getAttachmentForMessageLiveData(
        messageId: String,
        attachmentId: String
    ): LiveData<MessageReservationAttachment>

    /**
     * The argument is matched against ThreadSummary.threadId. The result is null when the summary
     * or its first message is not stored.
     */
    @Transaction
    @Query("SELECT * FROM ThreadMessage WHERE messageId IN (SELECT firstMessageId FROM ThreadSummary WHERE threadId = :threadSummaryId)")
    abstract suspend fun getThreadFirstMessage(threadSummaryId: String): MessageWithContributorEntity?

    open suspend fun updateThreadFirstMessageStatus(
        threadSummaryId: String,
        syncStatus: SyncStatus
    ) {
        // A missing first message makes this a silent no-op.
        val firstMessage = getThreadFirstMessage(threadSummaryId) ?: return
        updateSyncStatus(firstMessage.messageWithAttachments.messageEntity.messageId, syncStatus)
    }

    @Query("UPDATE ThreadMessage SET syncStatus = :syncStatus WHERE messageId = :messageId")
    abstract suspend fun updateSyncStatus(
        messageId: String,
        syncStatus: SyncStatus
    )

    /**
     * Swaps the local id for a new one, stamps createdAt with the given time, and marks the row
     * SYNCED unless told otherwise.
     */
    @Query("UPDATE ThreadMessage SET messageId = :newMessageId, syncStatus = :syncedStatus, createdAt = :currentTime WHERE messageId = :existingMessageId")
    abstract suspend fun updateMessageId(
        existingMessageId: String,
        newMessageId: String,
        currentTime: Long,
        syncedStatus: SyncStatus = SyncStatus.SYNCED
    )

    @Query("UPDATE Attachment SET attachmentId = :newAttachmentId WHERE attachmentId = :existingAttachmentId")
    abstract fun updateAttachmentId(existingAttachmentId: String, newAttachmentId: String)

    /**
     * REPLACE lets a re-sync overwrite existing rows instead of failing on a key clash.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertReservationAttachmentRelationship(reservationAttachmentCrossRef: ReservationAttachmentCrossRef)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAttachment(messageAttachmentEntity: MessageAttachmentEntity)

    /**
     * The reservationId argument is compared with the cross-ref's attachmentId column. Only
     * Reservation rows are deleted.
     */
    @Query("DELETE FROM Reservation WHERE reservationId IN (SELECT reservationId FROM ReservationAttachmentCrossRef WHERE messageId = :messageId AND attachmentId = :reservationId)")
    abstract suspend fun deleteCardsForMessageAttachment(messageId: String, reservationId: String)

    @Query("UPDATE Attachment SET isAccepted = :isAccepted WHERE messageId = :messageId AND attachmentId = :attachmentId")
    abstract suspend fun setAttachmentAcceptedState(
        messageId: String,
        attachmentId: String,
        isAccepted: Boolean
    )

    @Query("SELECT COUNT(*) FROM ThreadMessage where threadSummaryId = :threadSummaryId")
    abstract suspend fun getThreadMessageCount(threadSummaryId: String): Int

    @Query("SELECT * FROM ThreadMessage WHERE syncStatus = :syncStatus")
    abstract suspend fun getMessagesByStatus(syncStatus: SyncStatus): List<MessageWithContributorEntity>

    /**
     * Link rows go first, then attachments, then messages, so no row is removed while others still
     * point at it.
     */
    fun deleteAll() {
        deleteAllReservationAttachmentCrossRefs()
        deleteAllAttachments()
        deleteAllMessages()
    }

    @Query("DELETE FROM ReservationAttachmentCrossRef")
    abstract fun deleteAllReservationAttachmentCrossRefs()

    @Query("DELETE FROM Attachment")
    abstract fun deleteAllAttachments()

    @Query("DELETE FROM ThreadMessage")
    abstract fun deleteAllMessages()

    /**
     * An lruTime of zero makes every message expired, so it is fetched again when next shown.
     */
    @Query("UPDATE message SET lruTime = 0")
    abstract fun expireAll()

    @Query("UPDATE message SET lruTime = 0 WHERE threadSummaryId = :threadSummaryId")
    abstract suspend fun expireByThreadSummaryId(threadSummaryId: String)

    @Query("DELETE FROM Attachment where attachmentId = :attachmentId")
    abstract suspend fun deleteAttachment(attachmentId: String)

    /**
     * Same statement as deleteAttachment, but blocking, for callers that cannot suspend.
     */
    @Query("DELETE FROM Attachment where attachmentId = :attachmentId")
    abstract fun deleteAttachmentJava(attachmentId: String)
}
