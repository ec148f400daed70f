// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client.models

import java.util.Date

/**
 * A channel. [cid] is "type:id". [messages] are oldest first.
 */
data class Channel(
    var cid: String = "",
    var id: String = "",
    var type: String = "",
    var name: String = "",
    var image: String = "",
    var members: List<Member> = emptyList(),
    var messages: List<Message> = emptyList(),
    var read: List<ChannelUserRead> = emptyList(),
    var createdBy: User = User(),
    var createdAt: Date? = null,
    var updatedAt: Date? = null,
    var lastMessageAt: Date? = null,
    var extraData: MutableMap<String, Any> = mutableMapOf(),
) {
    /**
     * Counts held members; the SDK keeps memberCount as a separate server-set field.
     */
    val memberCount: Int get() = members.size
}
