/*
 * Supplies a shared, weakly held client that looks up story content by URL through the disk and
 * cloud tiers set up in its constructor.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.StoryContent;

/**
 * Caching helper for story content.
 */
public class CachedStoryContentClient extends ACacheClient<StoryContent> {

    private static WeakReference<CachedStoryContentClient> singleton =
            new WeakReference<>(null);

    /**
     * Synchronized so that concurrent callers get the same object; a new client is built only when
     * none exists yet or the previous one has been collected.
     */
    public static synchronized CachedStoryContentClient getInstance(Context inContext) {
        CachedStoryContentClient retVal = singleton.get();
        if (retVal != null) return retVal;

        retVal = new CachedStoryContentClient(inContext);
        singleton = new WeakReference<>(retVal);
        return retVal;
    }

    /**
     * 86400 seconds per day times 7 gives 604800 seconds; PdfContentDiskCache also stamps
     * downloaded PDFs with this stale time.
     */
    public static final long DEFAULT_STALE_TIMEOUT_SECONDS = 86400L * 7L; // Seven days

    private CachedStoryContentClient(Context inContext) {
        super(inContext);

        setCachingTiers(
                StoryContentDiskCache.getInstance(inContext),
                StoryContentCloudStore.getInstance(inContext));
    }

    /**
     * Fetch story content by URL from the cache or via the Story Content Service
     * @param inUrl URL for requested story content
     * @return Story content if found; null if none was found for the specified URL.
     */
    public StoryContent getStoryContentForURL(final String inUrl) {
        // A null result means no tier had content for the URL.
        return getItem(inUrl);
    }

}
