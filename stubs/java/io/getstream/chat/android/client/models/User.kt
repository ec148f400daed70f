// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client.models

import java.util.Date

/**
 * A chat user. [id] is the Stream user id; everything the app adds (for example "fs_image_icon")
 * travels in [extraData].
 */
data class User(
    var id: String = "",
    var name: String = "",
    var image: String = "",
    var role: String = "",
    var online: Boolean = false,
    var createdAt: Date? = null,
    var updatedAt: Date? = null,
    var lastActive: Date? = null,
    /** Users this user has muted. */
    var mutes: List<Mute> = emptyList(),
    /** Channels this user has muted. */
    var channelMutes: List<ChannelMute> = emptyList(),
    var extraData: MutableMap<String, Any> = mutableMapOf(),
)

/** [user] muted [target]. */
data class Mute(
    var user: User = User(),
    var target: User = User(),
    var createdAt: Date? = null,
)

/** [user] muted [channel]. */
data class ChannelMute(
    var user: User = User(),
    var channel: Channel = Channel(),
    var createdAt: Date? = null,
)
