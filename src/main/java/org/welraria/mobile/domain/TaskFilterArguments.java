package org.welraria.mobile.domain;

import java.util.List;

/**
 * Carries task filter values: a partial text string, the temple and hint
 * toggles, and the list of pids to include.
 */
public class TaskFilterArguments {

    /**
     * Partial text the tasks are filtered by.
     */
    public final String searchTerm;
    public final boolean showTemple;
    public final boolean showHints;
    /**
     * Stored as passed in, so later changes by the caller show through here.
     */
    public final List<String> pids;

    public TaskFilterArguments(final String searchTerm, final boolean showTemple,
                               final boolean showHints, final List<String> pids) {
        this.searchTerm = searchTerm;
        this.showTemple = showTemple;
        this.showHints = showHints;
        this.pids = pids;
    }
}
