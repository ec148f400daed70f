package org.welraria.mobile.artifact

import android.content.Context
import android.util.Log
import java.util.concurrent.CancellationException
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.shared.R
import org.welraria.shared.constants.memories.ArtifactType
import org.greenrobot.eventbus.EventBus

class ArtifactSyncRepository constructor(context: Context) {

    companion object : SingletonHolder<ArtifactSyncRepository, Context>(::ArtifactSyncRepository) {
        private val LOG_TAG = ArtifactSyncRepository::class.java.simpleName

        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository {
            // The application context is stored so the shared instance never holds on to an
            // Activity or other short-lived context.
            return super.getInstance(arg.applicationContext)
        }
    }

    // Routes an edited artifact to the sync path for its type; artifacts without a server id
    // only get their sync parameters reset.
    private suspend fun editArtifact(artifact: ArtifactEntity): Boolean {
        try {
            return artifact.serverId?.let { artifactId ->
                when (artifact.type) {
                    ArtifactType.AUDIO -> processArtifactLinkToPid(
                        fsAudioClient,
                        artifactId,
                        artifact,
                        R.string.sync_add_audio_upload_failed
                    )
                    ArtifactType.PHOTO -> {
                        updateQueuedSource(artifact)
                        processArtifactLinkToPid(
                            fsPhotosClient,
                            artifactId,
                            artifact,
                            R.string.sync_add_photo_upload_failed
                        )
                    }
                    ArtifactType.STORY -> processStoryModify(artifact)
                    ArtifactType.PDF -> processArtifactLinkToPid(
                        fsPdfClient,
                        artifactId,
                        artifact,
                        R.string.sync_add_pdf_upload_failed
                    )
                    // Unknown types have no sync path, so the artifact is deleted locally and
                    // still counted as success.
                    ArtifactType.UNKNOWN -> {
                        artifactRepository.deleteArtifactLocally(artifact.anyValidId)
                        true
                    }
                }
            } ?: run {
                // Without a server id there is nothing to update remotely, so only the sync
                // parameters are reset and the edit is reported as handled.
                artifactRepository.resetSyncParameters(artifact.anyValidId)
                true
            }

        } catch (ex: Exception) {
            Log.e(LOG_TAG, "Failed to sync edited artifact=$artifact")
            return false
        } catch (cx: CancellationException) {
            Log.e(LOG_TAG, "Failed to sync edited artifact=$artifact")
            return false
        }
    }

    /**
     * The event is posted only when the server returned an artifact; the receiver is returned so
     * calls can be chained.
     */
    private fun ProcessedArtifactResult.postChangeEvent(event: Any): ProcessedArtifactResult {
        if (serverArtifact != null) {
            EventBus.getDefault().post(event)
        }

        return this
    }
}
