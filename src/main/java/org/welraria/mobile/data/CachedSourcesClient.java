/*
 * Provides one shared ACacheClient for Sources values, passing SourcesDiskCache as the first
 * caching tier and SourcesCloudStore as the second. getInstance is synchronized and keeps only a
 * weak reference, so the client is rebuilt after it has been collected.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.sources.Sources;

public class CachedSourcesClient extends ACacheClient<Sources> {

        private static WeakReference<CachedSourcesClient> singleton = new WeakReference<>(null);
        /**
         * 604800 seconds, one week.
         */
        public static final long STALE_TIMEOUT_SECONDS = 1 * 7 * 24 * 60 * 60;  // 1 week

        public static synchronized CachedSourcesClient getInstance(Context c) {
                CachedSourcesClient instance = singleton.get();
                if (instance == null) {
                        instance = new CachedSourcesClient(c);
                        singleton = new WeakReference<>(instance);
                }
                return instance;
        }

        private CachedSourcesClient(Context c) {
                super(c);

                setCachingTiers(SourcesDiskCache.getInstance(c),
                        SourcesCloudStore.getInstance(c));
        }
}
