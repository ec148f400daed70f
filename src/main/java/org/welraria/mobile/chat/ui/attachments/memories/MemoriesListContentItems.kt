/*
 * Supplies the memories list to a lazy staggered grid as one item per memory. The key, content
 * type and item content are each built from the same list, and the content also gets the selection
 * mode, the selected memories, the click callback and the shared item width. Because these values
 * are taken at construction, a new instance is needed when the list or the selection changes.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import org.welraria.mobile.domain.Memory

private class MemoriesListContentItems(
    private val memories: List<Memory>,
    private val selectionMode: Boolean,
    private val selectedMemories: List<Memory>,
    private val dirty: Int,
    private val onClickMemory: (Memory) -> Unit,
    private val itemWidth: State<Dp>
): LazyStaggeredGridScope.() -> Unit {
    override fun invoke(scope: LazyStaggeredGridScope) {
        scope.items(
            count = memories.size,
            key = memories.let(::MemoryKey),
            contentType = memories.let(::ItemContentType),
            itemContent = memories.let {
                ItemContent(
                    it,
                    selectionMode,
                    selectedMemories,
                    dirty,
                    onClickMemory,
                    itemWidth
                )
            }
        )
    }
}
