/*
 * Read-only cache tier that fetches source descriptions from the cloud on each get. It stamps each
 * result with the current fetch time and a seven-day stale length. It stores nothing, so clear and
 * remove do nothing and put throws.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.sources.SourceDescription;

public class SourceDescriptionCloudStore implements ICachingTier<SourceDescription> {
    private static WeakReference<SourceDescriptionCloudStore> singleton = new WeakReference<>(null);

    /**
     * Weakly held and synchronized like the client generators, so a collected instance is rebuilt
     * on the next call.
     */
    public static synchronized SourceDescriptionCloudStore getInstance(final Context inContext) {
        SourceDescriptionCloudStore sourceDescriptionCloudStore = singleton.get();
        if (sourceDescriptionCloudStore == null) {
            sourceDescriptionCloudStore = new SourceDescriptionCloudStore(inContext);
            singleton = new WeakReference<>(sourceDescriptionCloudStore);
        }
        return sourceDescriptionCloudStore;
    }

    private final Context mContext;

    private SourceDescriptionCloudStore(final Context inContext) {
        mContext = inContext.getApplicationContext();
    }

    @Override
    public void clear() {
        // do nothing
    }

    @Override
    public SourceDescription get(final String inKey) {
        final SourceDescription sourceDescription = FSSourceDescriptionClient.getInstance(mContext).retrieveSourceDescription(inKey);
        // A null result from the client is passed on without stamping, so a cache layer above sees
        // a miss.
        if (sourceDescription != null) {
            sourceDescription.setFetchTime(new Date()); // mark as now fetched
            // 7 × 24 × 3600 = 604800 seconds, measured from the fetch time set just above.
            sourceDescription.setStaleTimeLengthInSeconds(604800L); // set custom cache time - seven days
        }
        return sourceDescription;
    }

    @Override
    public SourceDescription put(String inKey, SourceDescription inValue) {
        // Every call to put throws, so cache logic that writes results back must skip this tier.
        throw new UnsupportedOperationException(this.getClass().getName() + ".put() not implemented.");
    }

    @Override
    public void remove(String inKey) {
        // do nothing
    }
}
