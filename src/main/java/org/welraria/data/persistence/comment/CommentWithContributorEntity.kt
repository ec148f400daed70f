/*
 * Comment row plus its contributor, matched by userId to cisUserId; the contributor is null when
 * none matches.
 */
package org.welraria.data.persistence.comment

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.data.persistence.contributor.ContributorEntity

data class CommentWithContributorEntity(
    @Embedded
    val commentEntity: CommentEntity,
    @Relation(
        parentColumn = "userId",
        entityColumn = "cisUserId"
    )
    val contributorEntity: ContributorEntity?
)
