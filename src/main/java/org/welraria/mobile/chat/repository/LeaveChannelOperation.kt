/*
 * Declares ChannelOperation as a function from a Stream ChannelClient to a Call. It also provides
 * an operation that removes the given member IDs, sending a leave message.
 */
package org.welraria.mobile.chat.repository

import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message

/**
 * The star projection lets operations return calls of any result type.
 */
internal typealias ChannelOperation = (ChannelClient) -> Call<*>

internal class LeaveChannelOperation(
    private val currentUser: List<String>,
    private val leaveMessage: Message
) : ChannelOperation {
    override fun invoke(channelClient: ChannelClient): Call<Channel> {
        return channelClient.removeMembers(currentUser, leaveMessage)
    }
}
