package org.welraria.mobile.chat.client

/**
 * Request body of createOrGetChannel: the channel type (for example "fs_direct") and the CIS ids
 * of every member, the signed-in user included.
 */
data class ChannelCreationDto(
    val type: String,
    val members: List<String>
)
