package org.welraria.data.persistence.groups

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Room loads the member's groups through the join table, matching member_cis_id and group_id.
 */
data class SharedGroupMemberWithGroups(
    @Embedded val member: SharedGroupMemberEntity,

    @Relation(
        parentColumn   = "cis_id",
        entityColumn   = "local_id",
        associateBy    = Junction(
            value        = SharedGroupMemberJoinEntity::class,
            parentColumn = "member_cis_id",
            entityColumn = "group_id"
        )
    )
    val groups: List<SharedGroupEntity>
)
