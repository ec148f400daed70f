package org.welraria.data.persistence.groups

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.welraria.shared.constants.GroupMemberStatus

/**
 * Both lists read this group's join rows. The composite key means each member CIS ID appears once
 * per group, so building statusMap never drops an entry.
 */
data class SharedGroupWithMembers(
    @Embedded val group: SharedGroupEntity,
    @Relation(
        parentColumn = "local_id",
        entityColumn = "cis_id",
        associateBy = Junction(
            value = SharedGroupMemberJoinEntity::class,
            parentColumn = "group_id",
            entityColumn = "member_cis_id"
        )
    )
    val members: List<SharedGroupMemberEntity>,
    @Relation(
        parentColumn = "local_id",
        entityColumn = "group_id",
        entity = SharedGroupMemberJoinEntity::class,
        projection = ["member_cis_id", "status"]
    )
    val statuses: List<MemberIdWithStatus>
) {
    // Convenience map for quick lookup by member CIS ID
    val statusMap: Map<String, GroupMemberStatus> =
        statuses.associate { it.memberCisId to it.status }
}
