package org.welraria.mobile.artifact

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.data.FSBaseMemoryClient
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.Analytics

class ArtifactSyncRepository private constructor(context: Context) {

    companion object :
        SingletonHolder<ArtifactSyncRepository, Context>({
            ArtifactSyncRepository(it.applicationContext)
        }) {
        private const val LOG_TAG = "ArtifactSyncRepository"
        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository = super.getInstance(arg.applicationContext)

        private fun handleDuplicateUploadResponse(repository: ArtifactSyncRepository, entity: ArtifactEntity) {
            // A duplicate upload is reported through the same notification as an upload error.
            val body = repository.context.getString(R.string.sync_add_pdf_upload_duplicate)
            repository.notifyUserOfUploadError(entity, body)
        }
    }
    private val context = context

    // Polls the server for the uploaded artifact while its image processing is still pending.
    private suspend fun FSBaseMemoryClient.waitForUploadImageProcessing(
        artifact: ArtifactEntity,
    ): ArtifactDto? {
        // Without a server id there is nothing to poll, so the result is null.
        val serverId = artifact.serverId ?: return null
        val start = System.currentTimeMillis()
        val imageProcessingFlow = flow {
            // This loop never ends on its own; takeWhile cancels the flow.
            while (true) {
                val response = this@waitForUploadImageProcessing.getArtifact(serverId)
                emit(response)
            }
        }
            .takeWhile {
                val currentTime = System.currentTimeMillis()
                // Integer division, so 2999 ms counts as 2 seconds.
                val elapsedSeconds = (currentTime - start) / 1000
                val outputArtifact = it.artifact
                // Polling stops once the server reports derivatives or dimensions, or once the
                // time limit has passed.
                outputArtifact.derivatives.isNullOrEmpty() &&
                        outputArtifact.dimensions.isNullOrEmpty() &&
                        elapsedSeconds <= LIMIT_SECONDS_IMAGE_PROCESSING
            }
        return imageProcessingFlow
            .map { it.artifact }
            .lastOrNull()
    }

    private suspend fun processPhotoDeletion(serverArtifactId: ArtifactId.Server): Boolean {
        // An exception counts as a failed deletion, the same as a false result.
        val successful = runCatching {
            tombstoneMemory(serverArtifactId)
        }.getOrDefault(false)

        if (!successful) {
            Log.i(LOG_TAG, "Error while attempting to delete photo from server. Artifact id = $serverArtifactId")
        }
        return successful
    }

    private suspend fun processAudioDeletion(serverArtifactId: ArtifactId.Server): Boolean {
        return runCatching {
            val successful = tombstoneMemory(serverArtifactId)
            if (successful) {
                Analytics.tagObsolete("audio delete")
            } else {
                Log.i(LOG_TAG, "Error while attempting to delete audio from server. Artifact id = $serverArtifactId")
            }
            successful
        }.getOrDefault(false)
    }

    // Counts failed attempts; after 10 of them the user is notified and the deletion is treated as done.
    private suspend fun processStoryDeletion(
        serverArtifactId: ArtifactId.Server,
        artifactEntity: ArtifactEntity
    ): Boolean = withContext(Dispatchers.IO) {
        val result: Boolean = runCatching {
            val successful = tombstoneMemory(serverArtifactId)
            var maxedOutAttempts = false
            if (successful) {
                Analytics.tagObsolete("story: delete")
            } else {
                // The incremented count is stored before the limit check, so it carries over
                // between calls; the tenth failure notifies the user.
                artifactEntity.attempts++
                getArtifactRepository().upsertArtifacts(false, artifactEntity)
                if (artifactEntity.attempts >= 10) {
                    maxedOutAttempts = true
                    val body = context.getString(R.string.failed_upload_story_notification_body)
                    notifyUserOfUploadError(artifactEntity, body)
                }
            }
            // True means the deletion is finished, either because it succeeded or because the
            // attempts ran out.
            successful || maxedOutAttempts
        }.getOrDefault(true)
        return@withContext result
    }

    private suspend fun processPdfDeletion(
        serverArtifactId: ArtifactId.Server
    ): Boolean {
        return runCatching {
            val successful = tombstoneMemory(serverArtifactId)
            if (successful) {
                Analytics.tagObsolete("pdf: delete")
            } else {
                Log.i(LOG_TAG, "Error while attempting to delete PDF from server. Artifact id = $serverArtifactId")
            }
            successful
        }.getOrDefault(false)
    }
}
