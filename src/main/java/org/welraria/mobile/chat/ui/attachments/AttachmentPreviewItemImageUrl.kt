package org.welraria.mobile.chat.ui.attachments

class AttachmentPreviewItemImageUrl(
    private val attachment: ArtifactAttachment
) : () -> String? {
    override fun invoke(): String? {
        // Unlike the full item, previews use the square thumbnail for photos too.
        return when {
            isPhoto(this.attachment) || isPdf(this.attachment) ->
                this.attachment.squareThumbUrl
            isStory(this.attachment) ->
                this.attachment.associatedPhotoUrl
            else -> null
        }
    }
}
