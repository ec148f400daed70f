/*
 * Declares the queries that store a user's chat login in chat_auth, found by CIS id or by
 * streamId. doesExist, which DaoBase declares, is answered here by the streamId lookup. deleteAll
 * is the only blocking query; the rest are suspend.
 */
package org.welraria.mobile.chat.data

import androidx.room.Dao
import androidx.room.Query
import org.welraria.data.persistence.dao.DaoBase

/**
 * Abstract so the queries can be declared without bodies. ChatAuthenticationDao_Impl extends this
 * class and supplies them.
 */
@Dao
abstract class ChatAuthenticationDao : DaoBase<ChatAuthenticationEntity>() {

    /**
     * The stored chat login of the user with this CIS id; null when none is stored.
     */
    @Query("SELECT * FROM chat_auth WHERE cisId = :cisId LIMIT 1")
    abstract suspend fun getChatAuthentication(cisId: String): ChatAuthenticationEntity?

    @Query("SELECT * FROM chat_auth WHERE streamId = :streamId LIMIT 1")
    abstract suspend fun getByStreamId(streamId: String): ChatAuthenticationEntity?

    @Query("DELETE FROM chat_auth")
    abstract fun deleteAll()

    /**
     * Setting lruTime to 0 makes every stored token count as expired, so it is fetched again.
     */
    @Query("UPDATE chat_auth SET lruTime = 0")
    abstract suspend fun expireAll()

    /**
     * streamId is unique, so a row with the same streamId is the same user.
     */
    override suspend fun doesExist(item: ChatAuthenticationEntity) = getByStreamId(item.streamId) != null
}
