// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client

import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The channels of one client, keyed by cid. Channels are replaced, never changed in place, so every
 * change reaches the observers of [observe].
 */
internal class ChatStore {
    private val channels = MutableStateFlow<Map<String, Channel>>(emptyMap())

    fun get(cid: String): Channel? = channels.value[cid]

    fun all(): Collection<Channel> = channels.value.values

    fun observe(cid: String): Flow<Channel?> = channels.map { it[cid] }.distinctUntilChanged()

    /** Replaces the channel [cid] by [transform] of it, atomically; returns the new channel. */
    fun update(cid: String, transform: (Channel?) -> Channel): Channel {
        synchronized(this) {
            val updated = transform(channels.value[cid])
            channels.value = channels.value + (cid to updated)
            return updated
        }
    }

    /** The channel holding the message [messageId] and the message, or null. */
    fun findMessage(messageId: String): Pair<Channel, Message>? {
        for (channel in channels.value.values) {
            channel.messages.firstOrNull { it.id == messageId }?.let { return channel to it }
        }
        return null
    }

    fun clear() {
        channels.value = emptyMap()
    }
}
