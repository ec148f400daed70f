/*
 * Room DAO for cached message folders, keyed by language code plus folder id, built on DaoBase
 * with its existence check overridden. Readers fetch one folder or the first folder for a
 * language, and can observe unread totals or folder lists as LiveData filtered on hasMessages.
 * Writers set per-folder counts and flags, mark every row stale by zeroing lruTime, or replace the
 * whole table.
 */
package org.welraria.data.persistence.messages

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.TypeConverters
import org.welraria.data.persistence.converters.DateLongTypeConverter
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class MessageFolderDao : DaoBase<MessageFolderEntity>() {

    /**
     * Returns null when no row matches both the language code and the folder id.
     */
    @TypeConverters(DateLongTypeConverter::class)
    @Query("SELECT * FROM message_folders WHERE filterFolderId = :filterFolderId AND languageCode = :languageCode")
    abstract fun getMessageFolderById(languageCode: String, filterFolderId: String): MessageFolderEntity?

    @TypeConverters(DateLongTypeConverter::class)
    @Query("SELECT * FROM message_folders WHERE languageCode =:languageCode LIMIT 1")
    abstract suspend fun getFirstByLanguage(languageCode: String): MessageFolderEntity?

    @TypeConverters(DateLongTypeConverter::class)
    @Query("UPDATE message_folders SET unreadMsgCount = :unreadMessageCount WHERE languageCode = :languageCode AND filterFolderId = :filterFolderId")
    abstract fun updateMessageCount(unreadMessageCount: Int, languageCode: String, filterFolderId: String)

    @TypeConverters(DateLongTypeConverter::class)
    @Query("UPDATE message_folders SET hasMessages = :hasMessages WHERE languageCode = :languageCode AND filterFolderId = :filterFolderId")
    abstract fun updateHasMessages(languageCode:String, filterFolderId:String, hasMessages:Boolean)

    /**
     * showTemple is compared with hasMessages, so false selects only folders without messages
     * rather than all folders. When no row matches, SQL sum yields NULL instead of 0.
     */
    @TypeConverters(DateLongTypeConverter::class)
    @Query("SELECT sum(unreadMsgCount) FROM message_folders WHERE languageCode = :languageCode AND hasMessages = :showTemple")
    abstract fun getUnreadCount(languageCode:String,showTemple: Boolean): LiveData<Int>

    @TypeConverters(DateLongTypeConverter::class)
    @Query("SELECT * FROM message_folders WHERE languageCode = :languageCode AND hasMessages = :showTemple")
    abstract fun get(languageCode:String,showTemple: Boolean): LiveData<List<MessageFolderEntity>>

    /**
     * Setting lruTime to 0 makes isExpired true for every row on its next read, since the current
     * time minus 0 is far more than a day.
     */
    @TypeConverters(DateLongTypeConverter::class)
    @Query("UPDATE OR REPLACE message_folders SET lruTime = 0")
    abstract fun expireAll()

    /**
     * The table is cleared first so that folders missing from the new list do not remain. An empty
     * list leaves the table empty.
     */
    open suspend fun deleteAndInsertFolders(messageFolders: List<MessageFolderEntity>) {
        deleteAll()
        insert(messageFolders)
    }

    /**
     * Existence is decided only by the composite primary key of language code and folder id; the
     * other fields are ignored.
     */
    override suspend fun doesExist(item: MessageFolderEntity): Boolean {
        return getMessageFolderById(item.languageCode, item.filterFolderId) != null
    }

    @Query("DELETE FROM message_folders")
    abstract fun deleteAll()
}
