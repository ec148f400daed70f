/*
 * Singleton ChannelOperation that returns the channel's mute call for a caller to enqueue.
 */
package org.welraria.mobile.chat.repository

import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.channel.ChannelClient

internal object MuteChannelOperation : ChannelOperation {
    override fun invoke(channelClient: ChannelClient): Call<Unit> {
        return channelClient.mute()
    }
}
