/*
 * Builds the UI state for a memories picker by combining the repository's memory list with the
 * filter, selection mode, selection limit, selected items, loading flag and pending messages into
 * one StateFlow. Selection mode and the limit live in the SavedStateHandle, while the filter,
 * selection and messages are in-memory flows. Each public method emits into one of these sources,
 * and state is recomputed from them.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.domain.Memory
import org.welraria.shared.constants.memories.ArtifactType

class MemoriesViewModel(
    application: Application,
    private val stateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    val artifactRepository = ArtifactRepository.getInstance(application)

    /**
     * replay = 1 keeps the emitted key for collectors that subscribe after init has run.
     */
    private val keyFlow = MutableSharedFlow<String>(replay = 1)
    /**
     * Saved under "select" and "max" with defaults false and 1, so both values survive process
     * recreation and are changed only through the update methods below.
     */
    private val selectMode = stateHandle.getStateFlow("select", false)
    private val maxSelections = stateHandle.getStateFlow("max", 1)
    private val selectedMemories = MutableStateFlow<List<Memory>>(emptyList())
    init {
        // Publish the first saved "pid" value as the key
        viewModelScope.launch {
            val key = stateHandle.getStateFlow("pid", "").first()
            keyFlow.emit(key)
        }
    }
    private val filterFlow = MutableStateFlow(MemoriesFilter.ALL)
    /**
     * Loads list headers for every artifact type, without entries or recipients.
     */
    private val memories = artifactRepository.getMyMemoryListsFlowResponse(
        withEntries = false,
        withRecipients = false,
        types = *ArtifactType.getAllTypes()
    )
    private val messages = MutableStateFlow<List<MemoriesListMessage>>(emptyList())

    /**
     * The seven-flow combine passes values as an array, so the argument order here must match the
     * indices cast below.
     */
    val state = combine(
        filterFlow,
        memories.dbFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList()),
        selectMode,
        selectedMemories,
        maxSelections,
        memories.busyFlow,
        messages
    ) { flows ->
        val filter = flows[0] as MemoriesFilter
        val ml = flows[1] as List<Memory>
        val memories = when (filter) {
            MemoriesFilter.ALL -> ml
            MemoriesFilter.PHOTO -> ml.filter { it.isPhoto() }
            MemoriesFilter.STORY -> ml.filter { it.isStory() }
            MemoriesFilter.DOCUMENT -> ml.filter { it.isDocument() }
            MemoriesFilter.AUDIO -> ml.filter { it.isAudio() }
        }
        // With 12 memories, all photos, the single type group has size 12 and the bar stays
        // hidden; with 8 photos and 4 audio it shows.
        MemoriesUiState(
            filter = filter,
            memories = memories,
            selectionMode = flows[2] as Boolean,
            selectedMemories = flows[3] as List<Memory>,
            maxSelections = flows[4] as Int,
            isLoading = flows[5] as Boolean,
            // Offer type filters only for longer lists that mix more than one type
            showFilterBar = ml.size > 10 && ml.groupBy { it.type }.values.map { it.size != ml.size }
                .any { it },
            messages = flows[6] as List<MemoriesListMessage>
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), MemoriesUiState())

    /**
     * Messages form a queue: this drops the head once shown, and does nothing on an empty list.
     */
    fun messageShown() = viewModelScope.launch {
        val ml = messages.value.toMutableList()
        ml.removeFirstOrNull()
        messages.emit(ml.toList())
    }

    fun changeFilter(filter: MemoriesFilter) = viewModelScope.launch {
        filterFlow.emit(filter)
    }

    fun updateSelectionMode(selectionMode: Boolean) {
        stateHandle["select"] = selectionMode
    }

    /**
     * Sets how many memories can be selected at most.
     */
    fun updateMaxSelections(max: Int) {
        stateHandle["max"] = max
    }

    fun toggleMemorySelection(memory: Memory) = viewModelScope.launch {
        val selection = selectedMemories.value.toMutableList()
        // Matches by anyValidId rather than object equality.
        val pos = selection.indexOfFirst { it.anyValidId == memory.anyValidId }
        if (pos >= 0) {
            selection.removeAt(pos)
        } else if (selectedMemories.value.size < maxSelections.value) {
            selection.add(memory)
        } else if (!messages.value.contains(MemoriesListMessage.MAX_SELECTION_REACHED)) {
            messages.emit(messages.value + MemoriesListMessage.MAX_SELECTION_REACHED)
        }

        // If the limit was lowered to 1 while three were selected, deselecting one leaves two, and
        // only the oldest is dropped, since one entry is removed per call.
        val list = selection.distinctBy { it.anyValidId }.toMutableList()
        if (list.size > maxSelections.value) {
            list.removeAt(0)
        }
        selectedMemories.emit(list.toList())
    }
}
