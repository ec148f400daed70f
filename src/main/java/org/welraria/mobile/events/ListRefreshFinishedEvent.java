package org.welraria.mobile.events;

/**
 * An event that indicates that we have finished loading data for a list view that shows data loaded from cache through a request manager.
 */
public class ListRefreshFinishedEvent {
    /**
     * Tells receivers which list finished, so they can match it against their own class name.
     */
    public final String className;

    public ListRefreshFinishedEvent(String className) {
        this.className = className;
    }
}
