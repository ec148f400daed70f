package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.ChildrenList;
import org.welraria.mobile.exception.BadDataException;

/**
 * Cache client for ChildrenList, backed by ChildrenListDiskCache and ChildrenListCloudStore.
 * This class adds functionality onto the ChildrenList cache by interpreting the keys that are passed in to get a ChildrenList
 */
public class CachedChildrenListClient  extends ACacheClient<ChildrenList> {

    private static WeakReference<CachedChildrenListClient> singleton = new WeakReference<>(null);

    public static final long STALE_TIMEOUT_SECONDS = 1 * 7 * 24 * 60 * 60;  // 1 week

    public static synchronized CachedChildrenListClient getInstance(Context c) {
        CachedChildrenListClient instance = singleton.get();
        if (instance == null) {
            instance = new CachedChildrenListClient(c);
            singleton = new WeakReference<>(instance);
        }
        return instance;
    }

    private CachedChildrenListClient(Context c) {
        super(c);
        setCachingTiers(ChildrenListDiskCache.getInstance(c), ChildrenListCloudStore.getInstance(c));
    }

    public ChildrenList getChildrenForCouple(String parent1Pid, String parent2Pid) {
        // With no pid at all there is nothing to look up, so return null.
        if(StringUtils.isBlank(parent1Pid) && StringUtils.isBlank(parent2Pid)) {
            return null;
        }

        //Pass back the key without pids that are null
        if (StringUtils.isBlank(parent1Pid)) {
            parent1Pid = "";
        } else if (StringUtils.isBlank(parent2Pid)) {
            parent2Pid = "";
        }

        String key;

        try {
            key = validateAndGenerateKeyFromPids(parent1Pid, parent2Pid);
        } catch (BadDataException e) {
            return null;
        }

        return getItem(key);
    }

    /**
     * Unlike getChildrenForCouple, pids are not normalized here. Two null pids make this a silent
     * no-op.
     */
    public void expireCacheItemForCouple (String parent1Pid, String parent2Pid) {
        try {
            expireItem(validateAndGenerateKeyFromPids(parent1Pid, parent2Pid));
        } catch (BadDataException e) {
            // A bad data exception means that both parent ids were null
            return;
        }
    }

    /**
     * A blank first pid is swapped behind the second, so the key always leads with the real pid.
     * Example: (null, "P2") gives "P2+".
     */
    public static String validateAndGenerateKeyFromPids (String parent1Pid, String parent2Pid) throws BadDataException {
        if (parent1Pid == null && parent2Pid == null) {
            throw new BadDataException("Must provide at least one parent pid that is non-null");
        } else if (StringUtils.isBlank(parent1Pid)) {
            return CachedChildrenListClient.generateKeyFromPids(parent2Pid, parent1Pid);
        } else {
            return CachedChildrenListClient.generateKeyFromPids(parent1Pid, parent2Pid);
        }
    }

    /**
     * Examples: ("P1", "P2") gives "P1+P2", ("P1", null) gives "P1+", and ("", "P2") gives "P2+".
     * concatString always contains "+", so charAt(0) has a character to read.
     */
    public static String generateKeyFromPids(String string1, String string2) {
        if (string2 == null) {
            string2 = "";
        }

        String concatString = string1 + "+" + string2;

        //This check ensures we don't create an inconsistent database when we only have one parent (where that value is stored in the parent1 column
        if (concatString.charAt(0) == '+') {
            return concatString.substring(1) + "+";
        } else {
            return concatString;
        }
    }
}
