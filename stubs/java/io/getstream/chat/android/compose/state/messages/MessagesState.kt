// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.state.messages

import io.getstream.chat.android.compose.state.messages.list.MessageListItemState

/**
 * The rows of a message list, newest first (the list is drawn bottom-up).
 * [isLoading] holds until the channel has been read once.
 */
data class MessagesState(
    val isLoading: Boolean = true,
    val messageItems: List<MessageListItemState> = emptyList(),
)
