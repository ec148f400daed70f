/*
 * Shows the preview for one index of a lazy list and builds the removal request on click. The
 * request is a new Attachment whose extra data tells the receiver which item to drop. Link
 * attachments are read from the state when the click happens, not when the item is composed.
 */
package org.welraria.mobile.chat.ui.attachments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

import io.getstream.chat.android.client.models.Attachment

private class IndexedItemContent(
    private val items: List<ArtifactAttachment?>,
    private val onAttachmentRemoved: (attachment: Attachment) -> Unit,
    private val stateDelegate: State<AttachmentState>,
) {
        @Composable
        operator fun LazyItemScope.invoke(index: Int) {
            val attachment = items[index]
            AttachmentPreviewItem(
                attachment = attachment,
                sizeDp = 72.dp,
                onClickRemove = {
                    val removed = Attachment()
                    // artifacts are identified by id, other attachments by their position after the links
                    if (attachment != null) {
                        // Memory items send their artifactId as text. Other items send their
                        // fileName, or an empty string when it is null.
                        removed.extraData["id"] = if (attachment.isMemory) attachment.artifactId.toString() else attachment.fileName ?: ""
                    } else {
                        // For example, with 2 link attachments, a null item at index 1 reports
                        // attachmentIndex 3.
                        removed.extraData["attachmentIndex"] = index + stateDelegate.value.linkAttachments.size
                    }
                    onAttachmentRemoved(removed)

                }
            )
        }
    }
