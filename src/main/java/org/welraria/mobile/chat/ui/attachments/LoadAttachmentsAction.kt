/*
 * Holds a view model and a fixed list of new attachments. Invoking the action hands that list to
 * the view model's getAttachments.
 */
package org.welraria.mobile.chat.ui.attachments

import io.getstream.chat.android.client.models.Attachment

internal class LoadAttachmentsAction(
    private val viewModel: AttachmentViewModel,
    private val newAttachments: List<Attachment>,
) {
    operator fun invoke() {
        viewModel.getAttachments(newAttachments)
    }
}
