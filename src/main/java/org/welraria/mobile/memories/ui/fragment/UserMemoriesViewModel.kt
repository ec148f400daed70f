/*
 * Supplies the user's own memories from one repository flow response created at construction. Its
 * database flow becomes the memories list and its busy flow joins the view model's own busy state
 * to form isLoading. refresh asks that same response to reload.
 */
package org.welraria.mobile.memories.ui.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.combineLoadingFlows
import org.welraria.mobile.memories.MemoriesAbstractListViewModel
import org.welraria.shared.constants.memories.ArtifactType

/**
 * View model for UserMemoriesListFragment
 */
class UserMemoriesViewModel(
    application: Application,
    handle: SavedStateHandle
) :
        MemoriesAbstractListViewModel(application, handle) {

    // The database flow response to fetch the user's own memories
    private val myArtifactsFlowResponse = artifactRepository.getMyMemoryListsFlowResponse(
            true, false,
            *ArtifactType.getAllTypes()
    )

    /**
     * fetchAudioDurations runs on every emitted list before collectors receive it.
     */
    override val memories: Flow<List<Memory>> = myArtifactsFlowResponse.dbFlow.onEach {
        it.fetchAudioDurations()
    }

    /**
     * Merges the view model's busy flow with the repository's busy flow and exposes the result as
     * LiveData for the fragment.
     */
    override val isLoading: LiveData<Boolean> = combineLoadingFlows(
            isViewModelBusy(), myArtifactsFlowResponse.busyFlow).asLiveData()

    override fun refresh(expire: Boolean) {
        // The refresh runs in viewModelScope, so this call returns at once and the work is
        // cancelled if the view model is cleared.
        viewModelScope.launch {
            myArtifactsFlowResponse.refresh(expire)
        }
    }
}
