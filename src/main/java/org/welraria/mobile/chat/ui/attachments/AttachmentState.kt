package org.welraria.mobile.chat.ui.attachments

/**
 * Media and link attachments are held in separate lists.
 */
internal data class AttachmentState(
    val mediaAttachments: List<ArtifactAttachment> = emptyList(),
    val linkAttachments: List<ArtifactAttachment> = emptyList(),
    val shouldLoad: Boolean = false
)
