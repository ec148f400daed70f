/*
 * Passes the attachments of the message held in the given attachment state to the view model's
 * getAttachments.
 */
package org.welraria.mobile.chat.ui.attachments

import io.getstream.chat.android.compose.state.messages.attachments.AttachmentState

internal suspend fun loadAttachments(messageAttachmentViewModel: AttachmentViewModel, attachments: AttachmentState) {
    messageAttachmentViewModel.getAttachments(attachments.message.attachments)
}
