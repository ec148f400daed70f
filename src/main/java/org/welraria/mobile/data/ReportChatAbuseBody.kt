/*
 * Request body for reporting a chat message: offender and message details plus thread, channel and
 * recent-message context.
 */
package org.welraria.mobile.data

data class ReportChatAbuseBody(
    val messageId: String?,
    val offenderUserId: String?,
    val offenderCisId: String?,
    val offenderName: String?,
    val text: String?,
    val reason: String?,

    // ChatSDK specific properties
    val threadCid: String?,
    val parentChannelCid: String?,
    val messagePid: String?,
    val threadMessageId: String?,
    val fiveRecentMessages: List<MessageDto>?,
)
