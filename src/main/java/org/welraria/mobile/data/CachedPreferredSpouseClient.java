/*
 * Provides one shared ACacheClient for PreferredRelationship values, with PreferredSpouseDiskCache
 * and PreferredSpouseCloudStore as its tiers in that order; getInstance is synchronized and holds
 * the client weakly, so a new one is built after collection.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.PreferredRelationship;

public class CachedPreferredSpouseClient extends ACacheClient<PreferredRelationship> {

	private static WeakReference<CachedPreferredSpouseClient> singleton = new WeakReference<>(null);

	/**
	 * 1 × 7 × 24 × 60 × 60 = 604800 seconds.
	 */
	public static final long STALE_TIMEOUT_SECONDS = 1 * 7 * 24 * 60 * 60; // set to 1 week

	public static synchronized CachedPreferredSpouseClient getInstance(Context c) {
		CachedPreferredSpouseClient instance = singleton.get();
		if (instance == null) {
			instance = new CachedPreferredSpouseClient(c);
			singleton = new WeakReference<>(instance);
		}
		return instance;
	}

	private CachedPreferredSpouseClient(Context c) {
		super(c);

		setCachingTiers(PreferredSpouseDiskCache.getInstance(c),
				PreferredSpouseCloudStore.getInstance(c));
	}
}
