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
const val GROUP_UPDATE_TIME = "lruTime"
const val GROUP_CONTRIBUTION_PATH = "uploadImageFilePath"

/**
 * One row per group, keyed by groupId. groupTypes is a List, which Room can store only through a
 * registered type converter.
 */
@Entity(
    tableName = "shared_group_table",
    indices = [Index(value = ["groupId"], unique = true)]
)
data class SharedGroupEntity(
    @PrimaryKey
    val groupId: String,

    @ColumnInfo(name = "name")
    val name: String,

    @ColumnInfo(name = "description")
    val description: String,

    @ColumnInfo(name = "group_rules")
    val groupRules: String,

    @ColumnInfo(name = "image_url")
    val imageUrl: String?,
    @ColumnInfo(name = "upload_file_path")
    val uploadImageFilePath: String?,

    @ColumnInfo(name = "thread_id")
    val threadId: String?,

    @ColumnInfo(name = "chat_channel_cid")
    val chatChannelCid: String?,

    @ColumnInfo(name = "group_types")
    val groupTypes: List<String>,

    @ColumnInfo(name = "member_status")
    val memberStatus: GroupMemberStatus?,

    @ColumnInfo(name = "lru_time")
    override var lruTime: Long
) : ExpiringEntity {
    // Cached entries expire after one week.
    override val expirationLengthInMillis: Long = 604800000L
}
