package org.welraria.mobile.domain

import android.content.Context
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.asMemory
import org.welraria.mobile.portrait.model.Portrait
import org.welraria.shared.constants.memories.ArtifactType

/**
 * @return true if this memory is a Photo.
 */
val Memory?.isPhoto
    get() = this?.type == ArtifactType.PHOTO

/**
 * @return true if this memory is a PDF.
 */
val Memory?.isPdf
    get() = this?.type == ArtifactType.PDF

/**
 * @return true if this memory is a Story.
 */
val Memory?.isStory
    get() = this?.type == ArtifactType.STORY

/**
 * @return true if this memory is a Audio.
 */
val Memory?.isAudio
    get() = this?.type == ArtifactType.AUDIO

/**
 * @return the Memory object associated with this ArtifactIdOrFilePath object.
 */
suspend fun ArtifactIdOrFilePath.toMemory(context: Context): Memory? {
    val repository = ArtifactRepository.getInstance(context)
    // artifactId wins when both are set; when neither is set, the result is null.
    return if(artifactId != null) {
        repository.getArtifact(artifactId, true, null)?.asMemory()
    } else if(filePath != null) {
        // A local file path is always turned into a PHOTO memory, whatever the file holds.
        ArtifactAdapter.memoryFromFilePath(filePath, ArtifactType.PHOTO)
    } else {
        null
    }
}

/**
 * @return the ArtifactIdOrFilePath object associated with this Memory object.
 */
fun Memory?.toArtifactIdOrFilePath() =
    this?.let {
        // A null Memory gives a null result instead of an ArtifactIdOrFilePath.
        ArtifactIdOrFilePath(it)
    }

/**
 * @return the ArtifactIdOrFilePath object associated with this Portrait object.
 */
fun Portrait?.toArtifactIdOrFilePath() =
    this?.let {
        ArtifactIdOrFilePath(it)
    }
