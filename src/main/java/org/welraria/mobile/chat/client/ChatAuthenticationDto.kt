package org.welraria.mobile.chat.client

/**
 * Reply of getChatAuthentication: the chat service's api key, the signed-in user's chat token and
 * that user's chat profile.
 */
data class ChatAuthenticationDto(
    val apiKey: String,
    val token: String,
    val chatUser: ChatUserDto
)
