package org.welraria.mobile.chat.client

/**
 * Reply of createOrGetChannel: the cid ("type:id") of the created or found channel.
 */
data class ChannelCidDto(
    val cid: String
)
