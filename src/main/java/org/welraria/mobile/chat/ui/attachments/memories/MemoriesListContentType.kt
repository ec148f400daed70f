package org.welraria.mobile.chat.ui.attachments.memories

import org.welraria.mobile.domain.Memory

/** Content type for [Memory] content items within the [LazyVerticalStaggeredGrid] of memories. */
private class MemoriesListContentType(private val items: List<Memory>) : (Int) -> Any? {

  /**
   * The memory's type is the content type, so cells of one type share reusable compositions.
   */
  override operator fun invoke(p1: Int): Any? = items[p1].type
}
