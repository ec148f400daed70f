/*
 * Holds a chat user's IDs, image strings, search flag and name.
 */
package org.welraria.mobile.chat.repository

data class ChatUser(
    val cisId: String,
    val imageIcon: String,
    val imageSquare: String,
    val isSearchable: Boolean,
    val name: String,
    val streamId: String
)
