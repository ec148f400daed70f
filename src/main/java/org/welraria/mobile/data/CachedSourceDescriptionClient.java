/*
 * Provides one shared ACacheClient for SourceDescription values, passing
 * SourceDescriptionDiskCache as the first caching tier and SourceDescriptionCloudStore as the
 * second. getInstance is synchronized and keeps only a weak reference, so a new client and tier
 * set are obtained after the old client has been collected.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.sources.SourceDescription;

public class CachedSourceDescriptionClient extends ACacheClient<SourceDescription> {

        private static WeakReference<CachedSourceDescriptionClient> singleton = new WeakReference<>(null);

        /**
         * 604800 seconds, one week.
         */
        public static final long STALE_TIMEOUT_SECONDS = 1 * 7 * 24 * 60 * 60;  // 1 week

        public static synchronized CachedSourceDescriptionClient getInstance(Context c) {
                CachedSourceDescriptionClient instance = singleton.get();
                if (instance == null) {
                        instance = new CachedSourceDescriptionClient(c);
                        singleton = new WeakReference<>(instance);
                }
                return instance;
        }

        private CachedSourceDescriptionClient(Context c) {
                super(c);

                setCachingTiers(SourceDescriptionDiskCache.getInstance(c),
                        SourceDescriptionCloudStore.getInstance(c));
        }
}
