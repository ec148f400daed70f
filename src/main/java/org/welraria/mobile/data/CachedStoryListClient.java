/*
 * Shares one weakly held client for story lists, backed by a disk tier and a cloud tier, and lets
 * callers drop a story from every cached list by going straight to the disk tier, leaving the
 * server untouched.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.domain.StoryList;

/**
 * Caching story list client.
 */
public class CachedStoryListClient extends ACacheClient<StoryList> {

    private static WeakReference<CachedStoryListClient> singleton =
            new WeakReference<>(null);

    /**
     * Synchronized lookup: the cached instance is reused while still reachable, and a fresh one
     * replaces it after collection.
     */
    public static synchronized CachedStoryListClient getInstance(Context inContext) {
        CachedStoryListClient retVal = singleton.get();
        if (retVal != null) return retVal;

        retVal = new CachedStoryListClient(inContext);
        singleton = new WeakReference<>(retVal);
        return retVal;
    }

    public static final String MY_STORY_LIST_UPLOADS_KEY = "MY_STORY_LIST_UPLOADS_KEY";
    /**
     * 86400 times 7 gives 604800 seconds.
     */
    public static final long DEFAULT_STALE_TIMEOUT_SECONDS = 86400L * 7L; // Seven days

    private CachedStoryListClient(Context inContext) {
        super(inContext);

        // The disk tier given here is a StoryListDiskCache, the type that removeFromCachedLists
        // casts discCache to.
        setCachingTiers(
                StoryListDiskCache.getInstance(inContext),
                StoryListCloudStore.getInstance(inContext));
    }

    /**
     * Removes this StoryInfo from all lists cached.  Does not remove it from the server.
     *
     * @param inStoryInfo Story to remove from all lists.
     */
    public void removeFromCachedLists(final StoryInfo inStoryInfo) {
        ((StoryListDiskCache)discCache).removeFromLists(inStoryInfo);
    }

}
