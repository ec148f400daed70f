/*
 * Holds the memories list screen state, defaulting to an empty, idle list with one allowed
 * selection.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import org.welraria.mobile.domain.Memory

/**
 * Being a data class, each change is made with copy, leaving earlier state values untouched.
 */
data class MemoriesUiState(
    val filter: MemoriesFilter = MemoriesFilter.ALL,
    val memories: List<Memory> = emptyList(),
    val selectionMode: Boolean = false,
    val selectedMemories: List<Memory> = emptyList(),
    val maxSelections: Int = 1,
    val isLoading: Boolean = false,
    val showFilterBar: Boolean = false,
    val messages: List<MemoriesListMessage> = emptyList()
)
