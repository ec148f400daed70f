package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.domain.StoryList;

/**
 * <p/>
 * The StoryListCloudStore provides an interface to the server when a cached data object is not available.
 *
 * @see ICachingTier
 */
public class StoryListCloudStore implements ICachingTier<StoryList> {

    private final Context mContext;

    /**
     * The weak reference lets the store be garbage-collected once no caller holds it, and
     * getInstance then builds a new one.
     */
    private static WeakReference<StoryListCloudStore> singleton = new WeakReference<StoryListCloudStore>(null);

    /**
     * Singleton instance
     *
     * @param context
     * @return singleton instance
     */
    public synchronized static StoryListCloudStore getInstance(final Context context) {
        StoryListCloudStore store = singleton.get();
        if (store != null) {
            return store;
        } else {
            store = new StoryListCloudStore(context);
            singleton = new WeakReference<>(store);
            return store;
        }
    }

    /**
     * Constructor for this class
     *
     * @param context
     */
    private StoryListCloudStore(final Context context) {

        // Holds the application context so this long-lived store never keeps a passed-in Activity
        // alive.
        mContext = context.getApplicationContext();
    }

    /**
     * The get method will retrieve the requested cachedObject using the FSStoriesClient.
     *
     * @param inKey
     * @return StoryList
     */
    @Override
    public StoryList get(final String inKey) {
        final FSStoriesClient client = FSStoriesClient.getInstance(mContext);
        StoryList storyList = null;
        final List<StoryInfo> StoryInfoList;

        // The uploads key fetches the signed-in user's uploads, and any other key is passed on as
        // a person id.
        if ("MY_STORY_LIST_UPLOADS_KEY".equals(inKey)) {
            StoryInfoList = client.getUserStoryUploads(0);
        } else {
            StoryInfoList = client.retrieveStoryListForPerson(inKey);
        }

        // A null list from the client gives null, a miss. An empty list is still wrapped with its
        // fetch time and stale timeout.
        if (StoryInfoList != null) {
            storyList = new StoryList();
            storyList.setStories(StoryInfoList);
            storyList.setFetchTime(new Date());
            storyList.setStaleTimeLengthInSeconds(AppConfig.getStoryListStaleTimeoutSeconds());
        }
        return storyList;
    }

    @Override
    public StoryList put(final String inKey, final StoryList inValue) {
        // This tier only reads from the server, so storing into it is refused.
        throw new UnsupportedOperationException(getClass().getName() + ".put() not implemented.");
    }

    @Override
    public void clear() {
        // We will not be putting anything in the CloudStore so there is no need to clear it.
    }

    @Override
    public void remove(final String inKey) {
        // There is no cache to remove the item from
    }

}
