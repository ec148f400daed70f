// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.ui.attachments

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.compose.state.messages.attachments.AttachmentState

/**
 * Draws attachments that [canHandle] accepts: [content] inside a message, [previewContent] (if
 * any) in the composer before sending. The first factory of the theme that accepts a message's
 * attachments draws them.
 */
open class AttachmentFactory(
    val canHandle: (attachments: List<Attachment>) -> Boolean,
    val previewContent: (
        @Composable (
            modifier: Modifier,
            attachments: List<Attachment>,
            onAttachmentRemoved: (Attachment) -> Unit,
        ) -> Unit
    )? = null,
    val content: @Composable (modifier: Modifier, attachmentState: AttachmentState) -> Unit,
)
