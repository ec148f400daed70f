package org.welraria.mobile.chat.data

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class ChatUnreadDao : DaoBase<ChatUnreadEntity>() {

    /**
     * The most recently stored unread state; null when none is stored.
     */
    @Query("SELECT * FROM chat_unread ORDER BY lruTime DESC LIMIT 1")
    abstract suspend fun getUnread(): ChatUnreadEntity?

    @Query("SELECT * FROM chat_unread ORDER BY lruTime DESC LIMIT 1")
    abstract fun getUnreadFlow(): Flow<ChatUnreadEntity?>

    @Query("SELECT * FROM chat_unread WHERE _id = :id LIMIT 1")
    abstract suspend fun getById(id: Int): ChatUnreadEntity?

    @Query("DELETE FROM chat_unread")
    abstract fun deleteAll()

    override suspend fun doesExist(item: ChatUnreadEntity) = getById(item._id) != null
}
