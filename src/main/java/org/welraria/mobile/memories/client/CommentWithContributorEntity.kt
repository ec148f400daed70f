/*
 * Comment row joined with the contributor whose uid equals its userId.
 */
package org.welraria.mobile.memories.client

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.mobile.contributor.ContributorEntity

data class CommentWithContributorEntity(
    @Embedded val commentEntity: CommentEntity,
    @Relation(
        parentColumn = "userId",
        entityColumn = "uid"
    )
    val contributorEntity: ContributorEntity?
)
