package org.welraria.mobile.chat.ui.attachments

import org.welraria.shared.constants.memories.ArtifactContentCategory

class AttachmentItemIcon(
    private val attachment: ArtifactAttachment,
) : () -> Int? {
    override fun invoke(): Int? {
        // Order matters: a PDF or DOCUMENT-category item gets the document icon even if later
        // checks match. Null means no icon.
        return when {
            isPdf(this.attachment) || this.attachment.contentCategory == ArtifactContentCategory.DOCUMENT ->
                org.welraria.mobile.shared.R.drawable.document_icon

            isPhoto(this.attachment) ->
                org.welraria.mobile.shared.R.drawable.photo_icon

            isStory(this.attachment) ->
                org.welraria.mobile.shared.R.drawable.story_icon

            isAudio(this.attachment) ->
                org.welraria.mobile.shared.R.drawable.audio_icon

            else -> null
        }
    }
}
