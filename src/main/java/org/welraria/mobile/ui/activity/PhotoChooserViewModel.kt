/*
 * Backs a photo-picking screen. Saved arguments decide which list of memories is loaded, and a
 * saved map of per-memory selection flags is merged with that list into a UI state exposed as
 * LiveData. Changing the arguments reloads the list through the repository while isBusy is tagged.
 * Toggling a selection only rewrites the saved map, which re-emits the state without reloading.
 * For chosen photos it downloads full-size originals on an IO coroutine and hands their URIs out
 * through a one-shot event. Arguments, multiselect mode and selections are kept in the
 * SavedStateHandle, so they outlive process death.
 */
package org.welraria.mobile.ui.activity

import android.app.Application
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.extensions.tagBusy
import org.welraria.mobile.manager.PhotosManager
import org.welraria.mobile.memories.MemoriesAbstractListViewModel
import org.welraria.mobile.photo.PhotosRepository
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment
import org.welraria.mobile.viewmodel.NonNullSavedStateItem

class PhotoChooserViewModel(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {

    private val photosRepository = PhotosRepository(application)
    private val photosManager = PhotosManager.getInstance(application)

    data class PhotoChooserArgs(
        val requestCode: Int,
        val includeMyMemories: Boolean,
        val photoListKey: String?
    ) : Parcelable {
        override fun describeContents() = 0
        // Fields are written in the order createFromParcel reads them back; the Boolean travels as
        // 1 or 0, and a null key stays null.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(requestCode)
            parcel.writeInt(if (includeMyMemories) 1 else 0)
            parcel.writeString(photoListKey)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<PhotoChooserArgs> {
                override fun createFromParcel(parcel: Parcel) =
                    PhotoChooserArgs(parcel.readInt(), parcel.readInt() != 0, parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<PhotoChooserArgs>(size)
            }
        }
    }

    // Only updates the saved arguments when the new value differs from the current one.
    internal val argumentsSS =
        NonNullSavedStateItem(
            handle, PHOTO_CHOOSER_ARGS_KEY,
            PhotoChooserArgs(0, true, ""),
            { it != value }
        )

    internal val multiselectSS = NonNullSavedStateItem(handle, MULTISELECT_SS_KEY, false)
    private val selectedMemoriesSS = NonNullSavedStateItem(handle, SELECTED_MEMORIES_SS_KEY, mapOf<ArtifactId, Boolean>())

    data class UiState(
        val actionEnabled: Boolean,
        val selectableMemories: List<MemoriesAbstractListViewModel.SelectableMemory>,
    )

    /**
     * mapNotNull drops argument sets whose list is null, so the UI keeps its last state; combine
     * then re-emits whenever either the list or the selection map changes.
     */
    val uiState = argumentsSS.flow
        .mapNotNull { getPhotoList(it) }
        .combine(selectedMemoriesSS.flow) { memories, selected ->
            val selectableMemories = memories.map {
                // Memories missing from the map count as unselected.
                MemoriesAbstractListViewModel.SelectableMemory(it, selected.getOrDefault(it.anyValidId, false))
            }
            // The action is enabled only while at least one memory is selected.
            val actionEnabled = selectableMemories.any { it.isSelected }
            UiState(actionEnabled, selectableMemories)
        }.asLiveData()

    /**
     * One-shot event, so the URI list is delivered once rather than replayed to observers that
     * attach later.
     */
    val fullPhotoUris = LiveEvent<List<Uri>>()
    val isBusy = MutableLiveData<Boolean>()

    internal suspend fun getPhotoList(args: PhotoChooserArgs): List<Memory>? = isBusy.tagBusy {
        val requestCode = args.requestCode
        val includeMyMemories = args.includeMyMemories
        val photoListKey = args.photoListKey

        // Request code 4242 without my memories shows only the photos of the given photo list.
        if (requestCode == RequestCodeConstants.PICK_DEFAULT_PHOTO && !includeMyMemories) {
            // Without a key there is no list to load, and this null is filtered out by uiState.
            if (photoListKey == null) null
            else photosRepository.getPhotoList(photoListKey, MemoriesAbstractListFragment.Filter.NONE, false)
        } else {
            photosRepository.getMyUploads(requestCode);
        }
    }

    fun getFullPhotoUris(photos: List<Memory>) = viewModelScope.launchIO {
        isBusy.tagBusy {
            // Photos whose download gives null are left out, so the result can be shorter than the
            // input.
            fullPhotoUris.postValue(photos.mapNotNull { photosManager.downloadFullSizeOriginalPhoto(it) })
        }
    }

    fun toggleSelection(selectableMemory: MemoriesAbstractListViewModel.SelectableMemory) {
        // The memory must have a valid id, otherwise this throws; the pair maps that id to the
        // inverted flag.
        val toToggle = selectableMemory.memory.anyValidId!! to !selectableMemory.isSelected
        // In single-select mode earlier picks are cleared first, so at most one entry remains; for
        // example, with A selected, tapping B leaves only B selected.
        if (!multiselectSS.value) selectedMemoriesSS.value = emptyMap()
        selectedMemoriesSS.value += toToggle
    }

    companion object {
        private const val MULTISELECT_SS_KEY = "MULTISELECT_SS_KEY"
        private const val SELECTED_MEMORIES_SS_KEY = "SELECTED_MEMORIES_SS_KEY"
        const val PHOTO_CHOOSER_ARGS_KEY = "PhotoChooserActivity.PHOTO_CHOOSER_ARGS_KEY"
    }
}
