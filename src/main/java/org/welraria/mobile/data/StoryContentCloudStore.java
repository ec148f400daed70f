package org.welraria.mobile.data;

import android.content.Context;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Date;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.StoryContent;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.FileUtilsKt;

/**
 * This class resides at the very bottom of the cache hierarchy and will fetch
 * the story content from the FS Stories API.  A null return value is returned
 * if the story text could not be fetched.
 */
public class StoryContentCloudStore implements ICachingTier<StoryContent> {

    private static final String LOG_TAG = "FS Android - " + StoryContentCloudStore.class.toString();

    /**
     * Held weakly so the store can be collected once unused; getInstance then makes a new one.
     */
    static private WeakReference<StoryContentCloudStore> singleton = new WeakReference<>(null);

    private final Context mContext;

    static public synchronized StoryContentCloudStore getInstance(Context inContext) {
        StoryContentCloudStore thisInstance = singleton.get();
        if (thisInstance != null) {
            return thisInstance;
        } else {
            StoryContentCloudStore newInstance = new StoryContentCloudStore(inContext);
            singleton = new WeakReference<>(newInstance);
            return newInstance;
        }
    }

    private StoryContentCloudStore(Context inContext) {
        // Keeps the application context so the singleton never holds an Activity alive.
        mContext = inContext.getApplicationContext();
    }

    @Override
    public StoryContent get(String inKey) {
        String storyText;
        // Keys starting with "file:" are read straight from that URL; all others go to
        // FSStoriesClient.
        if (inKey.startsWith("file:")) { // story loaded from a file URL
            try {
                URL uri = new URL(inKey);
                storyText = FileUtilsKt.inputStreamToString(uri.openStream());
            } catch (IOException e) {
                FSLog.e(LOG_TAG, "Error loading story content from file URL", e);
                storyText = null;
            }
        } else {
            FSStoriesClient storiesClient = FSStoriesClient.getInstance(mContext);
            storyText = storiesClient.retrieveStoryText(inKey);
        }
        // Null tells the caller the fetch failed, so no StoryContent is created.
        if (storyText == null) return null;

        StoryContent storyContent = new StoryContent();
        storyContent.setStory(storyText);
        storyContent.setFetchTime(new Date());
        // The lifetime is the story content cache's default and counts from this fetch.
        storyContent.setStaleTimeLengthInSeconds(CachedStoryContentClient.DEFAULT_STALE_TIMEOUT_SECONDS);

        return storyContent;
    } // get()

    /**
     * This tier is read-only; storing is left to the cache tiers above it.
     */
    @Override
    public StoryContent put(String inKey, StoryContent inValue) {
        String errorMessage = this.getClass().getName() + ".put() not implemented.";
        throw new UnsupportedOperationException(errorMessage);
    }

    /**
     * remove and clear do nothing because this tier keeps no data of its own.
     */
    @Override
    public void remove(String inKey) {
    }

    @Override
    public void clear() { }

}
