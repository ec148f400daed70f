package org.welraria.mobile.ui.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.combineLoadingFlows
import org.welraria.mobile.memories.MemoriesAbstractListViewModel
import org.welraria.shared.constants.memories.ArtifactType

/**
 * View model for PersonMemoriesListFragment: the memories of the person whose pid the fragment
 * arguments hold under PID_KEY.
 */
class PersonMemoriesViewModel(
    application: Application,
    handle: SavedStateHandle
) : MemoriesAbstractListViewModel(application, handle) {

    private val personMemoriesFlowResponse = artifactRepository.getMemoryListsFlowResponse(
        handle.get<String>("PID_KEY").orEmpty(),
        true, false,
        *ArtifactType.getAllTypes()
    )

    override val memories: Flow<List<Memory>> = personMemoriesFlowResponse.dbFlow.onEach {
        it.fetchAudioDurations()
    }

    override val isLoading: LiveData<Boolean> = combineLoadingFlows(
        isViewModelBusy(), personMemoriesFlowResponse.busyFlow
    ).asLiveData()

    override fun refresh(expire: Boolean) {
        viewModelScope.launch {
            personMemoriesFlowResponse.refresh(expire)
        }
    }
}
