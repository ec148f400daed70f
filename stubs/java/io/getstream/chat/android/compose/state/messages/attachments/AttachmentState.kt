// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.state.messages.attachments

import io.getstream.chat.android.client.models.Message

/** What an attachment factory draws: the attachments of [message]. */
data class AttachmentState(
    val message: Message,
    val isMine: Boolean = false,
    val onLongItemClick: (Message) -> Unit = {},
)
