// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client.models

import java.util.Date

/**
 * A chat message. [type] is "regular" for what people write and "system" for notices such as a
 * member leaving; an empty type is filled in when the message is stored.
 */
data class Message(
    var id: String = "",
    var cid: String = "",
    var text: String = "",
    var type: String = "",
    var user: User = User(),
    var attachments: List<Attachment> = emptyList(),
    /** Set on thread replies: the id of the message replied to. */
    var parentId: String? = null,
    var showInChannel: Boolean = false,
    var replyCount: Int = 0,
    var latestReactions: List<Reaction> = emptyList(),
    var ownReactions: List<Reaction> = emptyList(),
    var reactionCounts: Map<String, Int> = emptyMap(),
    var createdAt: Date? = null,
    var createdLocallyAt: Date? = null,
    var updatedAt: Date? = null,
    var deletedAt: Date? = null,
    var silent: Boolean = false,
    var extraData: MutableMap<String, Any> = mutableMapOf(),
)

/** A reaction of [type] by [user] on the message [messageId]. */
data class Reaction(
    var messageId: String = "",
    var type: String = "",
    var score: Int = 1,
    var user: User? = null,
    var userId: String = "",
    var createdAt: Date? = null,
    var extraData: MutableMap<String, Any> = mutableMapOf(),
)
