package org.welraria.mobile.chat.client

/**
 * All fields are declared non-null, including both image strings.
 */
data class ChatUserDto(
    val cisId: String,
    val imageIcon: String,
    val imageSquare: String,
    val isSearchable: Boolean,
    val name: String,
    val streamId: String
)
