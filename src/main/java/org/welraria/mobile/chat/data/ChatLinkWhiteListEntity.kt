package org.welraria.mobile.chat.data

import android.text.format.DateUtils
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity

/**
 * One link from the server's list of links that chat messages may open; one row per link.
 */
@Entity(tableName = "chatWhiteList")
data class ChatLinkWhiteListEntity(
    val link: String
) : ExpiringEntity {

    /**
     * Left at 0 so Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0

    override var lruTime: Long = System.currentTimeMillis()

    /**
     * Not stored; the list is fetched again after a day.
     */
    @Ignore
    override val expirationLengthInMillis: Long = DateUtils.DAY_IN_MILLIS
}
