package org.welraria.mobile.artifact

import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.data.FSAudioClient
import org.welraria.mobile.data.FSPdfClient
import org.welraria.mobile.data.FSPhotosClient
import org.welraria.mobile.data.FSStoriesClient
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.domain.db.QueuedSource
import org.welraria.mobile.manager.SyncManager
import org.welraria.mobile.utility.FsFileUtils
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.memories.VisibilityType
import org.welraria.shared.utility.AppExecutors
import org.greenrobot.eventbus.EventBus

/**
 * Single app-wide instance, built only through the companion object.
 */
class ArtifactSyncRepository private constructor(val context: Context, private val coroutineContext: CoroutineContext = Dispatchers.IO) {
    val db = AppDatabase.getInstance(context, AppExecutors())
    /**
     * Client instances are fetched on each access rather than kept in fields.
     */
    private val fsAudioClient: FSAudioClient
        get() = FSAudioClient.getInstance(context)
    private val fsPhotosClient: FSPhotosClient
        get() = FSPhotosClient.getInstance(context)
    private val fsStoriesClient: FSStoriesClient
        get() = FSStoriesClient.getInstance(context)
    private val fsPdfClient: FSPdfClient
        get() = FSPdfClient.getInstance(context)
    private val artifactRepository: ArtifactRepository
        get() = ArtifactRepository.getInstance(context)

    /**
     * Photos are always PUBLIC; enqueueWorker false leaves the upload queued in the db without
     * scheduling the sync worker.
     */
    suspend fun submitPhotoForUpload(
        isDocument: Boolean,
        deleteOriginalFile: Boolean,
        enqueueWorker: Boolean,
        albumId: Long = 0,
        filePath: String? = null,
        pidToTag: String? = null,
        title: String? = null,
        queuedSource: QueuedSource? = null,
        queuedStory: ArtifactEntity? = null,
        contentUri: Uri? = null): ArtifactEntity? {
        return submitArtifactForUpload(
            artifactType = ArtifactType.PHOTO,
            filePath = filePath,
            deleteOriginalFile = deleteOriginalFile,
            visibilityType = VisibilityType.PUBLIC,
            isDocument = isDocument,
            albumId = albumId,
            pidToTag = pidToTag,
            title = title,
            queuedSource = queuedSource,
            queuedStory = queuedStory,
            contentUri = contentUri,
            enqueueWorker = enqueueWorker)
    }

    suspend fun submitAudioForUpload(
        filePath: String?,
        pidToTag: String?,
        title: String?,
        deleteOriginalFile: Boolean,
        albumId: Long?,
        attachToArtifactId: Long): ArtifactEntity? {
        // A null albumId is stored as 0, the same value the other submit methods default to.
        return submitArtifactForUpload(
            artifactType = ArtifactType.AUDIO,
            filePath = filePath,
            deleteOriginalFile = deleteOriginalFile,
            visibilityType = VisibilityType.PUBLIC,
            isDocument = false,
            albumId = albumId ?: 0L,
            pidToTag = pidToTag,
            title = title,
            body = null,
            attachToArtifactId = attachToArtifactId)
    }

    suspend fun submitPdfForUpload(
        filePath: String?,
        deleteOriginalFile: Boolean,
        pidToTag: String?,
        title: String? = null,
        albumId: Long = 0L): ArtifactEntity? {
        return submitArtifactForUpload(
            artifactType = ArtifactType.PDF,
            filePath = filePath,
            deleteOriginalFile = deleteOriginalFile,
            visibilityType = VisibilityType.PUBLIC,
            isDocument = false,
            albumId = albumId,
            pidToTag = pidToTag,
            title = title,
            body = null,
            attachToArtifactId = null)
    }

    /**
     * Stories have no source file; the body is saved as a text file in the queued dir, and
     * associatedArtifacts are enqueued against the new story row.
     */
    suspend fun submitStoryForUpload(
        pidToTag: String?,
        title: String?,
        body: String?,
        visibilityType: VisibilityType,
        albumId: Long,
        associatedArtifacts: List<ArtifactEntity>
        ): ArtifactEntity? {
        return submitArtifactForUpload(
            artifactType = ArtifactType.STORY,
            filePath = null,
            deleteOriginalFile = false,
            visibilityType = visibilityType,
            isDocument = false,
            albumId = albumId,
            pidToTag = pidToTag,
            title = title,
            body = body,
            attachToArtifactId = null,
            associatedArtifacts = associatedArtifacts)
    }

    private suspend fun submitArtifactForUpload(
        artifactType: ArtifactType,
        filePath: String?,
        deleteOriginalFile: Boolean,
        visibilityType: VisibilityType,
        isDocument: Boolean = false,
        albumId: Long,
        pidToTag: String?,
        title: String?,
        body: String? = null,
        queuedSource: QueuedSource? = null,
        queuedStory: ArtifactEntity? = null,
        attachToArtifactId: Long? = null,
        contentUri: Uri? = null,
        associatedArtifacts: List<ArtifactEntity> = emptyList(),
        enqueueWorker: Boolean = true
    ): ArtifactEntity? {
        try {
            Log.d(LOG_TAG, "submitting $artifactType artifact for upload. enqueueWorker=$enqueueWorker")
            // First copy the file to the queued files dir
            var origFile: File? = null
            // The source is picked in order: a content URI wins over filePath, stories write their
            // body to a text file, and a non-story with neither URI nor path yields null and
            // aborts.
            val newFilePath =
                if (contentUri != null) {
                    Log.d(LOG_TAG, "contentUri is not null")
                    FsFileUtils.copyContentUriToScopedExternalCacheFileJava(
                        context,
                        context.contentResolver,
                        contentUri,
                        SyncManager.getInstance(context).queuedFilesDir
                    )
                } else if (artifactType != ArtifactType.STORY) {
                    filePath?.let {
                        Log.d(LOG_TAG, "contentUri is null, filePath is not")
                        origFile = File(filePath)
                        SyncManager.getInstance(context).copyFileToQueuedDir(origFile!!)
                    }
                } else {
                    // Every character outside A-Z, a-z and 0-9 becomes an underscore, e.g. "Mom's
                    // Story!" becomes "Mom_s_Story_.txt"; a null title gives "null.txt".
                    val cleanedPsdId = title?.replace("[^A-Za-z0-9]".toRegex(), "_")
                    SyncManager.getInstance(context)
                        .saveTextFileToQueuedDir(body, "$cleanedPsdId.txt")
                }

            // This throw is caught below, so the caller gets null and nothing is written to the
            // db.
            if (newFilePath == null) throw Exception("newFilePath was null, aborting.")

            val file = File(newFilePath)
            val localUri = Uri.fromFile(file).toString()

            // Only photos get measured; every other type is stored with width and height 0.
            var width = 0
            var height = 0
            if (artifactType == ArtifactType.PHOTO) {
                // Get dimensions
                val bitmapOptions = GraphicsUtil.getImageFileDimensions(newFilePath)

                // For a photo rotated to portrait by its EXIF data, the image file width and height are swapped,
                // so flip them to get the aspect ratio that is shown.
                val imageAbsolutePath = newFilePath
                val rotation = GraphicsUtil.getExifRotation(imageAbsolutePath)
                // Example: a 4000x3000 file with rotation 90 is stored as width 3000, height 4000.
                if (rotation == 90 || rotation == 270) {
                    width = bitmapOptions.outHeight
                    height = bitmapOptions.outWidth
                } else {
                    width = bitmapOptions.outWidth
                    height = bitmapOptions.outHeight
                }
            }

            // Save the newly "queued" artifact to the db
            val queuedArtifactEntity = ArtifactEntity.createQueuedArtifact(
                artifactType,
                isDocument,
                queuedSource != null,
                queuedStory != null,
                newFilePath,
                visibilityType,
                localUri,
                pidToTag,
                title,
                body,
                attachToArtifactId,
                albumId,
                height,
                width
            )
            // The entity is inserted before its row id is known, so the returned copy is the only
            // one carrying _id.
            val insertId = db.artifactDao().insert(queuedArtifactEntity)
            // Now that we have a row id from the DB, update the entity with the row id.
            val newArtifactWithId = queuedArtifactEntity.copy(_id = insertId)

            // Add the new queued artifact to the MY_UPLOADS_KEY and pidToTag artifact lists in our local cache.
            // All new memories will be added to the MY_UPLOADS_KEY artifact list
            artifactRepository.upsertIntoArtifactList("MY_UPLOADS_KEY", artifactType, false, arrayOf(newArtifactWithId))
            // And if there was a pid passed in and it wasn't "MY_UPLOADS_KEY" then add the new artifact to that ArtifactList as well
            if (pidToTag != null && pidToTag != "MY_UPLOADS_KEY") {
                // The guard keeps an artifact tagged to MY_UPLOADS_KEY from being upserted into
                // that list twice.
                artifactRepository.upsertIntoArtifactList(pidToTag, artifactType, false, arrayOf(newArtifactWithId))
            }

            // Enqueue any artifacts associated with the story.
            if (newArtifactWithId.type == ArtifactType.STORY) {
                // Runs only after the story has a row id, so associated artifacts can reference
                // it.
                enqueueAssociatedArtifacts(
                    localStory = newArtifactWithId,
                    associatedArtifacts = associatedArtifacts
                )
            }

            // Enqueue the sync worker to upload the new artifact
            if (enqueueWorker) {
                // This mutates the caller's QueuedSource so it points at the new queued row and
                // its copied file before the work is enqueued.
                if (queuedSource != null) {
                    queuedSource.queuedPhotoId = newArtifactWithId._id
                    queuedSource.url = newArtifactWithId.filePath
                    SyncManager.getInstance(context)
                        .enqueueSource(syncNewArtifactsWorkRequest(context), queuedSource)
                } else {
                    syncNewArtifactsWorkRequest(context).enqueue()
                }
            }

            // Let listeners know that a memory was added
            EventBus.getDefault().post(MemoryAddedEvent(newArtifactWithId))

            // Now that the file has been copied to the queuedFilesDir and a new "queued" row has been inserted in the DB,
            // delete the file that was passed to this fn.
            if (deleteOriginalFile) {
                // origFile is only set when filePath was copied, so a content URI source is never
                // deleted. Deleting last means any earlier failure keeps the original; the delete
                // result is ignored.
                origFile?.delete()
            }

            return newArtifactWithId
        } catch (e: Exception) {
            // Any failure returns null, but a row or copied file created before the failure stays
            // in place.
            Log.e(LOG_TAG, "Error occurred while submitting artifact for upload", e)
            return null
        }
    }

    companion object : SingletonHolder<ArtifactSyncRepository, Context>({ ArtifactSyncRepository(it) }) {
        /**
         * Timeout for upload image processing, in milliseconds.
         */
        private const val IMAGE_PROCESSING_TIMEOUT_MS = 60000L

        private val LOG_TAG = ArtifactSyncRepository::class.simpleName

        /**
         * Get the instance of this repository. There is only one instance for the entire application.
         */
        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository {
            // Passing the application context keeps the long-lived singleton from holding a
            // shorter-lived Context supplied by the caller.
            val applicationContext = arg.applicationContext

            return super.getInstance(applicationContext)
        }
    }

}
