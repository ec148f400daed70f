/*
 * Declares Room queries over the chatWhiteList table on top of DaoBase and overrides doesExist so
 * that rows are matched by link.
 */
package org.welraria.mobile.chat.data

import androidx.room.Dao
import androidx.room.Query
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class ChatLinkWhiteListDao : DaoBase<ChatLinkWhiteListEntity>() {

    /**
     * Returns every row whatever its lruTime; an empty table gives an empty list.
     */
    @Query("SELECT * FROM chatWhiteList")
    abstract suspend fun getWhiteList(): List<ChatLinkWhiteListEntity>

    /**
     * LIMIT 1 makes the result a single entity or null, which doesExist below turns into a yes or
     * no.
     */
    @Query("SELECT * FROM chatWhiteList WHERE link = :link LIMIT 1")
    abstract suspend fun getByLink(link: String): ChatLinkWhiteListEntity?

    @Query("DELETE FROM chatWhiteList")
    abstract fun deleteAll()

    /**
     * Setting lruTime to 0 makes every stored link count as expired, so the list is fetched again.
     */
    @Query("UPDATE chatWhiteList SET lruTime = 0")
    abstract suspend fun expireAll()

    /**
     * A link is stored once, whatever its row id.
     */
    override suspend fun doesExist(item: ChatLinkWhiteListEntity) = getByLink(item.link) != null
}
