/*
 * Provides one shared ACacheClient for PersonVitals, with PersonDiskCache first and
 * PersonCloudStore second as caching tiers. getInstance builds the shared client from the tiers'
 * own singletons, while the package-private constructor accepts tiers from its caller.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.PersonVitals;

/**
 *  Cache client for PersonVitals, backed by PersonDiskCache and PersonCloudStore.
 */
public class CachedPersonClient extends ACacheClient<PersonVitals> {

    private static WeakReference<CachedPersonClient> singleton = new WeakReference<>(null);
    /**
     * Both tiers sit in public fields, so callers can reach the disk or cloud store directly as
     * well as through the client.
     */
    public PersonCloudStore personCloudStore;
    public PersonDiskCache personDiskCache;

    public static synchronized CachedPersonClient getInstance(Context c)
    {
        CachedPersonClient instance = singleton.get();
        if (instance == null) {
            instance = new CachedPersonClient(c);
            singleton = new WeakReference<>(instance);
        }
        return instance;
    }

    private CachedPersonClient(Context c) {
        super(c);
        personCloudStore = PersonCloudStore.getInstance(c);
        personDiskCache = PersonDiskCache.getInstance(c);
        setCachingTiers(personDiskCache, personCloudStore);
    }

    /**
     * Creates a client with the given caching tiers
     * @param c
     * @param inPersonCloudStore cloud tier
     * @param inPersonDiskCache disk tier
     */
    CachedPersonClient(Context c,
                       PersonCloudStore inPersonCloudStore, PersonDiskCache inPersonDiskCache) {
        // Bypasses getInstance, so the client built here is not the shared instance and uses
        // whichever tiers are passed in.
        super(c);
        personCloudStore = inPersonCloudStore;
        personDiskCache = inPersonDiskCache;
        setCachingTiers(personDiskCache, personCloudStore);
    }
}
