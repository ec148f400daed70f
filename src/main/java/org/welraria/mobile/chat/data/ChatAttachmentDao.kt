/*
 * Room data access for the chat_attachments table, where lookups go by fileName rather than the
 * generated _id. The doesExist check from DaoBase is answered with the single-row getAttachment
 * query. Inserts replace on conflict, and expireAll resets every row's lruTime at once.
 */
package org.welraria.mobile.chat.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class ChatAttachmentDao : DaoBase<ChatAttachmentEntity>() {

    @Query("SELECT * FROM chat_attachments WHERE fileName = :attachmentId")
    abstract suspend fun getAttachment(attachmentId: String): ChatAttachmentEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertWithReplace(chatAttachmentEntity: ChatAttachmentEntity): Long

    @Query("DELETE FROM chat_attachments")
    abstract fun deleteAll()

    /**
     * Room re-emits this Flow whenever the table changes, so collectors see later inserts and
     * deletes.
     */
    @Query("SELECT * FROM chat_attachments WHERE fileName IN (:attachmentId)")
    abstract fun getAttachments(attachmentId: List<String>): Flow<List<ChatAttachmentEntity>>

    /**
     * Zero is the oldest possible timestamp, so every row looks stale to anything comparing
     * lruTime with the clock.
     */
    @Query("UPDATE chat_attachments SET lruTime = 0")
    abstract suspend fun expireAll()

    /**
     * An entity with a null fileName counts as absent without running a query.
     */
    override suspend fun doesExist(item: ChatAttachmentEntity) = item.fileName?.let { getAttachment(it) } != null
}
