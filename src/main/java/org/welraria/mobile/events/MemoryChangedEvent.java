/*
 * Event carrying a memory and an int changeType taken from the constants below. The content and
 * associatedArtifact fields are optional extras that senders may set after construction; only
 * memory is final.
 */
package org.welraria.mobile.events;

import org.welraria.mobile.domain.Memory;

public class MemoryChangedEvent {

    public final Memory memory;
    public Object content;
    public Memory associatedArtifact;

    public static final int MEMORY_CHANGED_TITLE_UPDATED = 0;
    public static final int MEMORY_CHANGED_CONTENT_UPDATED = 2;
    public static final int MEMORY_CHANGED_MEMORY_DELETED = 1;
    public static final int MEMORY_CHANGED_ATTACHED_ARTIFACT_REMOVED = 3;
    public static final int MEMORY_CHANGED_ATTACHED_ARTIFACT_ADDED = 4;
    public static final int MEMORY_CHANGED_CONTENT_CATEGORY = 5;
    public static final int MEMORY_CHANGED_CONTENT_MISSING = 6;
    /**
     * Uses -1 for failure, outside the 0 to 6 range of the other change types.
     */
    public static final int MEMORY_CHANGED_FAILURE = -1;

    public int changeType;

    public MemoryChangedEvent(Memory memory, int changeType) {
        this.memory = memory;
        this.changeType = changeType;
    }
}
