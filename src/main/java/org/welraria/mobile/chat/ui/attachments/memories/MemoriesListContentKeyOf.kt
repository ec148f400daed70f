package org.welraria.mobile.chat.ui.attachments.memories

import org.welraria.mobile.domain.Memory

/** Key for [Memory] content items within the [LazyVerticalStaggeredGrid] of memories. */
private class MemoriesListContentKeyOf(
  private val key: (Memory) -> Any,
  private val items: List<Memory>,
) : (Int) -> Any {

  /**
   * Turns the per-memory key function into an index lookup; p1 must index items.
   */
  override operator fun invoke(p1: Int): Any = key(items[p1])
}
