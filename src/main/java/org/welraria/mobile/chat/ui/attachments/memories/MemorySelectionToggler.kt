/*
 * Passes a tapped memory to the view model, which toggles whether it is selected.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import org.welraria.mobile.domain.Memory

private class MemorySelectionToggler(
    private val viewModel: MemoriesViewModel
): (Memory) -> Unit {
    override fun invoke(memory: Memory) {
        viewModel.toggleMemorySelection(memory)
    }
}
