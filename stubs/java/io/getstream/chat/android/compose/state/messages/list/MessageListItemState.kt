// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.state.messages.list

import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import java.util.Date

/** One row of a message list. */
sealed class MessageListItemState

/**
 * A message written by someone.
 *
 * @param groupPosition where the message stands among consecutive messages of the same author.
 * @param isMessageRead whether another member has read it.
 * @param shouldShowFooter whether the author and time are shown under it (the last of a group).
 */
data class MessageItemState(
    val message: Message,
    val groupPosition: MessageItemGroupPosition = MessageItemGroupPosition.None,
    val isMine: Boolean = false,
    val currentUser: User? = null,
    val isMessageRead: Boolean = false,
    val shouldShowFooter: Boolean = false,
) : MessageListItemState()

/** A notice of the channel itself, such as a member leaving. */
data class SystemMessageState(
    val message: Message,
) : MessageListItemState()

/** The start of the messages of a new day. */
data class DateSeparatorState(
    val date: Date,
) : MessageListItemState()
