package org.welraria.mobile.chat.client

/**
 * channelId is nullable, so callers must handle a reply without one.
 */
data class ChatUsersResultsDto(
    val channelId: String?,
    val chatUsers: List<ChatUserDto>
)
