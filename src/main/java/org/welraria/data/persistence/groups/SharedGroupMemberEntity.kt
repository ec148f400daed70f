/*
 * Room table of cached group members, one row per memberCisId, with optional display name and
 * portrait URL. It implements ExpiringEntity, so the lruTime stamp is weighed against a fixed
 * one-week lifetime.
 */
package org.welraria.data.persistence.groups

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity

@Entity(
    tableName = "sharedGroupMember",
    indices = [Index(value = ["memberCisId"], unique = true)]
)
data class SharedGroupMemberEntity(
    @PrimaryKey
    @ColumnInfo(name = "memberCisId")
    val memberCisId: String,

    @ColumnInfo(name = "contactName")
    val contactName: String?,

    @ColumnInfo(name = "portraitUrl")
    val portraitUrl: String?,

    @ColumnInfo(name = "lruTime")
    override var lruTime: Long
) : ExpiringEntity {
    // Cached entries expire after one week.
    override val expirationLengthInMillis: Long = 604800000L

    /**
     * Queries can use MEMBER_CIS_ID in place of the literal, which keeps them matched to the key
     * column name.
     */
    companion object {
        /**
         * Column of the member's CIS id in the database schema.
         */
        const val MEMBER_CIS_ID = "memberCisId"
    }
}
