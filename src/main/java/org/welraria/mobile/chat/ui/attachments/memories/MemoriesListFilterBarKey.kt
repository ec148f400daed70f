package org.welraria.mobile.chat.ui.attachments.memories

/** Key for [MemoriesFilter] items within the [LazyRow] filter bar. */
private class MemoriesListFilterBarKey(
  private val key: (MemoriesFilter) -> Any,
  private val items: List<MemoriesFilter>,
) : (Int) -> Any {

  /**
   * Looks up the filter at index p1, then applies key to it.
   */
  override operator fun invoke(p1: Int): Any = key(items[p1])
}
