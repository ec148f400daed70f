// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client.models

import java.util.Date

/** A user's membership of a channel. */
data class Member(
    var user: User = User(),
    var role: String? = null,
    var createdAt: Date? = null,
) {
    val userId: String get() = user.id
}

/** How far [user] has read a channel. */
data class ChannelUserRead(
    var user: User = User(),
    var lastRead: Date? = null,
    var unreadMessages: Int = 0,
)
