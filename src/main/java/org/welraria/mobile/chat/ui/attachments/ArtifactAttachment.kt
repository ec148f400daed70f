package org.welraria.mobile.chat.ui.attachments

import android.net.Uri
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactScreeningState
import org.welraria.shared.constants.memories.ArtifactType

/**
 * Height and width are 0 when unknown.
 */
data class ArtifactAttachment(
    val artifactId: Long?, // null for link attachments
    val isMemory: Boolean,
    val artifactType: ArtifactType,
    val contentCategory: ArtifactContentCategory?,
    val url: String?,
    val thumbUrl: String?,
    val squareThumbUrl: String?,
    val title: String?,
    val description: String?,
    val associatedPhotoUrl: String?,
    val associatedAudioUrl: String?,
    val height: Int,
    val width: Int,
    val screeningState: ArtifactScreeningState?,
    val fileName: String?
) {
    /** Returns url as an [Uri] if it can be parsed, or as a [String] otherwise. */
    val imageModel: Any?
        get() = runCatching { Uri.parse(url) }.getOrNull() ?: url

    /**
     * Both artifactId and fileName are null here, which also matches
     * possiblyDeletedArtifactAttachment placeholders; isMemory is what tells them apart.
     */
    fun isLink(): Boolean =
        artifactId == null && fileName == null
}
