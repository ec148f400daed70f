/*
 * Provides one shared, weakly held client for photo lists that reads through a disk tier and then
 * a cloud tier, and can expire the upload list under a fixed key so the next read goes past the
 * cache.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.PhotoList;

/**
 * Caching photo library client.
 */
public class CachedPhotoListClient extends ACacheClient<PhotoList> {

    private static WeakReference<CachedPhotoListClient> singleton =
            new WeakReference<>(null);

    /**
     * Returns the live instance if one is still reachable; otherwise it builds a new one, because
     * the weak reference lets an unused client be collected.
     */
    public static synchronized CachedPhotoListClient getInstance(Context inContext) {
        CachedPhotoListClient retVal = singleton.get();
        if (retVal != null) return retVal;

        retVal = new CachedPhotoListClient(inContext);
        singleton = new WeakReference<>(retVal);
        return retVal;
    }

    private CachedPhotoListClient(Context inContext) {
        super(inContext);

        setCachingTiers(
                PhotoListDiskCache.getInstance(inContext),
                PhotoListCloudStore.getInstance(inContext));
    }

    public void expireMyPhotoUploadsFromCache() {
        expireItem("MY_PHOTO_UPLOADS_KEY");
    }

}
