// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.common.composer

import io.getstream.chat.android.client.models.Attachment

/**
 * What the message composer shows: the text typed so far, the attachments picked and what the
 * user may do in the channel ("send-message", "upload-file", ...).
 */
data class MessageComposerState(
    val inputValue: String = "",
    val attachments: List<Attachment> = emptyList(),
    val ownCapabilities: Set<String> = emptySet(),
) {
    val canSendMessage: Boolean get() = "send-message" in ownCapabilities
}
