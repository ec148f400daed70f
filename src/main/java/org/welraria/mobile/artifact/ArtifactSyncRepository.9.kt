package org.welraria.mobile.artifact

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.util.Date
import java.util.MissingFormatArgumentException
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.FSAudioClient
import org.welraria.mobile.data.FSBaseMemoryClient
import org.welraria.mobile.extensions.equalsAny
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.MediaType
import org.welraria.shared.constants.memories.ArtifactType
import org.greenrobot.eventbus.EventBus

class ArtifactSyncRepository private constructor(private val context: Context) {
    companion object : SingletonHolder<ArtifactSyncRepository, Context>(::ArtifactSyncRepository) {
        private val LOG_TAG = ArtifactSyncRepository::class.java.simpleName

        // always hold on to the application context
        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository = super.getInstance(arg.applicationContext)
    }

    /**
     * Turns an audio upload response into a local result: on success it tags, files and links the
     * new artifact; otherwise it records a failure or schedules a retry. Error throwables
     * propagate, and any Exception becomes a result with a null remote artifact.
     */
    private suspend fun FSBaseMemoryClient.UploadResponse.processAudioUpload(
        tempFile: File,
        localArtifact: ArtifactEntity,
    ): ProcessedArtifactResult {
        return runCatching {
            Log.i(LOG_TAG, String.format("Upload audio response: %d; path: %s", responseCode, tempFile.path))
            // get the processed artifact from the response
            val remoteArtifact = artifact?.asArtifactEntity()?.copy(_id = localArtifact._id)
            // A server id on the returned artifact, not the response code, decides success.
            if (remoteArtifact?.serverId != null) {
                val artifactId = remoteArtifact.serverId
                    ?: throw MissingFormatArgumentException(
                        "Could not process photo upload for artifact=$localArtifact, missing artifactId from server",
                    )
                val memoryClient = fsAudioClient as FSBaseMemoryClient
                // wait for the artifact to be "processed" by the media servers
                val processedArtifact = memoryClient.waitForUploadImageProcessing(remoteArtifact)
                    ?.asArtifactEntity()?.copy(_id = localArtifact._id) ?: run {
                    // fall back to the artifact from the upload response
                    remoteArtifact
                }
                // Read before tagging because the association step below also uses it for the
                // photo list, even outside the tree app.
                val personId = localArtifact.pidToTag
                // Tag the person (only supported in the tree application)
                if (AppConfig.getSimpleAppName() == "FS-Android-Tree" &&
                    localArtifact.attachToArtifact.equalsAny(null, 0L) &&
                    !personId.isNullOrBlank()
                ) {
                    val personName = getTagName(personId)
                    // tag person in the context of this audio
                    val tagged = fsAudioClient.tagTreePersonToAudio(
                        artifactId.value,
                        personId,
                        personName,
                    )
                    if (tagged) {
                        // only insert as a tagged artifact when we're successful tagging a person
                        artifactRepository.upsertIntoArtifactList(
                            personPid = personId,
                            artifactType = ArtifactType.AUDIO,
                            clearExisting = false,
                            newArtifacts = arrayOf(processedArtifact),
                        )
                    }
                }
                // The temp file is removed only on this success path; the failure branches hand it
                // to memoryFailure instead.
                tempFile.delete()
                // A null or non-positive album id skips album placement.
                localArtifact.serverAlbumId?.takeIf { it > 0L }?.let { albumId ->
                    AlbumRepository.getInstance(context).addArtifactsToAlbum(albumId, arrayOf(processedArtifact))
                }
                // associate the audio to the photo
                localArtifact.attachToArtifact?.takeIf { it > 0L }?.let {
                    // associate artifact
                    try {
                        // Failures here are caught locally, so the audio is still added to the
                        // uploads list and its tags updated below.
                        val associationSucceeded = FSAudioClient.getInstance(context).associateArtifact(
                            it,
                            artifactId.value,
                            false,
                        )
                        if (associationSucceeded) {
                            // log memory added event
                            Analytics.tag(context, "audio: attach to photo")
                            // update our local cache...
                            artifactRepository.getArtifact(
                                artifactId = ArtifactId.Server(it),
                                force = false,
                            )?.let { artifactEntity ->
                                // add to artifact
                                artifactEntity.associatedArtifacts += processedArtifact
                                // The photo is refreshed in the person's list only when a person
                                // id was given, but always in the uploads list.
                                if (personId != null) {
                                    artifactRepository.upsertIntoArtifactList(
                                        personPid = personId,
                                        artifactType = ArtifactType.PHOTO,
                                        clearExisting = false,
                                        newArtifacts = arrayOf(artifactEntity),
                                    )
                                }
                                artifactRepository.upsertIntoArtifactList(
                                    personPid = "MY_UPLOADS_KEY",
                                    artifactType = ArtifactType.PHOTO,
                                    clearExisting = false,
                                    newArtifacts = arrayOf(artifactEntity),
                                )
                                // Update main UI
                                val domainArtifactViewModel = ArtifactAdapter.toDomainFromEntity(artifactEntity)
                                EventBus.getDefault().post(
                                    MemoryChangedEvent(domainArtifactViewModel, 4),
                                )
                            }
                        }
                        Log.d(LOG_TAG, "associate photo: $it with audio: $artifactId")
                    } catch (t: Throwable) {
                        Log.e(LOG_TAG, "couldn't associate artifact", t)
                        FirebaseCrashlytics.getInstance().log("couldn't associate artifact for photo: ${t.message}")
                        FirebaseCrashlytics.getInstance().recordException(t)
                    }
                }
                artifactRepository.upsertIntoArtifactList(
                    personPid = "MY_UPLOADS_KEY",
                    artifactType = ArtifactType.AUDIO,
                    clearExisting = false,
                    newArtifacts = arrayOf(processedArtifact),
                )
                // log memory added event
                Analytics.tag(context, "audio: add")
                // A null id on either side throws here, after the lists were updated, and ends in
                // the getOrElse result.
                updateTags(
                    localArtifactId = localArtifact.localId!!,
                    serverArtifactId = processedArtifact.serverId!!,
                    category = processedArtifact.category,
                )
            } else {
                Log.e(LOG_TAG, "audio upload failed, responseCode=$responseCode")
                when {
                    // -2 marks an audio file that is too big to upload
                    responseCode == -2 -> {
                        // Only the too-big case passes a media store URI to the failure handler.
                        memoryFailure(
                            localArtifact = localArtifact,
                            msgResId = R.string.sync_add_audio_upload_too_big,
                            tempFile = tempFile,
                            mediaStoreUri = getMediaStoreUri(tempFile, MediaType.AUDIO),
                        )
                    }
                    responseCode == 409 -> {
                        memoryFailure(
                            localArtifact = localArtifact,
                            msgResId = R.string.sync_add_audio_upload_duplicate,
                            tempFile = tempFile,
                        )
                    }
                    isResponseCodeRetryable(responseCode) -> {
                        // The attempt count is saved before the limit check so it survives between
                        // runs. For example, the ninth failure leaves attempts at 9 and retries,
                        // while the tenth reaches 10 and reports the failure.
                        localArtifact.attempts += 1
                        localArtifact.lastAttempt = Date().time
                        artifactRepository.upsertArtifacts(false, localArtifact)
                        // Return success if we're under retry count
                        if (localArtifact.attempts < 10) {
                            // Leaves runCatching early, so this path skips memoryFailure and the
                            // default result below.
                            return@runCatching ProcessedArtifactResult(localArtifact, remoteArtifact, true)
                        }
                        // tell user that upload failed after 10 attempts
                        memoryFailure(
                            localArtifact = localArtifact,
                            msgResId = R.string.failed_upload_audio_notification_body,
                            tempFile = tempFile,
                        )
                    }
                    else -> {
                        memoryFailure(
                            localArtifact = localArtifact,
                            msgResId = R.string.failed_upload_audio_notification_body,
                            tempFile = tempFile,
                        )
                    }
                }
            }
            // Reached on success and after every failure branch that does not return early, with
            // the default third argument.
            ProcessedArtifactResult(localArtifact, remoteArtifact)
        }.onFailure { e ->
            Log.e(LOG_TAG, "Audio upload failed with exception", e)
            // Only Exceptions are turned into a result; Errors and other throwables are rethrown
            // to the caller.
            if (e !is Exception) {
                throw e
            }
        }.onSuccess {
            if (isSuccess) {
                Log.d(LOG_TAG, "Audio upload completed successfully")
            }
        }.getOrElse {
            // Sets the same flag as the retry path that is still under the limit.
            ProcessedArtifactResult(localArtifact, null, true)
        }
    }

}
