/*
 * Carries four independent flags, one per memory list, so one event can report any mix of changed
 * lists. The fields are public and final, set once in the constructor, and listeners read them
 * directly.
 */
package org.welraria.mobile.events;

/**
 * Event telling listeners which memory lists have changed.
 */
public class MemoryListChangedEvent {
    public final boolean changedMainList;
    public final boolean changedAlbumItemList;
    public final boolean changedArchiveList;
    public final boolean changedDeletedList;

    public MemoryListChangedEvent(boolean changedMainList, boolean changedAlbumItemList, boolean changedArchiveList,
                                  boolean changedDeletedList) {
        this.changedMainList = changedMainList;
        this.changedAlbumItemList = changedAlbumItemList;
        this.changedArchiveList = changedArchiveList;
        this.changedDeletedList = changedDeletedList;
    }
}
