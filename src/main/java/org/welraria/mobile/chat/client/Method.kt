package org.welraria.mobile.chat.client

/**
 * verified is a String, not a Boolean like receiveText, so compare it as text.
 */
data class Method(
    val country: String,
    val id: Int,
    val method: String,
    val receiveText: Boolean,
    val type: String,
    val value: String,
    val verified: String
)
