/*
 * API key and token kept together with the chat user they belong to.
 */
package org.welraria.mobile.chat.repository

data class ChatAuthentication(
    val apiKey: String,
    val token: String,
    val chatUser: ChatUser
)
