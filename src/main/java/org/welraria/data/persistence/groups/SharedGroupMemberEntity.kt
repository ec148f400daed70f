package org.welraria.data.persistence.groups

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity

@Entity(
    tableName = "shared_group_member_table",
    indices = [Index(value = ["member_cis_id"], unique = true)]
)
/**
 * One row per person, reused by every group they belong to. Group-specific status lives in the
 * join table, not here.
 */
data class SharedGroupMemberEntity(
    @PrimaryKey
    @ColumnInfo(name = "member_cis_id")
    val memberCisId: String,

    @ColumnInfo(name = "contact_name")
    val contactName: String?,

    @ColumnInfo(name = "portrait_url")
    val portraitUrl: String?,

    @ColumnInfo(name = "lru_time")
    override var lruTime: Long
) : ExpiringEntity {
    // Cached entries expire after one week.
    override val expirationLengthInMillis: Long = 604800000L

    companion object {
        /**
         * Column of the member's CIS id in the database schema.
         */
        const val MEMBER_CIS_ID = "memberCisId"
    }
}
