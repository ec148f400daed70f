package org.welraria.mobile.chat.repository

/**
 * Data class to describe a user to which we can send a message.
 */
data class Recipient(
    val name: String,
    val cisId: String,
    val imageUrl: String? = null,
    val country: String? = null,
)
