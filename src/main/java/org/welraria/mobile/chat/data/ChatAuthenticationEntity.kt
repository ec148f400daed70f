/*
 * Holds one user's chat key, token and chat profile as a Room row in chat_auth that also
 * implements ExpiringEntity, whose age comes from lruTime and whose allowed span comes from
 * expirationLengthInMillis.
 */
package org.welraria.mobile.chat.data

import android.text.format.DateUtils
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity

/**
 * The chat key and user token fetched for the signed-in user, with that user's chat profile
 * flattened beside them. streamId is unique, so one user has one row.
 */
@Entity(tableName = "chat_auth", indices = [Index(value = ["streamId"], unique = true)])
data class ChatAuthenticationEntity(
    val apiKey: String,
    val token: String,
    val cisId: String,
    val imageIcon: String,
    val imageSquare: String,
    val isSearchable: Boolean,
    val name: String,
    val streamId: String
) : ExpiringEntity {

    /**
     * Left at 0 so Room assigns the id on insert; declared in the body, it is left out of equals
     * and copy.
     */
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0

    /**
     * Set to the wall-clock time when the object is built; being a stored var, it holds the saved
     * time once a row is read back.
     */
    override var lruTime: Long = System.currentTimeMillis()

    /**
     * Not stored; a token older than a day is fetched again.
     */
    @Ignore
    override val expirationLengthInMillis: Long = DateUtils.DAY_IN_MILLIS
}
