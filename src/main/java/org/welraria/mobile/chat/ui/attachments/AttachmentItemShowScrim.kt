/*
 * Decides whether an attachment item gets a scrim over its image.
 */
package org.welraria.mobile.chat.ui.attachments

class AttachmentItemShowScrim(
    private val attachment: ArtifactAttachment
) : () -> Boolean {
    override fun invoke(): Boolean {
        return this.attachment.isPdf()
                || this.attachment.isPhoto()
                || this.attachment.isStory() && this.attachment.associatedPhotoUrl != null
    }
}
