/*
 * Room row linking one thread to one user, with the pair as its key.
 */
package org.welraria.mobile.messages

import androidx.room.Entity

@Entity(tableName = "threadSummaryContributor", primaryKeys = ["threadId", "cisUserId"])
data class ThreadSummaryContributorEntity(
    val threadId: String,
    val cisUserId: String
)
