/*
 * Gives app code one shared ACacheClient for AssociationList values, passing
 * AssociationListDiskCache as the first caching tier and AssociationListCloudStore as the second.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.AssociationList;

/**
 *  Cache client for AssociationList, backed by AssociationListDiskCache and AssociationListCloudStore.
 */
public class CachedAssociationListClient extends ACacheClient<AssociationList> {

    /**
     * Held weakly, so getInstance rebuilds the client and its tiers after the old one has been
     * collected.
     */
    private static WeakReference<CachedAssociationListClient> singleton = new WeakReference<>(null);

    /**
     * 1 × 7 × 24 × 60 × 60 = 604800 seconds, the same ttl_seconds AssociationListDiskCache writes
     * for each association row.
     */
    public static final long STALE_TIMEOUT_SECONDS = 1 * 7 * 24 * 60 * 60;  // 1 week

    public static synchronized CachedAssociationListClient getInstance(Context c) {
        CachedAssociationListClient instance = singleton.get();
        if (instance == null) {
            instance = new CachedAssociationListClient(c);
            singleton = new WeakReference<>(instance);
        }
        return instance;
    }

    private CachedAssociationListClient(Context c) {
        super(c);
        setCachingTiers(AssociationListDiskCache.getInstance(c),
                AssociationListCloudStore.getInstance(c));
    }
}
