package org.welraria.mobile.artifact

import android.content.Context
import android.util.Log
import java.io.File
import java.util.Date
import kotlin.collections.firstOrNull
import kotlin.text.isBlank
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.FSBaseMemoryClient
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.Analytics
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType

class ArtifactSyncRepository constructor(private val context: Context) {

    companion object : SingletonHolder<ArtifactSyncRepository, Context>(::ArtifactSyncRepository) {
        private val LOG_TAG = ArtifactSyncRepository::class.java.simpleName

        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository {
            // The singleton always keeps the application context, whatever context is passed, so
            // every caller shares one instance that holds no Activity.
            return super.getInstance(arg.applicationContext)
        }
    }

    private suspend fun FSBaseMemoryClient.UploadResponse.processPdfUpload(
        tempFile: File,
        localArtifact: ArtifactEntity
    ): ProcessedArtifactResult {
        return runCatching {
            Log.d(LOG_TAG, "processPdfUpload")
            // The server copy takes the local row's _id so later writes update this artifact's
            // local record.
            val uploadedArtifact = artifact?.asArtifactEntity()?.copy(
                _id = localArtifact._id
            )
            if (uploadedArtifact?.serverId != null && isSuccess()) {
                val artifactId = uploadedArtifact.serverId!!

                // Wait until the server has finished processing the upload.
                val checkedArtifact = waitForUploadImageProcessing(fsPdfClient, uploadedArtifact)

                // use whatever we got back if nonnull, but otherwise default back to the original uploadedArtifact
                val processedArtifact = checkedArtifact?.asArtifactEntity()?.copy(
                    _id = localArtifact._id
                ) ?: uploadedArtifact

                val contentCategory = localArtifact.contentCategories.firstOrNull()
                // An empty category list or a PHOTO category sends no update.
                if (contentCategory != null && contentCategory != ArtifactContentCategory.PHOTO) {
                    fsPhotosClient.updatePhotoContentCategory(artifactId, contentCategory)
                }

                val pidToTag = localArtifact.pidToTag
                // Tagging happens only in the app named "FS-Android-Tree", and a blank pid is
                // skipped.
                if (AppConfig.getSimpleAppName() == "FS-Android-Tree" && pidToTag != null && !pidToTag.isBlank()) {
                    val tagName = getTagName(pidToTag)
                    val tagSuccess = fsPdfClient.tagTreePersonToMemory(artifactId.value, pidToTag, tagName)
                    if (tagSuccess) {
                        artifactRepository.upsertIntoArtifactList(pidToTag, ArtifactType.PDF, false, processedArtifact)
                    }
                }
                val serverAlbumId = localArtifact.serverAlbumId
                // An album id of zero or below is skipped.
                if (serverAlbumId != null && serverAlbumId > 0) {
                    AlbumRepository.getInstance(context).addArtifactsToAlbum(serverAlbumId, processedArtifact)
                }
                artifactRepository.upsertIntoArtifactList("MY_UPLOADS_KEY", ArtifactType.PDF, false, processedArtifact)

                Analytics.tagObsolete("PDF uploaded")
                updateTags(localArtifact.localId!!, processedArtifact.serverId!!, processedArtifact.category)

                // 409s indicate a duplicate upload.
                if (responseCode == 409) {
                    // A 409 that still returned a server artifact is recorded as uploaded first,
                    // then handled as a duplicate.
                    handleDuplicateUploadResponse(this@ArtifactSyncRepository, localArtifact)
                }
                tempFile.delete()
                Log.d(LOG_TAG, "PDF uploaded")
            } else {
                Log.d(LOG_TAG, "PDF upload failed, responseCode=" + responseCode)
                if (responseCode == -2) {
                    memoryFailure(localArtifact, R.string.sync_add_pdf_upload_too_big, tempFile)
                } else if (responseCode == 409) {
                    memoryFailure(localArtifact, R.string.sync_add_pdf_upload_duplicate, tempFile)
                } else if (isResponseCodeRetryable(responseCode)) {
                    localArtifact.attempts += 1
                    localArtifact.lastAttempt = Date().time
                    artifactRepository.upsertArtifacts(false, localArtifact)
                    // The count includes this failure, so the 10th retryable failure (attempts ==
                    // 10) gives up rather than returning a retry result.
                    if (localArtifact.attempts < 10) {
                        return@runCatching ProcessedArtifactResult(localArtifact, uploadedArtifact, true)
                    }
                    // Too many attempts: give up and report the failure
                    memoryFailure(localArtifact, R.string.failed_upload_pdf_notification_body, tempFile)
                } else {
                    memoryFailure(localArtifact, R.string.failed_upload_pdf_notification_body, tempFile)
                }
            }
            // Both success and non-retryable failure end here with no retry flag.
            ProcessedArtifactResult(localArtifact, uploadedArtifact)
        }.onFailure { e ->
            Log.e(LOG_TAG, "PDF upload failed with exception", e)
            if (e !is Exception) throw e
        }.onSuccess {
            // This also runs for failed responses that threw nothing, so it checks the response
            // again.
            if (isSuccess()) {
                Log.d(LOG_TAG, "PDF upload completed successfully")
            }
        }.getOrDefault(ProcessedArtifactResult(localArtifact, null))
    }
}
