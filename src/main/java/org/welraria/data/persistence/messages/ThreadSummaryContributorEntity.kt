/*
 * Stores which contributors take part in which thread summaries, one row per thread and
 * contributor pair, with the composite primary key stopping the same pair from being stored twice.
 * Both foreign keys cascade, so deleting or re-keying a thread summary or a contributor deletes or
 * rewrites its link rows automatically. The two indices cover lookups in either direction.
 */
package org.welraria.data.persistence.messages

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import org.welraria.data.persistence.contributor.ContributorEntity

/**
 * Table that links CisUserId and ThreadId as participants in a ThreadSummary
 * Setup as a many -> many table to link ThreadSummaries -> CisUserIds and
 * CisUserIds -> ThreadSummaries  :-)
 */
@Entity(tableName = "thread_summary_contributors",
        primaryKeys = ["threadId", "cisUserId"],
        foreignKeys = [
            ForeignKey(
                entity = ThreadSummaryEntity::class,
                parentColumns = ["id"],
                childColumns = ["threadId"],
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE),
            ForeignKey(entity = ContributorEntity::class,
                parentColumns = ["id"],
                childColumns = ["cisUserId"],
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE)],
        indices = [Index(value = ["cisUserId", "threadId"]),
            Index(value = ["threadId", "cisUserId"])]
)
/**
 * Each value must match an existing parent id, so a link row can only be inserted after its thread
 * summary and contributor rows exist.
 */
data class ThreadSummaryContributorEntity(val threadId: String,
                                          val cisUserId: String)
