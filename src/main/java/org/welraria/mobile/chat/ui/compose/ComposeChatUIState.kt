/*
 * Immutable snapshot of the chat screen's draft text, attachments, channel, recipient and
 * messages; the defaults describe a channel still loading.
 */
package org.welraria.mobile.chat.ui.compose

import io.getstream.chat.android.client.models.Attachment

data class ComposeChatUIState(
    val message: String = "",
    val attachments: List<Attachment> = emptyList(),
    val channelId: String? = null,
    val recipientName: String = "",
    val loadingChannel: Boolean = true,
    val messages: List<ComposeScreenMessage> = emptyList(),
)
