/*
 * Maps an attachment to an untinted drawable for previews, keeping the branch order of
 * AttachmentItemIcon but returning the no_tint variants.
 */
package org.welraria.mobile.chat.ui.attachments

import org.welraria.shared.constants.memories.ArtifactContentCategory

class AttachmentPreviewItemMemoryIcon(
    private val attachment: ArtifactAttachment,
) : () -> Int? {
    override fun invoke(): Int? {
        return when {
            // The first match wins, so a PDF or a DOCUMENT-category attachment gets the document
            // icon ahead of the photo, story and audio checks.
            this.attachment.isPdf() || this.attachment.contentCategory == ArtifactContentCategory.DOCUMENT ->
                org.welraria.mobile.shared.R.drawable.document_icon_no_tint

            this.attachment.isPhoto() ->
                org.welraria.mobile.shared.R.drawable.photo_icon_no_tint

            this.attachment.isStory() ->
                org.welraria.mobile.shared.R.drawable.story_icon_no_tint

            this.attachment.isAudio() ->
                org.welraria.mobile.shared.R.drawable.audio_icon_no_tint

            else -> null
        }
    }
}
