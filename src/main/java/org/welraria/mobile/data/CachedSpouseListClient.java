/*
 * Provides one shared ACacheClient for SpouseList values, with SpouseListDiskCache passed as the
 * first caching tier and SpouseListCloudStore as the second. getInstance is synchronized and keeps
 * only a weak reference, so callers share one client while any of them holds it and get a fresh
 * one after collection.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.SpouseList;

/**
 *  Cache client for SpouseList, backed by SpouseListDiskCache and SpouseListCloudStore.
 */
public class CachedSpouseListClient  extends ACacheClient<SpouseList> {

        private static WeakReference<CachedSpouseListClient> singleton = new WeakReference<>(null);

        /**
         * 1 × 7 × 24 × 60 × 60 = 604800 seconds.
         */
        public static final long STALE_TIMEOUT_SECONDS = 1 * 7 * 24 * 60 * 60;  // 1 week

        public static synchronized CachedSpouseListClient getInstance(Context c) {
                CachedSpouseListClient instance = singleton.get();
                if (instance == null) {
                        instance = new CachedSpouseListClient(c);
                        singleton = new WeakReference<>(instance);
                }
                return instance;
        }

        private CachedSpouseListClient(Context c) {
                super(c);
                setCachingTiers(SpouseListDiskCache.getInstance(c),
                        SpouseListCloudStore.getInstance(c));
        }

}
