package org.welraria.mobile.chat.ui.attachments

/**
 * Media and link attachments are held in separate lists. A null media entry is an attachment
 * still loading.
 */
internal data class AttachmentState(
    val mediaAttachments: List<ArtifactAttachment?> = emptyList(),
    val linkAttachments: List<ArtifactAttachment> = emptyList(),
    val shouldLoad: Boolean = false
)
