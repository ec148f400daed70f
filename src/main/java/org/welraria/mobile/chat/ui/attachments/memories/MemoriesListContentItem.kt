package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import org.welraria.mobile.domain.Memory

/**
 * [Memory] items in the [LazyVerticalStaggeredGrid] of memories. Uses
 * [MemoryListItem] to display each individual type of memory in the
 * grid cell.
 */
private class MemoriesListContentItem(
  private val items: List<Memory>,
  private val selectionMode: Boolean,
  private val selectedMemories: List<Memory>,
  private val onClickMemory: (Memory) -> Unit,
  private val itemWidth: State<Dp>,
) {

  /**
   * itemWidth.value is read here, so a cell recomposes when the width changes. Selection is found
   * by equality through contains, which scans selectedMemories for every cell.
   */
  @Composable
  operator fun LazyStaggeredGridItemScope.invoke(p1: Int): Unit = MemoryListItem(
    memory = items[p1],
    onClick = { onClickMemory(items[p1]) },
    width = itemWidth.value,
    isSelectable = selectionMode,
    isSelected = selectedMemories.contains(items[p1]),
  )
}
