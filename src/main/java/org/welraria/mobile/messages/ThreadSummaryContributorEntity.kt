package org.welraria.mobile.messages

/**
 * One instance per thread and participant pair, as insertSummaryData creates them.
 */
data class ThreadSummaryContributorEntity(
    val threadId: String,
    val cisUserId: String
)
