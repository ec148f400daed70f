package org.welraria.mobile.chat.ui.attachments.memories

import org.welraria.mobile.domain.Memory

/** Key for [Memory] content items within the [LazyVerticalStaggeredGrid] of memories. */
private data object MemoriesListContentKey : (Memory) -> Any {

  /**
   * A memory without a valid id falls back to the key 0.
   */
  override operator fun invoke(p1: Memory): Any = p1.anyValidId?.value
    ?: 0
}
