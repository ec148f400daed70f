package org.welraria.mobile.artifact

import android.content.Context
import java.io.File
import java.util.MissingFormatArgumentException
import kotlin.jvm.JvmStatic
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.PhotoListChangedEvent
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.data.FSAudioClient
import org.welraria.mobile.data.FSBaseMemoryClient
import org.welraria.mobile.data.FSPdfClient
import org.welraria.mobile.data.FSPhotosClient
import org.welraria.mobile.data.FSStoriesClient
import org.welraria.mobile.data.RetrofitBaseClientGenerator
import org.welraria.mobile.events.AudioListChangedEvent
import org.welraria.mobile.events.PdfListChangedEvent
import org.welraria.mobile.events.StoryListChangedEvent
import org.welraria.mobile.memories.client.MemoriesClient
import org.welraria.shared.constants.memories.ArtifactType

class ArtifactSyncRepository private constructor(val context: Context) {

    companion object : SingletonHolder<ArtifactSyncRepository, Context>(::ArtifactSyncRepository) {
        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository {
            // Stores the application context so the singleton never holds an Activity or other
            // short-lived context.
            return super.getInstance(arg.applicationContext)
        }
    }

    /**
     * Uploads one local artifact by its type and returns the local entity paired with the server
     * result, which is null when nothing was uploaded.
     */
    private suspend fun uploadArtifact(localArtifact: ArtifactEntity): ProcessedArtifactResult {
        return try {
            // A missing filePath throws here, and the catch below turns that into a null server
            // result.
            val localFile = File(localArtifact.filePath ?: throw MissingFormatArgumentException("Could not upload artifact=$localArtifact, missing filePath"))
            when (localArtifact.type) {
                ArtifactType.AUDIO -> {
                    // A null attachToArtifact is sent as 0L.
                    FSAudioClient.getInstance(context).uploadAudioFromFile(
                        localFile.path,
                        null,
                        localArtifact.title,
                        localArtifact.attachToArtifact ?: 0L
                    ).processAudioUpload(localFile, localArtifact)
                        .postChangeEvent(AudioListChangedEvent())
                }
                ArtifactType.PHOTO -> {
                    FSPhotosClient.getInstance(context).uploadPhotoFromFile(localFile.path)
                        .processPhotoUpload(localFile, localArtifact)
                        .postChangeEvent(PhotoListChangedEvent())
                }
                ArtifactType.STORY -> {
                    FSStoriesClient.getInstance(context).uploadStoryFromFile(localFile.path, null, localArtifact.title)
                        .processStoryUpload(localFile, localArtifact)
                        .postChangeEvent(StoryListChangedEvent(localArtifact.anyValidId))
                }
                ArtifactType.PDF -> {
                    FSPdfClient.getInstance(context).uploadPdfFromFile(localFile.path, null)
                        .processPdfUpload(localFile, localArtifact)
                        .postChangeEvent(PdfListChangedEvent())
                }
                // Unknown types are not uploaded; the local row is deleted and a null server
                // result is returned, so the sync status is left untouched.
                ArtifactType.UNKNOWN -> {
                    getArtifactRepository().deleteArtifactLocally(localArtifact.anyValidId)
                    ProcessedArtifactResult(localArtifact, null)
                }
            }.also {
                // Runs for every branch, but changes nothing unless a server artifact came back.
                updateSyncStatus(it)
            }
        } catch (ex: Throwable) {
            // Any failure, including one from updateSyncStatus, gives a null server result instead
            // of propagating.
            ProcessedArtifactResult(localArtifact, null)
        }
    }

    // Resets the sync parameters once the artifact exists on the server.
    private suspend fun updateSyncStatus(result: ProcessedArtifactResult) {
        result.serverArtifact?.also {
            getArtifactRepository().resetSyncParameters(result.localArtifact.anyValidId)
        }
    }


    /**
     * False on a non-successful HTTP response or on any thrown error.
     */
    suspend fun tombstoneMemory(id: ArtifactId.Server): Boolean = try {
        RetrofitBaseClientGenerator.getInstance(context).createGsonClient(MemoriesClient::class.java)
            .tombstoneArtifact(id.value).isSuccessful
    } catch (ex: Throwable) {
        false
    }
}
