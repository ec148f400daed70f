/*
 * Exposes archived memories of every type from ArtifactType.getAllTypes() as a database-backed
 * flow, plus a loading state. The init block creates one repository flow response; memories,
 * isLoading and refresh all depend on it.
 */
package org.welraria.mobile.memories.ui.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.welraria.mobile.DatabaseFlowResponse
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.combineLoadingFlows
import org.welraria.mobile.memories.MemoriesAbstractListViewModel
import org.welraria.shared.constants.memories.ArtifactType

class ArchiveListViewModel(application: Application, handle: SavedStateHandle) :
    MemoriesAbstractListViewModel(application, handle) {

    /**
     * Built once in init and shared by memories, isLoading and refresh.
     */
    private val archivedArtifactsFlowResponse:
            DatabaseFlowResponse<List<Memory>, Boolean>

    override val memories: Flow<List<Memory>>

    override val isLoading: LiveData<Boolean>

    override fun refresh(expire: Boolean) {
        // Running the refresh in viewModelScope cancels it when the view model is cleared.
        viewModelScope.launch {
            archivedArtifactsFlowResponse.refresh(expire)
        }
    }

    init {
        // Assigned first because memories and isLoading read its flows.
        archivedArtifactsFlowResponse =
            artifactRepository.getArchivedMemoriesFlowResponse(true,
                                                                    false,
                                                                    *ArtifactType.getAllTypes())
        memories = archivedArtifactsFlowResponse.dbFlow
        // Loading merges this view model's own busy state with the repository's busy flow,
        // converted to LiveData for observers.
        isLoading = combineLoadingFlows(isViewModelBusy(), archivedArtifactsFlowResponse.busyFlow).asLiveData()
    }
}
