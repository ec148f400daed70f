/*
 * Holds per-user message and thread totals, defaulting to empty and zero.
 */
package org.welraria.mobile.domain

data class MessageCounters(
    val userId: String = "",
    val totalMsgs: Int = 0,
    val totalUnreadMsgs: Int = 0,
    val totalThreads: Int = 0,
    val totalUnreadThreads: Int = 0
)
