/*
 * Shared cache client for photos, pairing PhotoDiskCache with PhotoCloudStore and declaring a
 * one-year stale timeout of 31,536,000 seconds. It changes one lookup: whether an item is cached
 * is answered by the disk tier alone.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.PhotoItem;

/**
 * Cached Photo Client
 */
public class CachedPhotoClient extends ACacheClient<PhotoItem> {

    //seconds in a year
    public static final long STALE_TIMEOUT_SECONDS = 365 * 24 * 60 * 60;

    private static WeakReference<CachedPhotoClient> singleton = new WeakReference<CachedPhotoClient>(null);

    /**
     * CachedPhotoClient Factory
     *
     * @param context application context
     * @return singleton instance
     */
    public static synchronized CachedPhotoClient getInstance(Context context) {
        CachedPhotoClient s = singleton.get();
        if (s != null) {
            return s;
        }
        s = new CachedPhotoClient(context);
        singleton = new WeakReference<CachedPhotoClient>(s);
        return s;
    }

    private CachedPhotoClient(Context context){
        super(context);
        setCachingTiers(PhotoDiskCache.getInstance(context),
                PhotoCloudStore.getInstance(context));
    }

    @Override
    public boolean itemIsInCache(String inKey) {
        // The cast relies on the constructor having passed a PhotoDiskCache as the disk tier; the
        // check asks only that disk cache and never the cloud store.
        return ((PhotoDiskCache) discCache).isCached(inKey);
    }
}
