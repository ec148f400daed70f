/*
 * Exposes one album's memories to the UI and lets it remove selected ones. A repository flow
 * response supplies the album's artifact entities, which are mapped to Memory objects on the
 * Default dispatcher. Its busy flow is merged with a local busy flag into a single loading signal.
 * Refreshing and removal run on IO, and removal keeps the model marked busy while the repository
 * call runs.
 */
package org.welraria.mobile.memories

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.DatabaseFlowResponse
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.asArtifactEntities
import org.welraria.mobile.artifact.asMemories
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.combineLoadingFlowsToLiveData
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.extensions.tagBusy

class AlbumItemsViewModel(application: Application, private val albumId: Long) :
    AndroidViewModel(application) {
    private val artifactRepository = ArtifactRepository.getInstance(application)

    val removeItemsEvent = LiveEvent<Boolean>()

    /**
     * One shared response feeds both the item list and the loading signal, so calling refresh on
     * it changes what albumItemListLiveData emits.
     */
    private val albumArtifactsFlowResponse: DatabaseFlowResponse<List<ArtifactEntity>, Boolean> =
        artifactRepository.getAlbumArtifactsFlowResponse(albumId, true)

    val albumItemListLiveData: LiveData<List<Memory>> =
        albumArtifactsFlowResponse.dbFlow
            .map { it.asMemories() }
            .asLiveData(Dispatchers.Default)

    private val isViewModelBusy = MutableStateFlow(false)

    /** Monitors if the ViewModel or its children are loading data  */
    val isLoading: LiveData<Boolean> =
        combineLoadingFlowsToLiveData(isViewModelBusy, albumArtifactsFlowResponse.busyFlow)

    /**
     * The expire flag is handed unchanged to the response's refresh inside a viewModelScope IO
     * coroutine.
     */
    fun refreshAlbumItemList(expire: Boolean) = viewModelScope.launchIO {
        albumArtifactsFlowResponse.refresh(expire)
    }

    /**
     * This runs in a standalone IO scope rather than viewModelScope, so clearing the ViewModel
     * does not cancel it.
     */
    fun removeItems(selectedItems: List<Memory>) = CoroutineScope(Dispatchers.IO).launch {
        isViewModelBusy.tagBusy {
            // The repository's Boolean result is posted as a one-shot event, so an observer that
            // subscribes later does not receive it again.
            removeItemsEvent.postValue(
                artifactRepository.removeMemoriesFromAlbum(
                    albumId,
                    *selectedItems.asArtifactEntities().toTypedArray()
                )
            )
        }
    }
}
