/*
 * Holds a cacheable list of history items. The list may be null, and size() and get() treat null
 * as empty. The constructor records the current time as the fetch time and stores the given stale
 * length through inherited setters. get() also remembers the last index it returned successfully.
 * equals() checks the inherited cache state first and then compares the two lists; hashCode()
 * looks only at the first item.
 */
package org.welraria.mobile.domain;

import java.util.ArrayList;
import java.util.Date;

import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

public class HistoryList extends ACacheItem {
    private static final long serialVersionUID = 1L;

    private ArrayList<IHistoryItem> historyList;

    /**
     * Stays -1 (the same value as BAD_INDEX) until get() succeeds; out-of-range calls leave it
     * unchanged.
     */
    private int mostRecentlySelectedIndex = -1;

    static final int BAD_INDEX = -1;

    public HistoryList() {
        super();
        historyList = null;
    }

    public HistoryList(ArrayList<IHistoryItem> historyList, long staleTimeLengthInSeconds) {
        super();
        // The caller's list is stored by reference, so later changes to it show through here.
        setHistoryList(historyList);
        setFetchTime(new Date());
        setStaleTimeLengthInSeconds(staleTimeLengthInSeconds);
    }

    public ArrayList<IHistoryItem> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(ArrayList<IHistoryItem> historyList) {
        this.historyList = historyList;
    }

    public int size() {
        int size = 0;
        if (historyList != null) {
            size = historyList.size();
        }
        return size;
    }

    public IHistoryItem get(int index) {
        IHistoryItem historyItem = null;
        // Rejects negative and too-large indexes, so a null list (size 0) always yields null; with
        // 3 items, get(3) returns null.
        if ((index >= 0) && (index < size())) {
            historyItem = historyList.get(index);
            mostRecentlySelectedIndex = index;
        }
        return historyItem;
    }

    int getMostRecentlySelectedIndex() {
        return mostRecentlySelectedIndex;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof HistoryList))
            return false;

        HistoryList other = (HistoryList) object;

        if (abstractNotEquals(other)) {
            return false;
        }
        return EqualityHelper.equivalent(this.historyList, other.historyList);
    }

    @Override
    public int hashCode() {
        // Null or empty lists hash to 0; otherwise lists that differ only after their first item
        // get the same hash.
        if (size() == 0) {
            return 0;
        }
        return HashCodeHelper.generate(this.historyList.get(0));
    }
}
