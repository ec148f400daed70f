/*
 * Turns a stored memory, a piece of link text, or a missing memory into an ArtifactAttachment, and
 * adds checks on the attachment's type. The link and placeholder builders leave artifactId and
 * fileName null, so isLink() is true for both. Only isMemory tells them apart: false for links,
 * true for the placeholder.
 */
@file:JvmName("ArtifactAttachmentKt")

package org.welraria.mobile.chat.ui.attachments

import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.isStory
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType

/**
 * The memory must already have a server id. If serverId or its value is null, the !! throws a
 * NullPointerException instead of returning an attachment.
 */
internal fun artifactAttachmentFromMemory(memory: Memory): ArtifactAttachment {
    return ArtifactAttachment(
        artifactId = memory.serverId?.value!!,
        isMemory = true,
        artifactType = memory.type,
        contentCategory = memory.contentCategory,
        url = memory.url,
        thumbUrl = memory.thumbUrl,
        squareThumbUrl = memory.thumbSquareUrl,
        title = memory.title,
        description = memory.body ?: memory.description,
        associatedPhotoUrl = if (memory.isStory()) {
            // Only stories get a photo: the first associated artifact's square thumbnail, else its
            // full url. It is null when the story has no associated artifacts.
            memory.associatedArtifacts.firstOrNull()?.let { it.thumbSquareUrl ?: it.url }
        } else {
            null
        },
        associatedAudioUrl = memory.associatedAudio?.url,
        width = memory.width,
        height = memory.height,
        screeningState = memory.screeningState,
        fileName = null,
    )
}

internal fun artifactAttachmentFromLinkText(about: String, link: String?) =
    ArtifactAttachment(
        artifactId = null,
        isMemory = false,
        artifactType = ArtifactType.UNKNOWN,
        contentCategory = ArtifactContentCategory.UNKNOWN,
        url = link,
        thumbUrl = null,
        squareThumbUrl = null,
        title = about,
        description = null,
        associatedPhotoUrl = null,
        associatedAudioUrl = null,
        height = 0,
        width = 0,
        screeningState = null,
        fileName = null,
    )

internal fun possiblyDeletedArtifactAttachment() =
    ArtifactAttachment(
        artifactId = null,
        isMemory = true,
        artifactType = ArtifactType.UNKNOWN,
        contentCategory = ArtifactContentCategory.UNKNOWN,
        url = null,
        thumbUrl = null,
        squareThumbUrl = null,
        title = null,
        description = null,
        associatedPhotoUrl = null,
        associatedAudioUrl = null,
        height = 0,
        width = 0,
        screeningState = null,
        fileName = null,
    )

/**
 * These checks look only at artifactType. Link and placeholder attachments are UNKNOWN, so all
 * four return false for them.
 */
internal fun ArtifactAttachment.isPhoto() = artifactType == ArtifactType.PHOTO
internal fun ArtifactAttachment.isPdf() = artifactType == ArtifactType.PDF
internal fun ArtifactAttachment.isStory() = artifactType == ArtifactType.STORY
internal fun ArtifactAttachment.isAudio() = artifactType == ArtifactType.AUDIO
