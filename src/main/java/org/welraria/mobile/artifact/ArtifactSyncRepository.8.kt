package org.welraria.mobile.artifact

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.util.Date
import java.util.MissingFormatArgumentException
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.FSBaseMemoryClient
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.events.PhotoUploadedEvent
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.MediaType
import org.welraria.mobile.worker.syncNewMessagesWorkRequest
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType
import org.greenrobot.eventbus.EventBus

class ArtifactSyncRepository private constructor(
    private val context: Context,
    private val db: AppDatabase = AppDatabase.getInstance(context)
) {

    companion object : SingletonHolder<ArtifactSyncRepository, Context>(::ArtifactSyncRepository) {
        private val LOG_TAG = ArtifactSyncRepository::class.java.simpleName

        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository = super.getInstance(arg.applicationContext)
    }

    /**
     * Reconciles the server's answer to a photo upload with the local artifact. On success the upload is
     * finished (processing, tagging, lists, album, analytics); on failure the user is notified or a retry
     * is requested. Any exception yields a result that asks for a retry.
     */
    private suspend fun FSBaseMemoryClient.UploadResponse.processPhotoUpload(
        tempFile: File,
        localArtifact: ArtifactEntity,
    ): ProcessedArtifactResult {
        return runCatching {
            // Copies the local _id and isSource onto the server's artifact, so later writes
            // address the same local row.
            val serverEntity = artifact?.asArtifactEntity()?.copy(_id = localArtifact._id, isSource = localArtifact.isSource)

            // A success code without an artifact in the body is handled as a failure.
            if (serverEntity == null || !isSuccess) {
                Log.e(LOG_TAG, "photo upload failed, responseCode=$responseCode, serverArtifact=$serverEntity")

                when (responseCode) {
                    -2 ->
                        memoryFailure(localArtifact, R.string.sync_add_photo_upload_too_big, tempFile)
                    HTTP_CONFLICT -> {
                        // The media store URI is taken from the temp file, so it must be read
                        // before the file is deleted.
                        val uri = getMediaStoreUri(tempFile, MediaType.IMAGE)
                        memoryFailure(localArtifact, R.string.sync_add_photo_upload_duplicate, tempFile, uri)
                        tempFile.delete()
                        artifact?.let { dto ->
                            val existingEntity = artifactRepository.getArtifact(ArtifactId.Server(dto.id), false)
                            EventBus.getDefault().post(
                                PhotoUploadedEvent(
                                    ArtifactAdapter.toDomainFromEntity(localArtifact),
                                    existingEntity?.let { ArtifactAdapter.toDomainFromEntity(it) }
                                )
                            )
                        }
                    }
                    else -> {
                        if (isResponseCodeRetryable(responseCode)) {
                            // The count and time are stored before the retry decision, so they are
                            // in the database whether or not another attempt follows.
                            localArtifact.attempts += 1
                            localArtifact.lastAttempt = Date().time
                            artifactRepository.upsertArtifacts(false, localArtifact)
                            // keep retrying until the attempt limit is reached
                            if (localArtifact.attempts < 10) {
                                // Leaving runCatching early also skips the message attachment
                                // update below. Attempts were already saved, so after the tenth
                                // counted failure (attempts = 10) the upload is given up and
                                // reported instead.
                                return@runCatching ProcessedArtifactResult(localArtifact, serverEntity, true)
                            }
                            memoryFailure(localArtifact, R.string.failed_upload_photo_notification_body, tempFile)
                        } else {
                            memoryFailure(localArtifact, R.string.failed_upload_photo_notification_body, tempFile)
                        }
                    }
                }
            } else {
                // A missing server id throws, which ends in the retry result.
                val serverArtifactId = serverEntity.serverId
                    ?: throw MissingFormatArgumentException("Could not process photo upload for artifact=$localArtifact, missing artifactId from server")
                val isDoc = (localArtifact.contentCategories).contains(ArtifactContentCategory.DOCUMENT)

                // use the server's artifact once image processing is done, when it is available
                val processedEntity = getFsPhotosClient().waitForUploadImageProcessing(serverEntity)
                    ?.asArtifactEntity()
                    ?.copy(_id = localArtifact._id)
                    ?: serverEntity

                // Only the first category is checked, and the local categories are applied only
                // when the server accepted the change.
                localArtifact.contentCategories.firstOrNull()
                    ?.takeIf { it != ArtifactContentCategory.PHOTO }
                    ?.let { category ->
                        if (getFsPhotosClient().updatePhotoContentCategory(serverArtifactId, category).isSuccess) {
                            processedEntity.contentCategories = localArtifact.contentCategories
                            processedEntity.contentCategory = localArtifact.contentCategory
                        }
                    }

                val exifRotation = GraphicsUtil.getExifRotation(tempFile.path)
                // A nonzero EXIF rotation is only reported, not corrected.
                if (exifRotation != 0) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("PhotoUpload rotation ($exifRotation) missed for artifact: $serverArtifactId"))
                }

                if (AppConfig.getSimpleAppName() != "FS-Android-Tree") {
                    EventBus.getDefault().post(
                        PhotoUploadedEvent(
                            ArtifactAdapter.toDomainFromEntity(localArtifact),
                            ArtifactAdapter.toDomainFromEntity(processedEntity)
                        )
                    )
                } else {
                    // Sticky, so subscribers that register later still receive the event; tagging
                    // a person happens only in this app.
                    EventBus.getDefault().postSticky(
                        PhotoUploadedEvent(
                            ArtifactAdapter.toDomainFromEntity(localArtifact),
                            ArtifactAdapter.toDomainFromEntity(processedEntity)
                        )
                    )
                    val pidToTag = localArtifact.pidToTag
                    if (!pidToTag.isNullOrBlank()) {
                        val tagName = getTagName(pidToTag)
                        if (getFsPhotosClient().hardTagTreePersonToMemory(
                                serverArtifactId.value,
                                pidToTag,
                                tagName,
                                localArtifact.width,
                                localArtifact.height
                            ) != null
                        ) {
                            artifactRepository.upsertIntoArtifactList(pidToTag, ArtifactType.PHOTO, false, processedEntity)
                        } else {
                            notifyUserOfUploadError(localArtifact, context.getString(R.string.sync_add_photo_upload_failed))
                        }
                    }
                }

                artifactRepository.upsertIntoArtifactList("MY_UPLOADS_KEY", ArtifactType.PHOTO, false, processedEntity)

                // Album ids of zero or below are ignored.
                localArtifact.serverAlbumId?.takeIf { it > 0 }?.let { albumId ->
                    AlbumRepository.getInstance(context).addArtifactsToAlbum(albumId, processedEntity)
                }

                val typeKey = if (isDoc) "document" else "photo"
                Analytics.tagObsolete("photo uploaded", "content category", typeKey)
                Analytics.tag(context, "photo: upload", "content category", typeKey)

                // A null localId throws here and leads to the retry result.
                updateTags(localArtifact.localId!!, serverArtifactId, processedEntity.category)

                // handle 409 error - sending a notification to the user
                if (!localArtifact.isSource && !localArtifact.isStory && responseCode == HTTP_CONFLICT) {
                    notifyUserOfUploadError(
                        localArtifact,
                        context.getString(R.string.sync_add_photo_upload_duplicate),
                        getMediaStoreUri(tempFile, MediaType.IMAGE)
                    )
                }

                // The temp file is deleted only after the entity is stored, so a failed write
                // leaves the file for the next attempt.
                artifactRepository.upsertArtifacts(true, processedEntity)
                tempFile.delete()
                updateQueuedSource(processedEntity)
                Log.d(LOG_TAG, "photo uploaded")
            }

            // point message attachments at the uploaded artifact, or drop them when the server has none
            serverEntity?.let { entity ->
                if (entity.serverId != null) {
                    db.messageDao().updateAttachmentId(localArtifact._id.toString(), entity.artifactId.toString())
                } else {
                    db.messageDao().deleteAttachmentJava(localArtifact._id.toString())
                }
                syncNewMessagesWorkRequest(context)
            }

            ProcessedArtifactResult(localArtifact, serverEntity)
        }
            .onFailure { e ->
                Log.e(LOG_TAG, "Photo upload failed with exception", e)
                // Errors are rethrown; any Exception is swallowed and getOrDefault turns it into a
                // result with no server entity and a retry request.
                if (e !is Exception) throw e
            }
            .onSuccess {
                if (this@processPhotoUpload.isSuccess) {
                    Log.d(LOG_TAG, "Photo upload completed successfully")
                }
            }
            .getOrDefault(ProcessedArtifactResult(localArtifact, null, true))
    }
}
