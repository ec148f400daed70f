/*
 * Shows the memories of one album, whose id is kept in saved state, and removes selected items
 * from that album. The repository builds a flow response keyed on the non-null album id flow. Its
 * database flow is mapped to Memory objects for the list, and its busy flow is combined with the
 * view model's own busy flag into the loading state. Removal reports the repository's result once
 * through a one-shot event.
 */
package org.welraria.mobile.memories.ui.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.MutableDatabaseFlowResponse
import org.welraria.mobile.artifact.AlbumRepository
import org.welraria.mobile.artifact.asArtifactEntities
import org.welraria.mobile.artifact.asMemories
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.combineLoadingFlows
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.extensions.tagBusy
import org.welraria.mobile.memories.MemoriesAbstractListViewModel
import org.welraria.mobile.viewmodel.NullableSavedStateItem

class AlbumItemsViewModel(application: Application, handle: SavedStateHandle) : MemoriesAbstractListViewModel(application, handle) {
  private val albumRepository = AlbumRepository.getInstance(application)
  val removeItemsEvent = LiveEvent<Boolean>()

  // input
  val albumIdSS = NullableSavedStateItem<Long>(handle, "ALBUM_ID_SS")

  // data
  private val albumArtifactsFlowResponse: MutableDatabaseFlowResponse<Long, List<ArtifactEntity>, Boolean> =
    albumRepository.getAlbumArtifactsFlowResponse(albumIdSS.nonNullFlow, true)
  override val memories: Flow<List<Memory>> = albumArtifactsFlowResponse.dbFlow.map { it.asMemories() }

  // operation status
  override val isLoading: LiveData<Boolean> =
    isViewModelBusy()
      .combineLoadingFlows(
        albumArtifactsFlowResponse.busyFlow
      ).asLiveData()

  override fun refresh(expire: Boolean) {
    viewModelScope.launchIO {
      albumArtifactsFlowResponse.refresh(expire)
    }
  }

  fun removeSelectedItems() {
    // The selection is read on the calling thread, before the background work starts.
    val selection = selectedItems
    // A new IO scope is used instead of viewModelScope, so clearing the view model does not cancel
    // a removal already under way.
    CoroutineScope(Dispatchers.IO).launch {
      isViewModelBusy().tagBusy {
        val success = albumRepository.removeMemoriesFromAlbum(
          albumIdSS.value!!,
          *selection.asArtifactEntities().toTypedArray()
        )
        removeItemsEvent.postValue(success)
      }
    }
  }
}
