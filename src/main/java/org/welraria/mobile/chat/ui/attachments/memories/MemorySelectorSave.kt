/*
 * Sends the currently selected memories to the save callback when the user confirms.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.runtime.State
import org.welraria.mobile.domain.Memory

private class MemorySelectorSave(
    private val onSaveSelections: (List<Memory>) -> Unit,
    private val state: State<MemoriesUiState>
): () -> Unit {
    override fun invoke() {
        // The state is read when the save runs, so the latest selection is passed.
        onSaveSelections(state.value.selectedMemories)
    }
}
