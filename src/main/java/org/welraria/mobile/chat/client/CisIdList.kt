package org.welraria.mobile.chat.client

/**
 * Request body for postCisIdsForChannelIdAndChatUsers. An empty list is still sent.
 */
data class CisIdList(
    val cisIds: List<String>
)
