/*
 * Counterpart of MuteChannelOperation: a singleton returning the channel's unmute call for a
 * caller to enqueue.
 */
package org.welraria.mobile.chat.repository

import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.channel.ChannelClient

internal object UnmuteChannelOperation : ChannelOperation {
    override fun invoke(channelClient: ChannelClient): Call<Unit> {
        return channelClient.unmute()
    }
}
