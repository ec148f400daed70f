/*
 * Gets the Stream channel client for the channel's cid, starts the injected operation on it with
 * enqueue and returns that client without waiting for the call's result.
 */
package org.welraria.mobile.chat.repository

import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.models.Channel

internal class ChannelOperationFetcher(
    private val repo: ChatRepo,
    private val operation: ChannelOperation
) {
    suspend fun fetch(channel: Channel): ChannelClient {
        val channelClient = repo.stream.channel(channel.cid)
        operation(channelClient).enqueue()
        return channelClient
    }
}
