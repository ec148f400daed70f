package org.welraria.mobile.artifact

import android.content.Context
import android.util.Log
import java.io.File
import java.util.Date
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.FSBaseMemoryClient
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.Analytics
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.memories.VisibilityType
import org.greenrobot.eventbus.EventBus

class ArtifactSyncRepository private constructor(private val context: Context) {

    companion object : SingletonHolder<ArtifactSyncRepository, Context>(::ArtifactSyncRepository) {
        private val LOG_TAG = ArtifactSyncRepository::class.java.simpleName

        // The singleton is always created with the application context
        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository =
            super.getInstance(arg.applicationContext)
    }

    /**
     * Handles a story upload response and returns the result for the local artifact; failures go
     * through memoryFailure or a stored retry.
     */
    private suspend fun FSBaseMemoryClient.UploadResponse.processStoryUpload(
        tempFile: File,
        localArtifact: ArtifactEntity
    ): ProcessedArtifactResult {
        val result = runCatching {
            Log.d(
                LOG_TAG, "Upload story response: " + responseCode +
                        "; path: " + tempFile.path + "; artifact=" + artifact?.asArtifactEntity()
            )
            // The server copy keeps the local row's _id.
            val artifactEntity = artifact?.asArtifactEntity()?.copy(_id = localArtifact._id)
            val serverId = artifactEntity?.serverId

            if (artifactEntity == null || serverId == null) {
                Log.e(LOG_TAG, "story upload failed, responseCode=" + responseCode + ", serverArtifact=" + artifactEntity)
                when {
                    responseCode == -2 ->
                        memoryFailure(localArtifact, R.string.sync_add_story_upload_too_big, tempFile)
                    responseCode == 409 ->
                        memoryFailure(localArtifact, R.string.sync_add_story_upload_duplicate, tempFile)
                    isResponseCodeRetryable(responseCode) -> {
                        localArtifact.attempts++
                        localArtifact.lastAttempt = Date().time
                        // The raised count and time are stored before the limit check, so they are
                        // persisted whether the upload is retried or given up.
                        artifactRepository.upsertArtifacts(false, localArtifact)
                        // Give up once the attempt limit is reached
                        if (localArtifact.attempts < 10) {
                            // The counter is raised before this check, so attempts 1 to 9 ask for
                            // a retry and the tenth failure falls through to memoryFailure.
                            return@runCatching ProcessedArtifactResult(localArtifact, artifactEntity, true)
                        }
                        memoryFailure(localArtifact, R.string.failed_upload_story_notification_body, tempFile)
                    }
                    else ->
                        memoryFailure(localArtifact, R.string.failed_upload_story_notification_body, tempFile)
                }
                // Here artifactEntity is either null or has no serverId.
                return@runCatching ProcessedArtifactResult(localArtifact, artifactEntity)
            }

            // If updating the visibility fails, delete the story so it doesn't stay public
            if (localArtifact.visibility == VisibilityType.PRIVATE) {
                // The local visibility is copied onto the server entity before it is sent in the
                // update.
                artifactEntity.visibility = localArtifact.visibility
                val updateResponse = fsStoriesClient.updateVisibilityOnStory(ArtifactAdapter.toDtoFromEntity(artifactEntity))
                if (!updateResponse.isSuccess) {
                    val message = context.getString(R.string.failed_upload_story_notification_body)
                    notifyUserOfUploadError(localArtifact, message)
                    processStoryDeletion(serverId, artifactEntity)
                }
            }

            // Wait for successful upload and re-request entity
            val updatedArtifact = fsStoriesClient.waitForUploadImageProcessing(artifactEntity)
                ?.asArtifactEntity()?.copy(_id = localArtifact._id) ?: artifactEntity

            //Tag artifact with Pid if available
            localArtifact.pidToTag?.let { pid ->
                if (AppConfig.getSimpleAppName() == "FS-Android-Tree" && !pid.isNullOrBlank()) {
                    val tagName = getTagName(pid)
                    if (fsStoriesClient.tagTreePersonToMemory(serverId.value, pid, tagName)) {
                        artifactRepository.upsertIntoArtifactList(
                            pid, ArtifactType.STORY, false, updatedArtifact
                        )
                    }
                }
            }
            //Add story to album
            localArtifact.serverAlbumId?.takeIf { it > 0 }?.let { albumId ->
                AlbumRepository.getInstance(context).addArtifactsToAlbum(albumId, updatedArtifact)
            }
            // Add story to the uploads list
            artifactRepository.upsertIntoArtifactList(
                "MY_UPLOADS_KEY", ArtifactType.STORY, false, updatedArtifact
            )
            // The temp file is removed here only after the story is listed; the failure paths pass
            // it to memoryFailure instead.
            tempFile.delete()

            // associate the story's artifacts
            associateStoryArtifacts(updatedArtifact)

            val visibility = localArtifact.visibility?.type ?: ""
            Analytics.tagObsolete("story add", "visibility", visibility)
            Analytics.tag(context, "story: add")
            // A null localId throws here, which is caught and becomes the default result.
            updateTags(
                localArtifact.localId!!, updatedArtifact.serverId!!, ArtifactCategory.TEXT
            )
            // The Tree app posts a sticky event, so a subscriber that registers later still
            // receives it.
            when (AppConfig.getSimpleAppName()) {
                "FS-Android-Tree" -> EventBus.getDefault().postSticky(StoryProcessedEvent(ArtifactAdapter.toDomainFromEntity(updatedArtifact)))
                else -> EventBus.getDefault().post(StoryProcessedEvent(ArtifactAdapter.toDomainFromEntity(updatedArtifact)))
            }

            ProcessedArtifactResult(localArtifact, artifactEntity)
        }

        val exception = result.exceptionOrNull()
        if (exception != null) {
            Log.e(LOG_TAG, "Story upload failed with exception", exception)
            // Only non-Exception throwables propagate; any Exception thrown in the block is logged
            // and turned into the default result below.
            if (exception !is Exception) {
                throw exception
            }
        }

        // This logs only when the block completed and the response itself reports success.
        if (result.isSuccess && isSuccess()) {
            Log.d(LOG_TAG, "Story upload completed successfully")
        }
        // An exception yields a result built like the retryable branch, with the third argument
        // true and no server entity.
        return result.getOrDefault(ProcessedArtifactResult(localArtifact, null, true))
    }

}
