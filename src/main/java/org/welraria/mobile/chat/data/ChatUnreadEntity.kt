package org.welraria.mobile.chat.data

import android.text.format.DateUtils
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity

/**
 * Whether the user has unread chat messages, as last reported by the server.
 */
@Entity(tableName = "chat_unread")
data class ChatUnreadEntity(
    val hasUnread: Boolean = false
) : ExpiringEntity {

    /**
     * Left at 0 so Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0

    override var lruTime: Long = System.currentTimeMillis()

    /**
     * Not stored; the unread state is asked for again after a minute.
     */
    @Ignore
    override val expirationLengthInMillis: Long = DateUtils.MINUTE_IN_MILLIS
}
