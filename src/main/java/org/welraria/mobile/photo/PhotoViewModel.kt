/*
 * Backs a photo viewer by holding what is shown, either an artifact id or file path or a profile
 * portrait pid, in saved state, turning it into a Memory and then into a decoded PhotoItem.
 * Changes to either saved item flow through photoMemory and photoItemLiveData, so the screen
 * reloads when the values change. Rotating, saving, retyping, retitling and deleting run as IO
 * coroutines that call the repositories or PhotosManager. Their results come back as new
 * saved-state values, LiveEvents or EventBus events. isBusy is shared by rotation, memory updates
 * and image loading through tagBusy.
 */
package org.welraria.mobile.photo

import android.app.Application
import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hadilq.liveevent.LiveEvent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.PhotoListChangedEvent
import org.welraria.mobile.ChangeImageTypeEvent
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.ArtifactSyncRepository
import org.welraria.mobile.artifact.asArtifactEntity
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.domain.ArtifactIdOrFilePath
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PhotoItem
import org.welraria.mobile.domain.toArtifactIdOrFilePath
import org.welraria.mobile.domain.toMemory
import org.welraria.mobile.extensions.application
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.extensions.liveDataIO
import org.welraria.mobile.extensions.tagBusy
import org.welraria.mobile.manager.PhotosManager
import org.welraria.mobile.portrait.model.Portrait
import org.welraria.mobile.portrait.repository.PortraitAdapter
import org.welraria.mobile.portrait.repository.PortraitRepository
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.ContentUriProvider
import org.welraria.mobile.utility.GlideApp
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.MediaType
import org.welraria.mobile.utility.NotificationUtils
import org.welraria.mobile.utility.copyToMediaStore
import org.welraria.mobile.viewmodel.NonNullSavedStateItem
import org.welraria.mobile.viewmodel.NullableSavedStateItem
import org.welraria.shared.utility.AppExecutors
import org.greenrobot.eventbus.EventBus

/**
 * The SavedStateHandle feeds the saved-state items below, so the shown photo and full-screen flag
 * outlive process recreation.
 */
class PhotoViewModel(
    application: Application,
    handle: SavedStateHandle
) : AndroidViewModel(application) {

    companion object {
        /**
         * Built from Class.toString, so the value carries a "class " prefix before the qualified
         * name.
         */
        val LOG_TAG = PhotoViewModel::class.java.toString()
    }

    internal val photosManager = PhotosManager.getInstance(application)
    internal val artifactRepository = ArtifactRepository.getInstance(application)
    /**
     * A fresh instance per view model, unlike the two singletons above; saveNewPhoto builds yet
     * another one.
     */
    private val portraitRepository = PortraitRepository(application, AppExecutors())

    val fullScreenSS = NonNullSavedStateItem(handle, "FULL_SCREEN_KEY", false)
    /**
     * The lambda passed here returns true only for a non-null id or path.
     */
    val photoArtifactIdSS =
        NullableSavedStateItem<ArtifactIdOrFilePath>(handle, "PHOTO_INFO_KEY", null) { artifactIdOrFilePath ->
            artifactIdOrFilePath != null
        }
    internal val portraitPidSS = NullableSavedStateItem<String>(handle, "PORTRAIT_PID_KEY", null)

    /**
     * Recomputed whenever either saved item emits, and a non-null portrait pid takes precedence.
     * For example, with pid "P1" and an artifact id both set, the Memory comes from the local
     * portrait and the artifact id is ignored. A pid with no local portrait yields null.
     */
    val photoMemory: LiveData<Memory?> =
        combine(photoArtifactIdSS.nullableFlow, portraitPidSS.nullableFlow) { artifactIdOrFilePath, portraitPid ->
            if (portraitPid == null) {
                artifactIdOrFilePath?.toMemory(application)
            } else {
                portraitRepository.getLocalPortrait(portraitPid)?.let { ArtifactAdapter.toDomainFromPortrait(it) }
            }
        }.asLiveData(viewModelScope.coroutineContext)

    /**
     * Each new Memory swaps in a fresh updatePhotoItem source and drops the previous one. A null
     * Memory gives a source that never emits.
     */
    val photoItemLiveData: LiveData<PhotoItem?> =
        photoMemory.switchMap { photoMemory -> updatePhotoItem(photoMemory) }

    val isBusy = MutableLiveData(false)

    val photoIsRotating = MutableLiveData(false)

    /**
     * LiveEvents deliver each posted value once, to observers active at that time, unlike the
     * MutableLiveData flags above.
     */
    val photoRotatedLiveEvent = LiveEvent<Memory>()

    val photoRotationError = LiveEvent<Boolean>()

    val updateImageTypeEvent = LiveEvent<Boolean>()

    /**
     * Launched in a standalone IO scope rather than viewModelScope, so it keeps running after the
     * view model is cleared. On failure only the error event is posted and the rotating flag is
     * reset.
     */
    fun rotatePhoto(photoMemory: Memory) = CoroutineScope(Dispatchers.IO).launch {
        isBusy.tagBusy {
            photoIsRotating.postValue(true)
            val originalEntity = photoMemory.asArtifactEntity()
            val success = artifactRepository.rotatePhoto(originalEntity)
            if (!success) {
                photoRotationError.postValue(true)
                photoIsRotating.postValue(false)
                return@tagBusy
            }

            // Refetch the rotated artifact, falling back to the original memory.
            val newMemory = artifactRepository.getArtifact(
                originalEntity.serverId,
                true
            )?.let { ArtifactAdapter.toDomainFromEntity(it) } ?: photoMemory
            photoRotatedLiveEvent.postValue(newMemory)
            // Posts the id of the memory that was passed in, not one taken from the refetched
            // artifact.
            photoArtifactIdSS.postValue(photoMemory.toArtifactIdOrFilePath())
            // The event carries the pre-rotation memory, while photoRotatedLiveEvent above carries
            // the refetched one.
            EventBus.getDefault().post(MemoryChangedEvent(photoMemory, MemoryChangedEvent.MEMORY_CHANGED_PHOTO_ROTATED))

            photoIsRotating.postValue(false)
        }
    }

    /**
     * Does nothing unless the memory has a serverId. A local memory without one is neither expired
     * nor posted to saved state.
     */
    fun updatePhotoMemory(photoMemory: Memory?, expire: Boolean = false) =
        viewModelScope.launchIO {
            isBusy.tagBusy {
                photoMemory?.serverId?.let { artifactId ->
                    if (expire) {
                        artifactRepository.expireArtifact(artifactId)
                    }
                    photoArtifactIdSS.postValue(photoMemory.toArtifactIdOrFilePath())
                }
            }
        }

    fun updatePhotoMemory(portrait: Portrait) = viewModelScope.launch {
        // Profile portraits go to the pid item, which overrides the artifact id in photoMemory.
        // Other portraits are shown through their artifact id or path.
        if (portrait.isProfilePortrait) {
            portraitPidSS.postValue(portrait.pid)
        } else {
            photoArtifactIdSS.postValue(portrait.toArtifactIdOrFilePath())
        }
    }

    private fun updatePhotoItem(photoMemory: Memory?): LiveData<PhotoItem?> = liveDataIO {
        // The returned LiveData emits nothing, so the observer keeps its last PhotoItem.
        if (photoMemory == null) return@liveDataIO

        isBusy.tagBusy {
            // Local-only photos without a deep-zoom URL are decoded here, from the file if there
            // is one and otherwise from the URL. Everything else goes through the repository.
            if (photoMemory.isLocalOnly && photoMemory.deepZoomLiteUrl.isNullOrBlank()) {
                val filePath = photoMemory.filePath
                if (filePath != null) {
                    val display = getDisplaySize()
                    // Sampled against the full display size. If getDisplaySize cannot reach a
                    // display, the requested size is 0 by 0.
                    val bitmap = GraphicsUtil.decodeSampledBitmapFromFile(filePath, display.x, display.y, true, true)
                    emit(PhotoItem(bitmap, 0L, filePath))
                } else {
                    try {
                        // submit().get() blocks the calling thread until Glide finishes or throws,
                        // which is why this runs in the IO LiveData builder.
                        val bitmap = Glide.with(application)
                            .asBitmap()
                            .signature(ObjectKey(photoMemory.serverId?.value ?: System.currentTimeMillis()))
                            .load(photoMemory.url)
                            .submit()
                            .get()
                        emit(PhotoItem(bitmap, 0L, photoMemory.url))
                    } catch (e: Exception) {
                        // A failed load emits null, which clears the shown item, and the error is
                        // logged to Crashlytics with the URL.
                        emit(null)
                        FirebaseCrashlytics.getInstance()
                            .recordException(Exception("Glide ExecutionException loading url(" + photoMemory.url + ") with error: " + e.message))
                    }
                }
            } else {
                val photoItem = artifactRepository.getPhotoItem(
                    GlideApp.with(application),
                    GraphicsUtil.getPhotoUrlForDevice(application, photoMemory),
                    photoMemory.glideSignature
                )
                emit(photoItem)
            }
        }
    }

    fun saveNewPhoto(pid: String, filePath: String) =
        CoroutineScope(Dispatchers.IO).launch {
            // Runs before the upload submission below, which is asked to delete the original file.
            photosManager.saveToGalleryIfNecessary(File(filePath))
            // Non-profile pids upload the file tagged with that pid, while a profile pid replaces
            // the temporary profile portrait. The upload branch yields null when
            // submitPhotoForUpload returns null.
            val memory = if (!Portrait.isProfilePortrait(pid)) {
                ArtifactSyncRepository.getInstance(application)
                    .submitPhotoForUpload(
                        isDocument = false,
                        deleteOriginalFile = true,
                        enqueueWorker = true,
                        filePath = filePath,
                        pidToTag = pid
                    )
                    ?.let { ArtifactAdapter.toDomainFromEntity(it) }
            } else {
                val portraitEntity = PortraitRepository(application, AppExecutors())
                    .updateTempProfilePortraitFromNewFile(filePath)
                ArtifactAdapter.toDomainFromPortrait(PortraitAdapter.toDomainFromEntity(portraitEntity))
            }

            photoArtifactIdSS.postValue(memory.toArtifactIdOrFilePath())
        }

    fun saveQueuedPicture(isDocument: Boolean, fromFile: File) =
        CoroutineScope(Dispatchers.IO).launch {
            // The provider URI lets copyToMediaStore read the private file through the content
            // resolver.
            val imageUri = ContentUriProvider.getUriForFile(
                application,
                AppConfig.getProviderPackage(),
                fromFile
            )

            // A null result from copyToMediaStore means the copy failed. Either way a notification
            // is sent, with document or photo wording chosen by isDocument.
            when (copyToMediaStore(imageUri, application, MediaType.IMAGE)) {
                null -> NotificationUtils.sendNotification(application,
                    R.drawable.notification_tree,
                    R.string.organization_name,
                    if (isDocument) R.string.pdf_viewer_download_failed  else R.string.photo_viewer_download_failed,
                    null)
                else -> NotificationUtils.sendNotification(application,
                    R.drawable.notification_tree,
                    R.string.organization_name,
                    if (isDocument) R.string.pdf_viewer_download_succeeded else R.string.photo_viewer_download_succeeded,
                    null)
            }
        }

    fun updateTitle(photoMemory: Memory?) = CoroutineScope(Dispatchers.IO).launch {
        photosManager.updateTitleOnPhoto(photoMemory)
    }

    fun deletePhoto(photoMemory: Memory?) = CoroutineScope(Dispatchers.IO).launch {
        // A null memory is ignored and no list-changed event is sent.
        photoMemory ?: return@launch

        photosManager.deletePhoto(photoMemory)
        EventBus.getDefault().post(PhotoListChangedEvent())
    }

    fun updateImageType(photoMemory: Memory?, changeToDocument: Boolean) =
        CoroutineScope(Dispatchers.IO).launch {
            // Without a memory or serverId it returns early and updateImageTypeEvent is never
            // posted. Observers then get neither true nor false.
            val artifactId = photoMemory?.serverId ?: return@launch
            val updatedPhotoMemory = artifactRepository.updateImageType(artifactId, changeToDocument)
                ?.let { ArtifactAdapter.toDomainFromEntity(it) }

            if (updatedPhotoMemory != null) {
                EventBus.getDefault().post(ChangeImageTypeEvent(updatedPhotoMemory))
                // The app named "FS-Android-Tree" gets a content-category MemoryChangedEvent.
                // Every other app gets a generic list refresh.
                EventBus.getDefault().post(if ("FS-Android-Tree" == AppConfig.getSimpleAppName()) MemoryChangedEvent(updatedPhotoMemory, MemoryChangedEvent.MEMORY_CHANGED_CONTENT_CATEGORY) else PhotoListChangedEvent())
                updateImageTypeEvent.postValue(true)
            } else {
                updateImageTypeEvent.postValue(false)
            }
        }

    /**
     * A null key is passed straight through to the repository.
     */
    fun expirePhotosCacheData(photoListKey: String?) = viewModelScope.launchIO {
        artifactRepository.expireListsByPersonId(photoListKey, false)
    }

    /**
     * Returns 0 by 0 if the WindowManager or its default display is unavailable, since getRealSize
     * is then never called.
     */
    internal fun getDisplaySize(): Point {
        val windowManager =
            application.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val point = Point()
        windowManager?.defaultDisplay?.also { it.getRealSize(point) }
        return point
    }
}
