package org.welraria.mobile.chat.ui.attachments

class AttachmentItemImageUrl(
    private val attachment: ArtifactAttachment
) : () -> String? {
    override fun invoke(): String? {
        // Photos load the full url, PDFs only their square thumbnail; otherwise null.
        return when {
            isPhoto(this.attachment) -> this.attachment.url
            isPdf(this.attachment) -> this.attachment.squareThumbUrl
            isStory(this.attachment) -> this.attachment.associatedPhotoUrl
            else -> null
        }
    }
}
