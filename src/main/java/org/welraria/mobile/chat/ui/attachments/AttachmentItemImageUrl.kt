/*
 * Chooses the image URL for an attachment item: the full url for photos, the square thumbnail for
 * PDFs, the associated photo for stories, and null otherwise.
 */
package org.welraria.mobile.chat.ui.attachments

class AttachmentItemImageUrl(
    private val attachment: ArtifactAttachment
) : () -> String? {
    override fun invoke(): String? {
        return when {
            this.attachment.isPhoto() -> this.attachment.url
            this.attachment.isPdf() -> this.attachment.squareThumbUrl
            this.attachment.isStory() -> this.attachment.associatedPhotoUrl
            else -> null
        }
    }
}
