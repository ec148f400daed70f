package org.welraria.data.persistence.groups

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Room loads the member's groups through the join table, matching memberCisId and groupId.
 */
data class SharedGroupMemberWithGroups(
    @Embedded val member: SharedGroupMemberEntity,

    @Relation(
        parentColumn   = "memberCisId",
        entityColumn   = "groupId",
        associateBy    = Junction(
            value        = SharedGroupMemberJoinEntity::class,
            parentColumn = "memberCisId",
            entityColumn = "groupId"
        )
    )
    val groups: List<SharedGroupEntity>
)
