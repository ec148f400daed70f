/*
 * Picks the preview image URL. Photos and PDFs both use squareThumbUrl, unlike
 * AttachmentItemImageUrl, which gives photos their full url. Stories use associatedPhotoUrl, and
 * other types get null.
 */
package org.welraria.mobile.chat.ui.attachments

class AttachmentPreviewItemImageUrl(
    private val attachment: ArtifactAttachment
) : () -> String? {
    override fun invoke(): String? {
        return when {
            this.attachment.isPhoto() || this.attachment.isPdf() ->
                this.attachment.squareThumbUrl
            this.attachment.isStory() ->
                this.attachment.associatedPhotoUrl
            else -> null
        }
    }
}
