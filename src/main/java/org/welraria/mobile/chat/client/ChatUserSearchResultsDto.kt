package org.welraria.mobile.chat.client

/**
 * resultCount is taken from the reply and never checked against results.
 */
data class ChatUserSearchResultsDto(
    val resultCount: Int,
    val results: List<Result>
)
