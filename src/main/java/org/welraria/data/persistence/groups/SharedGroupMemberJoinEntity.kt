package org.welraria.data.persistence.groups

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import org.welraria.shared.constants.GroupMemberStatus

/**
 * Name of the group/member join table and of its status column in the database schema.
 */
const val SHARED_GROUP_CONTRIBUTION_JOIN_TABLE = "sharedGroupMemberXref"
const val GROUP_MEMBER_STATUS = "status"

/**
 * The composite key allows only one row per group and member pair. Deleting the group or the
 * member cascades and removes its join rows.
 */
@Entity(
    tableName = "shared_group_member_join",
    primaryKeys = ["group_id", "member_cis_id"],
    foreignKeys  = [
        ForeignKey(
            entity        = SharedGroupEntity::class,
            parentColumns = ["local_id"],
            childColumns  = ["group_id"],
            onDelete      = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity        = SharedGroupMemberEntity::class,
            parentColumns = ["cis_id"],
            childColumns  = ["member_cis_id"],
            onDelete      = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index("group_id"),
        Index("member_cis_id")
    ]
)
/**
 * The status is nullable, so a link can exist without a known status.
 */
data class SharedGroupMemberJoinEntity(
    @ColumnInfo(name = "group_id",       index = true )  val groupId: String,
    @ColumnInfo(name = "member_cis_id",  index = true )  val memberCisId: String,
    val status: GroupMemberStatus?
)
