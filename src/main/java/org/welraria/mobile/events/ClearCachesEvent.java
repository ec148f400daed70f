package org.welraria.mobile.events;

/**
 * No fields; the event type alone tells listeners what to do.
 */
public class ClearCachesEvent {
    public ClearCachesEvent() {
        // Empty on purpose
    }
}
