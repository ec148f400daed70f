/*
 * Decides whether the current user may open an artifact attachment, granting access when its
 * screening state is approved or it is their own.
 */
package org.welraria.mobile.chat.ui.attachments

import org.welraria.shared.constants.memories.ArtifactScreeningState

class AttachmentItemCanUserAccess(
    private val attachment: ArtifactAttachment,
    private val isMine: Boolean
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Any screening state other than APPROVED still passes when isMine is true.
        return this.attachment.screeningState == ArtifactScreeningState.APPROVED
                || this.isMine
    }
}
