package com.adobe.marketing.mobile

/**
 * Aggregate result (count, oldest and newest occurrence) of all event history records
 * matching a query.
 */
data class EventHistoryResult(
    val count: Int,
    val oldestOccurrence: Long? = null,
    val newestOccurrence: Long? = null
)
