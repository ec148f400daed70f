/*
 * Room entity for the many-to-many link between shared groups and members: one row per
 * group/member pair, with a nullable status. Both foreign keys cascade, so deleting a group or a
 * member also removes its link rows. The relation classes use this table as a junction and read
 * its memberCisId and status columns.
 */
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
 * The composite primary key allows only one row, and so only one status, per member in each group.
 */
@Entity(
    tableName = SHARED_GROUP_CONTRIBUTION_JOIN_TABLE,
    primaryKeys = ["groupId", "memberCisId"],
    foreignKeys  = [
        ForeignKey(
            entity        = SharedGroupEntity::class,
            parentColumns = ["groupId"],
            childColumns  = ["groupId"],
            onDelete      = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity        = SharedGroupMemberEntity::class,
            parentColumns = ["memberCisId"],
            childColumns  = ["memberCisId"],
            onDelete      = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index("groupId"),
        Index("memberCisId")
    ]
)
data class SharedGroupMemberJoinEntity(
    @ColumnInfo(name = "groupId",      index = true )  val groupId: String,
    @ColumnInfo(name = "memberCisId",  index = true )  val memberCisId: String,
    val status: GroupMemberStatus?
)
