package org.welraria.mobile.artifact

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.net.URL
import java.util.UUID
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.data.FSStoriesClient
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.utility.inputStreamToString

/**
 * Fetch story contents from the web or the local filesystem and save in [ArtifactEntity]
 */
private suspend fun ArtifactRepository.fetchStoryContent(artifact: ArtifactEntity) {
    val url = artifact.url ?: return // Expecting the object to have a URL

    // Content already loaded and not expired
    if (!artifact.filePath.isNullOrBlank() && !artifact.body.isNullOrBlank() && !artifact.isExpired()) return

    // A stored filePath means the content was cached before, so it is re-read locally; otherwise
    // it is fetched from the URL and cached.
    val artifactFilePath = artifact.filePath
    val storyContent = if (!artifactFilePath.isNullOrBlank()) {
        runCatching {
            val fis = if (artifactFilePath.startsWith("file://")) {
                FileInputStream(File(artifactFilePath.substring(7)))
            } else if (artifactFilePath.contains('/')) {
                FileInputStream(File(artifactFilePath))
            } else {
                // A bare name with no slash refers to a file in the app's private files directory,
                // as written below.
                context.openFileInput(artifactFilePath)
            }

            fis.inputStreamToString() to artifactFilePath
        }.onFailure {
            // runCatching also catches Errors; only Exceptions are logged and swallowed.
            if (it !is Exception) throw it
            Log.e(ArtifactRepository.LOG_TAG, "Error loading story content from filePath", it)
        }
    } else {
        val content = runCatching {
            if (url.startsWith("file:")) {
                URL(url).openStream().inputStreamToString()
            } else {
                FSStoriesClient.getInstance(context).retrieveStoryText(url)
            }
        }.onFailure {
            if (it !is Exception) throw it
            Log.e(ArtifactRepository.LOG_TAG, "Error loading story content from file URL", it)
        }.getOrNull()
        // On a failed fetch nothing is cached and the artifact stays unchanged.
        if (content == null) return

        // A name-based UUID of the URL, so the same URL always maps to the same file and a
        // re-fetch overwrites it.
        val filename = UUID.nameUUIDFromBytes(url.toByteArray()).toString() + ".txt"
        runCatching {
            context.openFileOutput(filename, Context.MODE_PRIVATE).use {
                it.write(content.toByteArray())
            }

            content to filename
        }.onFailure {
            if (it !is Exception) throw it
            Log.e(ArtifactRepository.LOG_TAG, "Failed to store story content in filename=$filename", it)
        }
    }

    // If caching failed, the fetched body is dropped too, so body and filePath are set together.
    if (storyContent.isSuccess) {
        val (content, filePath) = storyContent.getOrThrow()

        Log.d(ArtifactRepository.LOG_TAG, "Successfully fetch story content. body=$content, filePath=$filePath")

        artifact.body = content
        artifact.filePath = filePath
        artifact.description = artifact.description.takeIfNotBlank() ?: content.take(200)

        db.artifactDao().update(artifact)
    }
}
