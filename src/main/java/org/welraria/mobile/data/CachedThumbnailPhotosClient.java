/*
 * Shares one weakly held client for thumbnail photo items over a disk tier and a cloud tier, and
 * keeps direct references to both so that cache-presence checks can be answered from disk alone. A
 * package-private constructor accepts ready-made tiers, while getInstance builds a client from
 * each tier's own singleton.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.PhotoItem;

public class CachedThumbnailPhotosClient extends ACacheClient<PhotoItem> {

    private static WeakReference<CachedThumbnailPhotosClient> singleton =
            new WeakReference<>(null);

    /**
     * Reuses the instance while something still holds it strongly; otherwise it builds one from
     * the tier singletons.
     */
    public static synchronized CachedThumbnailPhotosClient getInstance(Context inContext) {
        CachedThumbnailPhotosClient retVal = singleton.get();
        if (retVal != null) return retVal;

        retVal = new CachedThumbnailPhotosClient(inContext);
        singleton = new WeakReference<>(retVal);
        return retVal;
    }

    /**
     * Builds a client on the given caching tiers.
     */
    CachedThumbnailPhotosClient(Context inContext,
                                ThumbnailPhotosCloudStore inThumbnailPhotosCloudStore,
                                ThumbnailPhotosDiskCache inThumbnailPhotosDiskCache) {
        super(inContext);
        thumbnailPhotosCloudStore = inThumbnailPhotosCloudStore;
        thumbnailPhotosDiskCache = inThumbnailPhotosDiskCache;

        // The same disk cache object goes into the field and into the tier list, so itemIsInCache
        // checks the store that reads use.
        setCachingTiers(inThumbnailPhotosDiskCache, inThumbnailPhotosCloudStore);
    }

    ThumbnailPhotosCloudStore thumbnailPhotosCloudStore;
    ThumbnailPhotosDiskCache thumbnailPhotosDiskCache;

    /**
     * 86400 times 7 gives 604800 seconds.
     */
    public static final long STALE_TIMEOUT_SECONDS = 86400L * 7L; // Seven days

    private CachedThumbnailPhotosClient(Context inContext) {
        super(inContext);
        thumbnailPhotosCloudStore = ThumbnailPhotosCloudStore.getInstance(inContext);
        thumbnailPhotosDiskCache = ThumbnailPhotosDiskCache.getInstance(inContext);
        setCachingTiers(thumbnailPhotosDiskCache, thumbnailPhotosCloudStore);
    }

    /**
     * Answers from the disk cache only, so no network request is made; a thumbnail that only the
     * cloud store could supply reports false.
     */
    @Override
    public boolean itemIsInCache(String inKey) {
        return thumbnailPhotosDiskCache.isCached(inKey);
    }
}
