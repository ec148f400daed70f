/*
 * Fetches a person's sources through FSSourcesClient as a read-only caching tier: put throws, and
 * clear and remove do nothing. Each non-null result is stamped with the current time and a
 * seven-day lifetime before it is returned.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.sources.Sources;

public class SourcesCloudStore implements ICachingTier<Sources> {
	private final Context mContext;

    // Singleton pattern
	private static WeakReference<SourcesCloudStore> singleton = new WeakReference<SourcesCloudStore>(
			null);

	public static synchronized SourcesCloudStore getInstance(Context context) {
		SourcesCloudStore instance;

		instance = singleton.get();
		if (instance != null) {
            return instance;
        }
		instance = new SourcesCloudStore(context);
		singleton = new WeakReference<SourcesCloudStore>(instance);
		return instance;
	}

	private SourcesCloudStore(Context context) {
		// Keeping the application context rather than the caller's stops this long-lived instance
		// from holding an activity.
		mContext = context.getApplicationContext();
	}

	@Override
	public Sources get(String inKey) {
		FSSourcesClient client = FSSourcesClient.getInstance(mContext);
        Sources results = client.retrieveSources(inKey);
		if (results != null) {
			results.setFetchTime(new Date());
            // 7 × 24 × 3600 = 604800 seconds.
            results.setStaleTimeLengthInSeconds(604800); //  7 days in seconds
		}
		return results;
	}

	/**
	 * This tier only reads, so storing is refused with an exception.
	 */
	@Override
	public Sources put(String inKey, Sources inValue) {
		throw new UnsupportedOperationException(this.getClass()
				.getName() +
				".put() not implemented.");
	}

	/**
	 * Nothing is kept locally, so there is nothing to clear.
	 */
	@Override
	public void clear() {
	}

	@Override
	public void remove(String inKey) {
	}
}
