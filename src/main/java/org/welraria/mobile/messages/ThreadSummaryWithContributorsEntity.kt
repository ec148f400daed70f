/*
 * Pairs a thread summary with its contributors, which Room loads through the
 * ThreadContributorJoinEntity junction by matching threadId on both sides.
 */
package org.welraria.mobile.messages

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.welraria.mobile.contributor.ContributorEntity

data class ThreadSummaryWithContributorsEntity(
    @Embedded
    val threadSummaryEntity: ThreadSummaryEntity,
    @Relation(
        parentColumn = "threadId",
        entityColumn = "threadId",
        associateBy = Junction(ThreadContributorJoinEntity::class),
    )
    val contributorEntities: List<ContributorEntity>,
)
