/*
 * Base view model for memory lists: a subclass supplies the memories flow, and this class combines
 * it with a saved filter and a saved selection state into one ViewState stream exposed as
 * LiveData. Filter and selection live in the SavedStateHandle, so toggleFilter,
 * toggleMemorySelection and setSelectionMode only write state and the combined flow recomputes the
 * view. Archive and delete act on the items selected in the last ViewState, run on IO under the
 * shared busy flag, and report back through one-shot LiveEvents.
 */
package org.welraria.mobile.memories

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.ArtifactSyncRepository
import org.welraria.mobile.artifact.asArtifactEntities
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.isAudio
import org.welraria.mobile.domain.isStory
import org.welraria.mobile.extensions.application
import org.welraria.mobile.extensions.chunkedAsync
import org.welraria.mobile.extensions.chunkedLaunch
import org.welraria.mobile.extensions.equalsNone
import org.welraria.mobile.extensions.tagBusy
import org.welraria.mobile.memories.topictags.TopicTag
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment.Filter
import org.welraria.mobile.viewmodel.NonNullSavedStateItem
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType

/**
 * Keys for the filter and the selection state in the SavedStateHandle.
 */
private const val FILTER_SS_KEY: String = "FILTER_SS_KEY"
private const val SELECTION_STATE_SS_KEY: String = "SELECTION_STATE_SS_KEY"

abstract class MemoriesAbstractListViewModel(
    application: Application,
    handle: SavedStateHandle
) : AndroidViewModel(application) {
    companion object {
        /**
         * Lists smaller than this never keep a filter other than NONE and never show the filter
         * bar; e.g. nine memories with Filter.PHOTO get their filter reset to NONE.
         */
        private const val MIN_FILTERED_LIST_SIZE = 10
    }

    val artifactRepository: ArtifactRepository = ArtifactRepository.getInstance(application)
    val archiveItemsEvent: LiveEvent<ArchiveItemsEvent> = LiveEvent()
    val deleteItemsCompleteEvent: LiveEvent<DeleteItemsCompleteEvent> = LiveEvent()
    val filterSS =
        NonNullSavedStateItem(handle, FILTER_SS_KEY, Filter.NONE)

    private val selectionStateSS =
        NonNullSavedStateItem(handle, SELECTION_STATE_SS_KEY, SelectionState(false, emptyMap())) { it != value }
    /**
     * Lazy so the combined flow, which reads the abstract memories property, is built on first
     * access and not during base-class construction, before a subclass has initialized memories.
     */
    val viewState: LiveData<ViewState> by lazy { viewStateFlow.asLiveData() }
    private val viewModelBusy = MutableStateFlow(false)
    protected fun isViewModelBusy(): MutableStateFlow<Boolean> = viewModelBusy

    private val viewStateFlow: Flow<ViewState>
        get() = combineState(memories, filterSS, selectionStateSS)

    protected abstract val memories: Flow<List<Memory>>
    abstract fun refresh(expire: Boolean = true)

    /**
     * Taken from the last emitted ViewState, so it holds only selected memories that pass the
     * current filter, and it is empty while viewState has no value.
     */
    val selectedItems: List<Memory>
        get() = viewState.value?.selectableTopicTagsMemories?.filter { it.selectableMemory.isSelected }
            ?.map { it.selectableMemory.memory } ?: emptyList()

    /**
     * Counts true entries in the saved selection map, so unlike selectedItems it also counts
     * selections hidden by the current filter.
     */
    val selectedCount: Int
        get() = selectionStateSS.value.selections.values.count { it }

    abstract val isLoading: LiveData<Boolean>

    data class SelectableTopicTagsMemory(
        val selectableMemory: SelectableMemory,
        val topicTags: List<TopicTag> = emptyList()
    )

    data class SelectableMemory(
        val memory: Memory,
        val isSelected: Boolean = false
    )

    data class ViewState(
        val selectableTopicTagsMemories: List<SelectableTopicTagsMemory>,
        val filter: Filter,
        val shouldShowFilterBar: Boolean,
        val inSelectionMode: Boolean,
    )

    fun toggleFilter(filter: Filter) {
        // Choosing the active filter again switches back to NONE; e.g. PHOTO then PHOTO gives
        // NONE, while PHOTO then AUDIO gives AUDIO.
        filterSS.value = filter.takeIf { it != filterSS.value } ?: Filter.NONE
    }

    /**
     * A null id is ignored. Outside selection mode, toggling an unselected memory selects it and
     * turns the mode on; toggling one still marked selected only clears it and leaves the mode
     * off.
     */
    fun toggleMemorySelection(memoryId: ArtifactId?) {
        memoryId ?: return
        val (inSelectionMode, items) = selectionStateSS.value
        val isSelected = items.getOrDefault(memoryId, false)

        // we check this because 'toggle' is going to switch the value, switching 'on' if we arent already in 'mode'
        val requestedChangeShouldBeSelectionMode = (inSelectionMode || !isSelected)
        selectionStateSS.value = SelectionState(
            requestedChangeShouldBeSelectionMode,
            items + (memoryId to !isSelected)
        )
    }

    fun setSelectionMode(setInSelectionMode: Boolean) {
        // Leaving selection mode drops every selection; entering it keeps the existing ones.
        if (!setInSelectionMode) {
            selectionStateSS.value = SelectionState(false, emptyMap())
        } else {
            selectionStateSS.value = selectionStateSS.value.copy(inSelectionMode = true)
        }
    }

    fun archiveSelectedItems(isArchive: Boolean) {
        // The selection is captured on the calling thread before the IO work starts, so later
        // selection changes don't alter which items are archived.
        val memoriesToArchive = selectedItems
        CoroutineScope(Dispatchers.IO).launch {
            isViewModelBusy().tagBusy {
                val artifactEntities = memoriesToArchive.asArtifactEntities()
                val success = artifactRepository.archiveArtifacts(artifactEntities, isArchive)
                // postValue because this runs off the main thread; observers get the archive flag
                // and the repository's result.
                archiveItemsEvent.postValue(ArchiveItemsEvent(isArchive, success))
            }
        }
    }

    fun deleteSelectedItems(isPermanent: Boolean) {
        // Same snapshot of the selection as in archiveSelectedItems.
        val memoriesToDelete = selectedItems
        CoroutineScope(Dispatchers.IO).launch {
            isViewModelBusy().tagBusy {
                // Permanent deletion calls the repository for each memory through chunkedAsync;
                // otherwise each id is submitted to the sync repository in list order.
                if (isPermanent) {
                    memoriesToDelete.chunkedAsync { entity ->
                        artifactRepository.permanentlyDeleteMemory(entity)
                    }
                } else {
                    memoriesToDelete.forEachIndexed { index, entity ->
                        // on the end of the last item, we want to sync all of the deletions
                        ArtifactSyncRepository.getInstance(application).submitArtifactToDelete(
                            entity.anyValidId,
                            index == memoriesToDelete.lastIndex
                        )
                    }
                }
                deleteItemsCompleteEvent.postValue(DeleteItemsCompleteEvent(isPermanent, true))
            }
        }
    }

    /**
     * Requests the artifact again, via getArtifact with true, for each audio memory whose duration
     * isn't positive; other memories are skipped and an empty list does nothing.
     */
    protected suspend fun List<Memory>.fetchAudioDurations() {
        val memoriesWithEmptyDurations = filter { memory ->
            memory.isAudio && !memory.duration.isPositive()
        }

        memoriesWithEmptyDurations.chunkedLaunch { memory ->
            artifactRepository.getArtifact(memory.anyValidId, true)
        }
    }


    /**
     * The first stage pairs memories with the filter and passes on the filter bar flag, the
     * filtered list and the filter; the second adds the selection state and emits the ViewState.
     * Either stage may correct the saved state instead and emit nothing for that input.
     */
    private fun combineState(
        memories: Flow<List<Memory>>,
        filter: NonNullSavedStateItem<Filter>,
        selectionState: NonNullSavedStateItem<SelectionState>,
    ): Flow<ViewState> =
        memories
            .combineTransform(filter.flow) { t1, t2 ->
                if (t2 != Filter.NONE && !t1.respectsMinimumFilterSize()) {
                    // A filter on a list under MIN_FILTERED_LIST_SIZE is written back as NONE, and
                    // this pair produces no ViewState.
                    filter.value = Filter.NONE
                    return@combineTransform
                }
                val filteredMemories = if (t2 == Filter.NONE) {
                    t1
                } else {
                    t1.filter {
                        when (t2) {
                            // Unreachable because NONE is handled above, but the when is used as a
                            // value and must be exhaustive.
                            Filter.NONE -> true
                            Filter.PHOTO -> it.hasContentCategory(ArtifactContentCategory.PHOTO)
                            // Stories need both the STORY category and isStory; audio items
                            // qualify under the STORY or UNKNOWN category, and only if isAudio
                            // holds.
                            Filter.STORY -> it.hasContentCategory(ArtifactContentCategory.STORY) && it.isStory
                            Filter.DOCUMENT -> it.hasContentCategory(ArtifactContentCategory.DOCUMENT)
                            Filter.AUDIO -> (
                                    it.hasContentCategory(ArtifactContentCategory.STORY)
                                            || it.hasContentCategory(ArtifactContentCategory.UNKNOWN)
                                    ) && it.isAudio
                        }
                    }
                }
                // Computed from the unfiltered list, so the bar stays available while a filter
                // narrows the result.
                val shouldShowFilterBar =
                    t1.respectsMinimumFilterSize() && t1.hasMultipleMemoryTypes()
                emit(Triple(shouldShowFilterBar, filteredMemories, t2))
            }
            .combineTransform(selectionState.flow) { t1, t2 ->
                val (shouldShowFilterBar, filteredMemories, filter) = t1
                val (inSelection) = t2
                if (t2.selections.isNotEmpty() && !inSelection) {
                    // selection mode is off but selections remain, so clear them
                    selectionState.value = SelectionState(false, emptyMap())
                    // No ViewState is emitted for a state that has selections but no selection
                    // mode.
                    return@combineTransform
                }
                // The filter bar is hidden while selecting, whatever the list holds.
                val emitFilterShowState = !inSelection && shouldShowFilterBar
                // Each row gets empty topic tags; its selection is looked up by anyValidId and
                // defaults to unselected.
                val selectableMemories = filteredMemories.map { memory ->
                    SelectableTopicTagsMemory(
                        selectableMemory = SelectableMemory(memory, t2.selections.getOrDefault(memory.anyValidId, false))
                    )
                }

                emit(
                    ViewState(
                        selectableTopicTagsMemories = selectableMemories,
                        filter = filter,
                        shouldShowFilterBar = emitFilterShowState,
                        inSelectionMode = inSelection
                    )
                )
            }

    private fun List<Memory>.respectsMinimumFilterSize(): Boolean {
        return size >= MIN_FILTERED_LIST_SIZE
    }

    private fun List<Memory>.hasMultipleMemoryTypes(): Boolean {
        // Passes the counts for PHOTO, STORY, AUDIO and PDF to equalsNone against the total; e.g.
        // 12 photos give a PHOTO count of 12, equal to the size, while 8 photos and 4 stories
        // match no count.
        val groupedMemory = this.groupBy { it.type }
        return size.equalsNone(
            groupedMemory[ArtifactType.PHOTO]?.size ?: 0,
            groupedMemory[ArtifactType.STORY]?.size ?: 0,
            groupedMemory[ArtifactType.AUDIO]?.size ?: 0,
            groupedMemory[ArtifactType.PDF]?.size ?: 0,
        )
    }

    /**
     * Parcelable so it can be kept in the SavedStateHandle; entries set to false can remain in
     * selections after an item is toggled off.
     */
    @Parcelize
    private data class SelectionState(
        val inSelectionMode: Boolean,
        val selections: Map<ArtifactId, Boolean>
    ): Parcelable
}
