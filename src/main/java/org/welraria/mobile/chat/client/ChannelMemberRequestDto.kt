package org.welraria.mobile.chat.client

/**
 * Request body of updateChannelMembers: the CIS ids to add to and to remove from the channel.
 */
data class ChannelMemberRequestDto(
    val addMembers: List<String> = emptyList(),
    val removeMembers: List<String> = emptyList()
)
