package org.welraria.mobile.memories

/**
 * This event indicates a change to memories in the main, album item, archive or deleted lists.
 */
class MemoryListChangedEvent(
    val changedMainList: Boolean, val changedAlbumItemList: Boolean,
    val changedArchiveList: Boolean, val changedDeletedList: Boolean
)
