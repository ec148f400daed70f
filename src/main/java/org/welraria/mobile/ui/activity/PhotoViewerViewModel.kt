/*
 * Builds the photo list shown by a photo viewer and keeps its inputs in saved state. Saved-state
 * items pick the source: a single resolved photo, an explicit list of ids or paths, archived
 * photos, an album, or a keyed filtered list. A mediator recomputes the list on IO whenever the
 * archive flag, album id or either resolved source changes. Each reload cancels the previous job,
 * so an older load cannot overwrite the result of a newer one.
 */
package org.welraria.mobile.ui.activity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import org.welraria.mobile.artifact.AlbumRepository
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.asMemories
import org.welraria.mobile.domain.ArtifactIdOrFilePath
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.isPhoto
import org.welraria.mobile.domain.toMemory
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.extensions.liveDataIO
import org.welraria.mobile.extensions.mapAsync
import org.welraria.mobile.photo.PhotosRepository
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment
import org.welraria.mobile.viewmodel.NonNullSavedStateItem
import org.welraria.mobile.viewmodel.NullableSavedStateItem
import org.welraria.shared.constants.memories.ArtifactType

class PhotoViewerViewModel(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {
    private val artifactRepository = ArtifactRepository.getInstance(application)
    private val albumRepository = AlbumRepository.getInstance(application)
    private val photosRepository = PhotosRepository(application)

    val filterSS = NonNullSavedStateItem(handle, "MEMORY_LIST_FILTER_KEY", MemoriesAbstractListFragment.Filter.NONE)

    val archiveSS = NonNullSavedStateItem(handle, "ARCHIVE_KEY", false)

    val albumIdSS = NonNullSavedStateItem(handle, "ALBUM_ID_KEY", 0L)

    val singlePhotoMode = NonNullSavedStateItem(handle, "SINGLE_PHOTO_MODE", false)

    val photoListKeySS = NonNullSavedStateItem(handle, "PHOTO_LIST_KEY_KEY", "")
    val canPageSwipeSS = NonNullSavedStateItem(handle, "CAN_PAGE_SWIPE", true)
    val excludeArchiveSS = NonNullSavedStateItem(handle, "EXCLUDE_ARCHIVE_KEY", false)
    val hideDeleteActionSS = NonNullSavedStateItem(handle, "HIDE_DELETE_ACTION_KEY", false)

    val photoArtifactIdSS = NullableSavedStateItem<ArtifactIdOrFilePath>(handle, "PHOTO_INFO_KEY")
    /**
     * Each new saved id or path is resolved to a Memory off the main thread; a null id emits null.
     */
    val photoMemory = photoArtifactIdSS.liveData.switchMap {
        liveDataIO {
            emit(it?.toMemory(application))
        }
    }
    val photoListArtifactIdSS = NullableSavedStateItem<List<ArtifactIdOrFilePath>>(handle, "PHOTO_INFO_LIST_KEY")
    /**
     * Entries are resolved concurrently through mapAsync and awaitAll, and entries that resolve to
     * null are dropped from the list.
     */
    val photoList = photoListArtifactIdSS.liveData.switchMap {
        liveDataIO {
            emit(it?.mapAsync { path ->
                path.toMemory(application)
            }?.awaitAll()?.filterNotNull())
        }
    }

    /**
     * Holds the load in flight so that reloadPhotoList can cancel it before starting a new one.
     */
    private var loadJob: Job? = null

    // Reloads the photo list whenever any of its inputs change.
    val photoListLiveData = MediatorLiveData<List<Memory>>().apply {
        // The emitted values are ignored here; loadPhotoList reads the current value of every
        // input itself.
        addSource(archiveSS.liveData) { reloadPhotoList() }
        addSource(albumIdSS.liveData) { reloadPhotoList() }
        addSource(photoList) { reloadPhotoList() }
        addSource(photoMemory) { reloadPhotoList() }
    }

    private fun reloadPhotoList() {
        // Cancelling first keeps only the load for the latest inputs alive.
        loadJob?.cancel()
        loadJob = loadPhotoList()
    }

    private fun loadPhotoList(): Job = launchIO(viewModelScope) {
        // Single-photo mode wins, then an explicit photoList; otherwise the archive flag is
        // checked, then a positive album id, then the keyed filtered repository list.
        val photos =
            if (singlePhotoMode.value) listOfNotNull(photoMemory.value)
            else photoList.value ?: if (archiveSS.value) {
                artifactRepository.getMyArchivedArtifactListForTypes(
                    true, false, arrayOf(ArtifactType.PHOTO)
                )?.asMemories()
            } else if (albumIdSS.value > 0) {
                // An album id of zero or below skips this branch, and only photo memories from the
                // album are kept.
                albumRepository.getAlbumArtifacts(albumIdSS.value, true)?.asMemories()?.filter { it.isPhoto }
            } else {
                photosRepository.getPhotoList(
                    photoListKeySS.value, filterSS.value, excludeArchiveSS.value
                )
            } ?: listOf()
        // A load cancelled by a newer reload stops here instead of posting a stale list.
        coroutineContext.ensureActive()
        photoListLiveData.postValue(photos)
    }
}
