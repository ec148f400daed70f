// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.ui.messages.composer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.common.composer.MessageComposerState
import io.getstream.chat.android.compose.ui.theme.ChatTheme

/**
 * The input of a message: the picked attachments above (drawn by the first attachment factory of
 * the theme with a preview that takes them), then [integrations], the text field and
 * [trailingContent] (by default a send button). [label] shows while the field is empty.
 * [modifier] applies to the text field, so a focus requester on it focuses the field.
 * Typing goes to [onValueChange]; the text stays whatever [messageComposerState] holds.
 */
@Composable
fun MessageComposer(
    messageComposerState: MessageComposerState,
    modifier: Modifier = Modifier,
    onSendMessage: (String, List<Attachment>) -> Unit = { _, _ -> },
    onValueChange: (String) -> Unit = {},
    onAttachmentRemoved: (Attachment) -> Unit = {},
    integrations: @Composable RowScope.(MessageComposerState) -> Unit = {},
    label: @Composable (MessageComposerState) -> Unit = { DefaultComposerLabel() },
    trailingContent: @Composable (MessageComposerState) -> Unit = { state ->
        DefaultSendButton(state, onSendMessage)
    },
) {
    // This stub has no mention or command suggestion popups and no slow-mode cooldown, all of
    // which the SDK's composer draws from its state.
    val colors = ChatTheme.colors
    val state = messageComposerState
    Surface(color = colors.barsBackground) {
        Column(Modifier.fillMaxWidth()) {
            if (state.attachments.isNotEmpty()) {
                val factory = ChatTheme.attachmentFactories.firstOrNull {
                    it.previewContent != null && it.canHandle(state.attachments)
                }
                val preview = factory?.previewContent
                if (preview != null) {
                    preview(Modifier.padding(8.dp), state.attachments, onAttachmentRemoved)
                } else {
                    DefaultAttachmentsPreview(state.attachments, onAttachmentRemoved)
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(4.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                integrations(state)
                Box(
                    Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .background(colors.inputBackground, RoundedCornerShape(20.dp))
                        .border(1.dp, colors.borders, RoundedCornerShape(20.dp))
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    BasicTextField(
                        value = state.inputValue,
                        onValueChange = onValueChange,
                        modifier = modifier.fillMaxWidth(),
                        enabled = state.canSendMessage,
                        textStyle = TextStyle(color = colors.textHighEmphasis, fontSize = 16.sp),
                        cursorBrush = SolidColor(colors.primaryAccent),
                        maxLines = 6,
                    )
                    if (state.inputValue.isEmpty()) {
                        label(state)
                    }
                }
                trailingContent(state)
            }
        }
    }
}

@Composable
private fun DefaultComposerLabel() {
    Text(text = "Send a message", color = ChatTheme.colors.textLowEmphasis)
}

/** Sends the text and attachments; enabled when sending is allowed and there is something to send. */
@Composable
private fun DefaultSendButton(state: MessageComposerState, onSendMessage: (String, List<Attachment>) -> Unit) {
    val enabled = state.canSendMessage && (state.inputValue.isNotBlank() || state.attachments.isNotEmpty())
    IconButton(onClick = { onSendMessage(state.inputValue, state.attachments) }, enabled = enabled) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Send,
            contentDescription = "Send",
            tint = if (enabled) ChatTheme.colors.primaryAccent else ChatTheme.colors.disabled,
        )
    }
}

@Composable
private fun DefaultAttachmentsPreview(attachments: List<Attachment>, onAttachmentRemoved: (Attachment) -> Unit) {
    Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        attachments.forEach { attachment ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = attachment.title ?: attachment.name ?: attachment.type ?: "",
                    modifier = Modifier.weight(1f),
                    color = ChatTheme.colors.textHighEmphasis,
                )
                IconButton(onClick = { onAttachmentRemoved(attachment) }) {
                    Icon(Icons.Filled.Close, contentDescription = null, tint = ChatTheme.colors.textLowEmphasis)
                }
            }
        }
    }
}
