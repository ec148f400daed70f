/*
 * Picks a tinted drawable resource id for an attachment by checking its type in a fixed order, and
 * returns null when no type matches.
 */
package org.welraria.mobile.chat.ui.attachments

import org.welraria.shared.constants.memories.ArtifactContentCategory

class AttachmentItemIcon(
    private val attachment: ArtifactAttachment,
) : () -> Int? {
    override fun invoke(): Int? {
        return when {
            // The first matching branch wins, so a PDF or a DOCUMENT-category attachment gets the
            // document icon before the photo, story and audio checks run.
            this.attachment.isPdf() || this.attachment.contentCategory == ArtifactContentCategory.DOCUMENT ->
                org.welraria.mobile.shared.R.drawable.document_icon

            this.attachment.isPhoto() ->
                org.welraria.mobile.shared.R.drawable.photo_icon

            this.attachment.isStory() ->
                org.welraria.mobile.shared.R.drawable.story_icon

            this.attachment.isAudio() ->
                org.welraria.mobile.shared.R.drawable.audio_icon

            else -> null
        }
    }
}
