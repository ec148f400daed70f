package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import org.welraria.mobile.domain.Memory

/** Span function for [Memory] content items within the [LazyVerticalStaggeredGrid] of memories. */
private class MemoriesListContentSpan(
  private val span: (Memory) -> StaggeredGridItemSpan,
  private val items: List<Memory>,
) : (Int) -> StaggeredGridItemSpan {

  /**
   * Applies span to the memory at index p1; an index outside items throws
   * IndexOutOfBoundsException.
   */
  override operator fun invoke(p1: Int): StaggeredGridItemSpan = span(items[p1])
}
