/*
 * Process-wide Agent cache client that reads the disk cache before the cloud store. It is held
 * only weakly, so it is rebuilt on the next request once collected.
 */
package org.welraria.mobile.data;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.Agent;

public class CachedUserAgentClient extends ACacheClient<Agent> {

	/**
	 * 7 × 24 × 60 × 60 = 604800 seconds, stamped on each agent that UserAgentCloudStore fetches.
	 */
	public static final long STALE_TIMEOUT_SECONDS = 7 * 24 * 60 * 60; // 1 week

	private static WeakReference<CachedUserAgentClient> singleton =
			new WeakReference<CachedUserAgentClient>(null);
	public static synchronized CachedUserAgentClient getInstance() {
		CachedUserAgentClient i = singleton.get();
		if (i != null) {
			return i;
		}
		i = new CachedUserAgentClient(UserAgentCloudStore.getInstance(), UserAgentDiskCache.getInstance());

		singleton = new WeakReference<>(i);
		return i;
	}

	private CachedUserAgentClient(UserAgentCloudStore agentCloudStore, UserAgentDiskCache agentDiskCache) {
		// The order of the params to setCachingTiers should reflect the order of access on a request
		setCachingTiers(agentDiskCache, agentCloudStore);
	}
}
