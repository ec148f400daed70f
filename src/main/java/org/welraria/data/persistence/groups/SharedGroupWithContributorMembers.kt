package org.welraria.data.persistence.groups

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.shared.constants.GroupMemberStatus

// Group → contributor members
data class SharedGroupWithContributorMembers(
    @Embedded val group: SharedGroupEntity,
    @Relation(
        parentColumn    = "groupId",
        entityColumn    = "groupId",
        entity          = SharedGroupContributorMember::class)
    val contributorMembers: List<SharedGroupContributorMember>,
    @Relation(
        parentColumn    = "groupId",
        entityColumn    = "groupId",
        entity          = SharedGroupMemberJoinEntity::class,
        projection      = ["memberCisId", "status"])
    val statuses: List<MemberIdWithStatus>
) {
    // Convenience map for quick lookup
    val statusMap: Map<String, GroupMemberStatus> =
        statuses.associate { it.memberCisId to it.status }
}
