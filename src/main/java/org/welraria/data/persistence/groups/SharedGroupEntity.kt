/*
 * Defines the Room table of cached shared groups, one row per groupId, plus constant names for the
 * table and for the columns that queries refer to. Each row is an ExpiringEntity: lruTime sits in
 * the column named by GROUP_UPDATE_TIME and is read against the fixed expiration length of
 * 604800000 ms, which is 7 × 24 × 3600 × 1000.
 */
package org.welraria.data.persistence.groups

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity
import org.welraria.shared.constants.GroupMemberStatus

/**
 * Names of the group table and the columns that the DAO queries name, as in the database schema.
 */
const val GROUP_DATA_TABLE = "sharedGroup"
const val GROUP_ID = "groupId"
/**
 * The value must stay equal to the lruTime column name, because the column annotation below and
 * the DAO queries both depend on it.
 */
const val GROUP_UPDATE_TIME = "lruTime"
const val GROUP_CONTRIBUTION_PATH = "uploadImageFilePath"

@Entity(
    tableName = GROUP_DATA_TABLE,
    indices = [Index(value = ["groupId"], unique = true)]
)
/**
 * Room can store the List<String> and GroupMemberStatus columns only through type converters
 * registered on the database.
 */
data class SharedGroupEntity(
    @PrimaryKey
    val groupId: String,

    @ColumnInfo(name = "name")
    val name: String,

    @ColumnInfo(name = "description")
    val description: String,

    @ColumnInfo(name = "groupRules")
    val groupRules: String,

    @ColumnInfo(name = "imageUrl")
    val imageUrl: String?,
    @ColumnInfo(name = GROUP_CONTRIBUTION_PATH)
    val uploadImageFilePath: String?,

    @ColumnInfo(name = "threadId")
    val threadId: String?,

    @ColumnInfo(name = "chatChannelCid")
    val chatChannelCid: String?,

    @ColumnInfo(name = "groupTypes")
    val groupTypes: List<String>,

    @ColumnInfo(name = "memberStatus")
    val memberStatus: GroupMemberStatus?,

    @ColumnInfo(name = GROUP_UPDATE_TIME)
    override var lruTime: Long
) : ExpiringEntity {
    // Cached entries expire after one week.
    override val expirationLengthInMillis: Long = 604800000L
}
