package org.welraria.mobile.data

/**
 * The chat (Stream) user who sent a message: the chat user id and the display name.
 */
data class StreamUserDto(
    val id: String,
    val name: String?
)
