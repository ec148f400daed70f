/*
 * Loads a group with its members, joined through the link table. It also loads the link rows'
 * member IDs and statuses and indexes those statuses by member ID.
 */
package org.welraria.data.persistence.groups

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.welraria.shared.constants.GroupMemberStatus

/**
 * statusMap is built once, when Room constructs the object; the composite key on the link table
 * keeps member IDs unique within a group.
 */
data class SharedGroupWithMembers(
    @Embedded val group: SharedGroupEntity,
    @Relation(
        parentColumn = "groupId",
        entityColumn = "memberCisId",
        associateBy = Junction(
            value = SharedGroupMemberJoinEntity::class,
            parentColumn = "groupId",
            entityColumn = "memberCisId"
        )
    )
    val members: List<SharedGroupMemberEntity>,
    @Relation(
        parentColumn = "groupId",
        entityColumn = "groupId",
        entity = SharedGroupMemberJoinEntity::class,
        projection = ["memberCisId", "status"]
    )
    val statuses: List<MemberIdWithStatus>
) {
    // Convenience map for quick lookup by member CIS ID
    val statusMap: Map<String, GroupMemberStatus> =
        statuses.associate { it.memberCisId to it.status }
}
