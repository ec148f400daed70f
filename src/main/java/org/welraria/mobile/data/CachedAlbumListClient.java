/*
 * Shared cache client for album lists built on ACacheClient, with AlbumListDiskCache and
 * AlbumListCloudStore as its tiers and a one-week stale timeout of 604,800 seconds.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.AlbumList;

public class CachedAlbumListClient extends ACacheClient<AlbumList> {

    //seconds in a week
    public static final long STALE_TIMEOUT_SECONDS = 7 * 24 * 60 * 60;
    public static final String MY_UPLOADS_TYPE = "MY_UPLOADS";

    private static WeakReference<CachedAlbumListClient> singleton = new WeakReference<CachedAlbumListClient>(null);

    public static synchronized CachedAlbumListClient getInstance(Context context) {
        CachedAlbumListClient s = singleton.get();
        if (s != null) {
            return s;
        }
        s = new CachedAlbumListClient(context);
        singleton = new WeakReference<CachedAlbumListClient>(s);
        return s;
    }

    private CachedAlbumListClient(Context context){
        super(context);
        setCachingTiers(AlbumListDiskCache.getInstance(context),
                AlbumListCloudStore.getInstance(context));
    }

    /**
     * Goes straight to the disk cache's expireCache and returns its result, rather than going
     * through the base client's item expiry.
     */
    public boolean expireMyAlbumList() {
        return AlbumListDiskCache.getInstance(mContext).expireCache();
    }
}
