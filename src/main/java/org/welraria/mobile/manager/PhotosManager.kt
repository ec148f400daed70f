/*
 * Manages a user's photo memories: it deletes them, loads thumbnails and screen-sized bitmaps,
 * downloads originals into shareable files, updates titles, and queues uploads from cache files or
 * chooser results. Most suspend methods move their work onto Dispatchers.IO with withContext, so
 * callers may invoke them from the main thread. All methods share the context and the singleton
 * clients, settings and repositories held in fields. Local deletions and title changes are
 * announced on the default EventBus as MemoryChangedEvent. A single instance is meant to come from
 * the companion's getInstance, which binds it to the application context.
 */
package org.welraria.mobile.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.util.Log
import android.view.WindowManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.ArtifactSyncRepository
import org.welraria.mobile.artifact.asArtifactEntity
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.FSBaseMemoryClient.UploadResponse
import org.welraria.mobile.data.FSPhotosClient
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PhotoItem
import org.welraria.mobile.domain.db.QueuedSource
import org.welraria.mobile.extensions.connectedToNetwork
import org.welraria.mobile.extensions.takeIfNotEmpty
import org.welraria.mobile.ui.activity.CropImageView
import org.welraria.mobile.ui.activity.PhotoChooserActivity
import org.welraria.mobile.ui.activity.PhotoInterstitial
import org.welraria.mobile.utility.ContentUriProvider
import org.welraria.mobile.utility.GlideApp
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.MediaType
import org.welraria.mobile.utility.copyToMediaStore
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType
import org.greenrobot.eventbus.EventBus

/**
 * The constructor stays public, so code that calls it directly gets an instance separate from the
 * companion's shared one.
 */
class PhotosManager(context: Context) {
    private val context: Context = context
    private val fsPhotosClient: FSPhotosClient =
        FSPhotosClient.getInstance(context)
    private val settingsManager: ISettingsManager = SettingsManagerFactory.getInstance(context)

    private val artifactRepository: ArtifactRepository = ArtifactRepository.getInstance(context)
    private val artifactSyncRepository: ArtifactSyncRepository = ArtifactSyncRepository.getInstance(context)

    /**
     * The stored flag answers first. Otherwise the server is asked only when online, so an offline
     * user who uploaded before still gets false.
     */
    fun isSubmissionAgreementAccepted(): Boolean {
        if (settingsManager.isSubmitterAgreementAccepted) {
            return true
        }
        // if submitter has previously uploaded a memory, then do not prompt again
        if (context.connectedToNetwork && fsPhotosClient.userHasUploadedMemories()) {
            // Persisting the flag means later calls return at the first check and skip the network
            // query.
            settingsManager.isSubmitterAgreementAccepted = true
            return true
        }
        return false
    }

    /**
     * The deletion goes to the sync repository under the memory's anyValidId, and the event is
     * posted on the IO thread once that call returns.
     */
    suspend fun deletePhoto(photoMemory: Memory) {
        withContext(Dispatchers.IO) {
            artifactSyncRepository.submitArtifactToDelete(photoMemory.anyValidId)
            EventBus.getDefault().post(MemoryChangedEvent(photoMemory, MemoryChangedEvent.MEMORY_CHANGED_MEMORY_DELETED))
        }
    }

    /**
     * Only PHOTO artifacts are cleared; the one-element array is spread into the repository's
     * vararg parameter.
     */
    suspend fun deleteAllQueuedPhotos() {
        artifactSyncRepository.deleteQueuedArtifactsForTypes(
            *arrayOf(
                ArtifactType.PHOTO,
            )
        )
    }

    /**
     * Bridge for callers without coroutines: runBlocking holds the calling thread until the
     * deletion finishes.
     */
    fun deleteAllQueuedPhotosJava() {
        runBlocking {
            deleteAllQueuedPhotos()
        }
    }

    /**
     * Prefers the remote thumbnail when Glide already has it cached, keyed with the upload time or
     * 0 if there is none, or when the device is online. If neither holds, a local-only memory with
     * a file path is decoded from disk; any other case returns null.
     */
    private suspend fun getPhotoThumbnail(
        photoMemory: Memory?
    ): PhotoItem? {
        var thumbnail: PhotoItem? = null
        withContext(Dispatchers.IO) {
            val glance = GlideApp.with(context)
            if (photoMemory?.thumbUrl != null &&
                (artifactRepository.isPhotoInCache(
                        glance,
                        photoMemory.thumbUrl,
                        photoMemory.uploadDate?.time ?: 0) || context.connectedToNetwork)
            ) {
                thumbnail = artifactRepository.getPhotoItem(
                    glance,
                    photoMemory.thumbUrl,
                    photoMemory.glideSignature
                )
            } else if (photoMemory?.isLocalOnly == true && photoMemory.filePath != null) {
                val img = GraphicsUtil.decodeSampledBitmapFromFile(photoMemory.filePath, 200, 0, true, true)
                thumbnail = PhotoItem(img, 0, photoMemory.filePath)
            }
        }
        return thumbnail
    }

    /**
     * A null memory yields null. A local-only memory without a deepZoomLiteUrl is decoded from its
     * file at the display's real size. Every other memory is loaded through Glide from a
     * device-specific URL.
     */
    suspend fun getSampledPhotoItem(
        photoMemory: Memory?
    ): PhotoItem? {
        return withContext(Dispatchers.IO) {
            photoMemory ?: return@withContext null
            if (photoMemory.isLocalOnly && photoMemory.deepZoomLiteUrl.isNullOrBlank()) {
                if (photoMemory.filePath != null) {
                    val size = Point()
                    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = wm.defaultDisplay
                    display.getRealSize(size)
                    val img = GraphicsUtil.decodeSampledBitmapFromFile(
                        photoMemory.filePath,
                        size.x,
                        size.y,
                        true,
                        true
                    )
                    return@withContext PhotoItem(img, 0, photoMemory.filePath)
                } else {
                    return@withContext null
                }
            } else {
                // The artifact and each associated artifact are fetched only for the calls'
                // effects; none of the returned values feed the PhotoItem.
                val extendedEntity = artifactRepository.getArtifact(photoMemory.serverId, false)
                extendedEntity?.associatedArtifacts?.forEach {
                    artifactRepository.getArtifact(it.serverId, true)
                }
                return@withContext artifactRepository.getPhotoItem(
                    GlideApp.with(context),
                    GraphicsUtil.getPhotoUrlForDevice(
                        context,
                        photoMemory
                    ),
                    photoMemory.glideSignature
                )
            }
        }
    }

    /**
     * Returns a content Uri for a temp copy of the original, or null if the download gives no
     * response or writing fails with an IOException. Any other exception is rethrown.
     */
    suspend fun downloadFullSizeOriginalPhoto(photoMemory: Memory): Uri? {
        return withContext(Dispatchers.IO) {
            val response = fsPhotosClient.getPhotoResponseFromUrl(photoMemory.url) ?: return@withContext null
            // The suffix check ignores case, so "a.PNG" gives ".png", while "a.jpeg", "a.gif" or a
            // null URL give ".jpg".
            val suffix: String = photoMemory.url?.takeIf {
                it.lowercase(Locale.getDefault()).endsWith(".png")
            }?.let { ".png" } ?: ".jpg"

            runCatching {
                // Cleanup runs before each new file is created. Files from earlier shares are
                // removed only after they have had two hours to be read, and the new file's prefix
                // lets a later call remove it too.
                cleanOldSharedFiles()
                val tempFile = File.createTempFile(SHARED_IMAGE_PREFIX, suffix, context.filesDir)
                val fos = FileOutputStream(tempFile)
                fos.write(response.responseBody)
                fos.close()
                ContentUriProvider.getUriForFile(context, AppConfig.getProviderPackage(), tempFile)
            }.onFailure { throwable ->
                when (throwable) {
                    is IOException -> Log.e(LOG_TAG, "Could not write temp file for sharing", throwable)
                    else -> throw throwable
                }
            }.getOrNull()
        }
    }

    /**
     * Deletes files in filesDir that carry the share prefix and were modified more than two hours
     * ago. For example, a file from three hours ago has a delta of 10,800,000 ms and is deleted,
     * while one from an hour ago is kept. A null listing does nothing, and delete results are
     * ignored.
     */
    private suspend fun cleanOldSharedFiles() {
        withContext(Dispatchers.IO) {
            context.filesDir.listFiles()?.filter { file ->
                val lastModifiedDelta = System.currentTimeMillis() - file.lastModified()
                file.name.startsWith(SHARED_IMAGE_PREFIX) && lastModifiedDelta > TWO_HOURS_MILLIS
            }?.forEach { it.delete() }
        }
    }

    /**
     * A null or local-only memory never reaches the server; it gets a synthetic response with code
     * 0 and its DTO, or null. Server responses other than 200 are returned unchanged, with no
     * local write and no event.
     */
    suspend fun updateTitleOnPhoto(photoMemory: Memory?): UploadResponse? {
        return withContext(Dispatchers.IO) {
            if (photoMemory == null || photoMemory.isLocalOnly) {
                // photo only exists locally (nothing to update)
                val localResponse = UploadResponse()
                localResponse.responseCode = 0
                localResponse.artifact = photoMemory?.let { ArtifactAdapter.toDto(it) }
                return@withContext localResponse
            }

            val uploadResponse = fsPhotosClient.updateTitleOnPhoto(ArtifactAdapter.toDto(photoMemory))
            if (uploadResponse.responseCode != 200) {
                return@withContext uploadResponse
            }
            uploadResponse.artifact?.let { artifact ->
                val updatedEntity = artifact.asArtifactEntity()?.let {
                    // Falls back to the converted entity when the local insert returns null. If
                    // the conversion itself gives null, the response returns before any event is
                    // posted.
                    artifactRepository.insertArtifactAndAssociationsLocallyOnly(it) ?: it
                } ?: return@withContext uploadResponse
                EventBus.getDefault().post(
                    MemoryChangedEvent(
                        ArtifactAdapter.toDomainFromEntity(updatedEntity),
                        MemoryChangedEvent.MEMORY_CHANGED_TITLE_UPDATED
                    )
                )
            }
            return@withContext uploadResponse
        }
    }

    /**
     * The file must already sit in externalCacheDir under fileName; if it is missing, the method
     * returns silently. Any failure is logged with the arguments and recorded in Crashlytics
     * rather than thrown, so callers learn nothing of it.
     */
    suspend fun handleImageFromFile(
        pid: String?,
        fileName: String,
        isDocument: Boolean,
        albumId: Long,
        saveToGalleryIfEnabled: Boolean
    ) {
        withContext(Dispatchers.IO) {
            runCatching {
                val imageFile = File(context.externalCacheDir, fileName)
                if (!imageFile.exists()) {
                    return@withContext
                }

                if (saveToGalleryIfEnabled) {
                    saveToGalleryIfNecessary(imageFile)
                }
                // The leading flags are passed by position to the repository; this call marks the
                // upload as a document or not depending on isDocument, and adds the given album.
                artifactSyncRepository.submitPhotoForUpload(
                    isDocument,
                    true,
                    true,
                    albumId,
                    imageFile.path,
                    pid,
                )
            }.onFailure {
                FirebaseCrashlytics.getInstance().log(
                    "PhotosManager.handleImageFromFile failed " +
                            "- pid: $pid - fileName: $fileName " +
                            "- isDocument: $isDocument - albumId: $albumId " +
                            "- saveToGallery: $saveToGalleryIfEnabled"
                )
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }

    /**
     * Unlike handleImageFromFile, the gallery copy is always attempted here (still subject to the
     * setting). The upload is queued only when the title is non-empty, with album 0 and the
     * QueuedSource attached.
     */
    suspend fun handleSourceFromImageFile(
        pid: String?,
        qs: QueuedSource,
        title: String,
        fileName: String,
    ) {
        withContext(Dispatchers.IO) {
            runCatching {
                val imageFile = File(context.externalCacheDir, fileName)
                if (!imageFile.exists()) {
                    return@withContext
                }

                saveToGalleryIfNecessary(imageFile)

                if (title.takeIfNotEmpty() != null) {
                    artifactSyncRepository.submitPhotoForUpload(
                        false,
                        false,
                        true,
                        0,
                        imageFile.path,
                        pid,
                        title,
                        qs
                    )
                }
            }.onFailure {
                Log.e(LOG_TAG, "failed to handle source from image file", it)
                FirebaseCrashlytics.getInstance().log(
                    "PhotosManager.handleSourceFromImageFile failed - " +
                            "pid: $pid - fileName: $fileName - title: $title - " +
                            "queuedSource.srcDescId: ${qs.srcDescId} - " +
                            "queuedSource.artifactId: ${qs.artifactId}"
                )
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }

    /**
     * Runs only when the photos-to-gallery setting is on. The file is exposed through the app's
     * content provider and copied into MediaStore as an image. Any exception is recorded and
     * swallowed, so callers continue to their upload.
     */
    suspend fun saveToGalleryIfNecessary(imageFile: File) {
        withContext(Dispatchers.IO) {
            if (settingsManager.isPhotosToGallery) {
                try {
                    val photoUri: Uri =
                        ContentUriProvider.getUriForFile(
                            context,
                            AppConfig.getProviderPackage(),
                            imageFile
                        )
                    copyToMediaStore(photoUri, context, MediaType.IMAGE)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().log(
                        "PhotosManager.saveToGalleryIfNecessary failed - imageFile: ${imageFile.absolutePath}"
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * Returns false when the intent or its selected-photos extra is missing. Each selected Memory
     * is copied with the given title, which replaces the old one even when null, and with DOCUMENT
     * or PHOTO categories, then submitted for editing.
     */
    suspend fun handleFSImage(
        pid: String?,
        data: Intent?,
        queuedSource: QueuedSource?,
        title: String?,
        isDocument: Boolean = false
    ): Boolean {
        return withContext(Dispatchers.IO) {
            // Same extra key that buildInterstitialIntent writes; parcelables that are not Memory
            // are dropped.
            val selectedPhotos = data
                ?.getParcelableArrayExtra("org.welraria.PhotoChooserActivity.selected_photos")
                ?.filterIsInstance<Memory>()
                ?: return@withContext false

            // Each map step is eager, so every photo is submitted even after one fails. The result
            // is true only if no submission returned null, which includes an empty selection.
            selectedPhotos
                .map { photo ->
                    photo.copy(
                        title = title,
                        contentCategories =
                        ArtifactContentCategory.splitContentCategories(
                            (if (isDocument) {
                                ArtifactContentCategory.DOCUMENT
                            } else {
                                ArtifactContentCategory.PHOTO
                            }).value
                        )
                    )
                }
                .map { photo -> ArtifactAdapter.toEntity(photo) }
                .map { artifact -> artifactSyncRepository.submitArtifactToEdit(artifact, pid, queuedSource) }
                .all { it != null }
        }
    }

    /**
     * SingletonHolder builds the instance through the constructor reference.
     */
    companion object : SingletonHolder<PhotosManager, Context>(::PhotosManager) {
        private const val LOG_TAG = "FS Android - PhotosManager"

        /**
         * Public temp file names shared with other callers; the JPG name is also the fallback
         * image for buildInterstitialIntent.
         */
        const val TEMP_IMAGE_NAME_JPG = "fs_temp_image.jpg"
        const val TEMP_IMAGE_NAME_PNG = "fs_temp_image.png"
        const val TEMP_CROP_IMAGE_NAME_JPG = "fs_temp_image_crop.jpg"
        const val TEMP_IMAGE_NAME_PDF = "fs_temp_image.pdf"
        const val TEMP_IMAGE_NAME_TIF = "fs_temp_image.tif"
        const val TEMP_IMAGE_NAME_BMP = "fs_temp_image.bmp"

        /**
         * Links the temp files written by downloadFullSizeOriginalPhoto to the files
         * cleanOldSharedFiles deletes.
         */
        private const val SHARED_IMAGE_PREFIX = "img-share-"
        /**
         * 2 h × 60 min × 60 s × 1000 ms = 7,200,000 ms.
         */
        private const val TWO_HOURS_MILLIS = 7_200_000L

        @JvmStatic
        @Synchronized
        override fun getInstance(arg: Context): PhotosManager {
            // The application context is handed on instead of the argument, so an Activity passed
            // by a caller is not the context stored in the manager.
            return super.getInstance(arg.applicationContext)
        }

        /**
         * Creates an [Intent] that routes an image [Uri] through [PhotoInterstitial].
         *
         * @param activity Used as the context of the [Intent]
         * @param requestCode Passed on to [PhotoInterstitial]
         * @param data Holds the [Uri] of the image and any already selected photos; when it has
         * no [Uri], the temporary image in the external cache directory is used
         * @param forceCropMode Optional crop mode, passed on by name
         * @return an [Intent] for starting [PhotoInterstitial]
         */
        @JvmStatic
        fun buildInterstitialIntent(
            activity: Activity,
            requestCode: Int,
            data: Intent?,
            forceCropMode: CropImageView.CropMode? = null
        ): Intent {
            val i = Intent(activity, PhotoInterstitial::class.java)
            val dataUri = data?.data
                ?: Uri.fromFile(File(activity.externalCacheDir, TEMP_IMAGE_NAME_JPG))
            i.data = dataUri

            // This adds the pre-chosen photo to the extras when a single photo has already
            // been chosen before the interstitial occurs
            data?.let {
                val selectedPhotos = PhotoChooserActivity.getSelectedPhotos(data)
                // The chosen photos are forwarded only when exactly one was picked; with none or
                // several, the new intent carries no selection.
                if (selectedPhotos.size == 1) {
                    i.putExtra(
                        "org.welraria.PhotoChooserActivity.selected_photos",
                        selectedPhotos.toTypedArray()
                    )
                }
            }

            i.putExtra("REQUEST_CODE_CONSTANT", requestCode)
            // A null crop mode stores a null String under this key.
            i.putExtra("FORCE_CROP_MODE_KEY", forceCropMode?.name)
            return i
        }
    }
}
