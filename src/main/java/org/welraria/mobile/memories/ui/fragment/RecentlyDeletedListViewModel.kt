/*
 * Supplies the deleted-memories list from a keyless store state tied to viewModelScope, and
 * restores the selected memories through the artifact repository. isLoading merges the store's
 * loading flag with the view model's busy flag. The result of a restore is published once through
 * restoreItemsEvent.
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
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.welraria.mobile.artifact.RecentlyDeletedMemoriesStore
import org.welraria.mobile.artifact.asArtifactEntities
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.combineLoadingFlows
import org.welraria.mobile.extensions.tagBusy
import org.welraria.mobile.memories.MemoriesAbstractListViewModel
import org.welraria.mobile.store.StoreState

class RecentlyDeletedListViewModel(application: Application, handle: SavedStateHandle) : MemoriesAbstractListViewModel(application, handle) {
    val restoreItemsEvent = LiveEvent<Boolean>()

    private val deletedMemoriesStoreState = StoreState.ofKeyless(
        RecentlyDeletedMemoriesStore.provideStore(application),
        viewModelScope
    )

    /**
     * filterNotNull holds back emissions until the store has produced data, so subscribers never
     * see a null list.
     */
    override val memories: Flow<List<Memory>> = deletedMemoriesStoreState.data.filterNotNull()
    override val isLoading: LiveData<Boolean> = combineLoadingFlows(isViewModelBusy(), deletedMemoriesStoreState.loading).asLiveData()

    /**
     * The expire flag is not used; every call refreshes the store.
     */
    override fun refresh(expire: Boolean) {
        deletedMemoriesStoreState.refresh()
    }

    fun restoreSelectedItems() {
        // The selection is read before the coroutine starts, on the caller's thread.
        val items = selectedItems
        // This scope is not viewModelScope, so the restore keeps running even if the view model is
        // cleared.
        CoroutineScope(Dispatchers.IO).launch {
            isViewModelBusy().tagBusy {
                // postValue is used because this code runs on an IO thread, and setValue may only
                // be called from the main thread.
                restoreItemsEvent.postValue(
                    artifactRepository.restoreDeletedArtifacts(
                        *items.asArtifactEntities().toTypedArray()
                    )
                )
            }
        }
    }
}
