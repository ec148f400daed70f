/*
 * Shared cache client for album item lists, with a one-week stale timeout of 604,800 seconds. It
 * wires AlbumItemListDiskCache and AlbumItemListCloudStore into the ACacheClient base and adds no
 * behaviour of its own.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.AlbumItemList;

public class CachedAlbumItemListClient extends ACacheClient<AlbumItemList> {

    //seconds in a week
    public static final long STALE_TIMEOUT_SECONDS = 7 * 24 * 60 * 60;

    private static WeakReference<CachedAlbumItemListClient> singleton = new WeakReference<CachedAlbumItemListClient>(null);

    /**
     * Weakly held singleton, rebuilt once it is collected; synchronized so concurrent calls create
     * only one instance.
     */
    public static synchronized CachedAlbumItemListClient getInstance(Context context) {
        CachedAlbumItemListClient s = singleton.get();
        if (s != null) {
            return s;
        }
        s = new CachedAlbumItemListClient(context);
        singleton = new WeakReference<CachedAlbumItemListClient>(s);
        return s;
    }

    private CachedAlbumItemListClient(Context context){
        super(context);
        setCachingTiers(AlbumItemListDiskCache.getInstance(context),
                AlbumItemListCloudStore.getInstance(context));
    }
}
