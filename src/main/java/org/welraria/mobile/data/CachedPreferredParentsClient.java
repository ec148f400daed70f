/*
 * Provides one shared ACacheClient for PreferredRelationship values, with
 * PreferredParentsDiskCache and PreferredParentsCloudStore as its tiers in that order; getInstance
 * is synchronized and holds the client weakly, so a new one is built after collection.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.PreferredRelationship;

public class CachedPreferredParentsClient extends ACacheClient<PreferredRelationship> {

	private static WeakReference<CachedPreferredParentsClient> singleton = new WeakReference<>(null);

	/**
	 * 1 × 7 × 24 × 60 × 60 = 604800 seconds.
	 */
	public static final long STALE_TIMEOUT_SECONDS = 1 * 7 * 24 * 60 * 60; // set to 1 week

	public static synchronized CachedPreferredParentsClient getInstance(Context c) {
		CachedPreferredParentsClient instance = singleton.get();
		if (instance == null) {
			instance = new CachedPreferredParentsClient(c);
			singleton = new WeakReference<>(instance);
		}
		return instance;
	}

	private CachedPreferredParentsClient(Context c) {
		super(c);

		setCachingTiers(PreferredParentsDiskCache.getInstance(c),
				PreferredParentsCloudStore.getInstance(c));
	}
}
