/*
 * Fetches the signed-in user's albums from the memories service and wraps them as an AlbumList
 * with a fetch time and a one-week staleness window. The suspending Retrofit call is driven from
 * Java by kotlinx runBlocking, which blocks the calling thread until the response arrives. The
 * tier is read-only: put throws, and clear and remove do nothing. A single instance is shared
 * through a weakly held singleton on the application context.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.AlbumList;
import org.welraria.mobile.domain.response.AlbumListResponse;
import org.welraria.mobile.memories.client.MemoriesClient;
import org.welraria.mobile.security.FSUser;

import retrofit2.Response;

public class AlbumListCloudStore implements ICachingTier<AlbumList> {
    private static final String LOG_TAG = "FS Android - " + AlbumListCloudStore.class.toString();

    /**
     * Weakly held, so a new instance is built if the last one has been collected.
     */
    private static WeakReference<AlbumListCloudStore> singleton = new WeakReference<>(null);
    private final Context mContext;

    private AlbumListCloudStore(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AlbumListCloudStore getInstance(Context context) {
        AlbumListCloudStore instance = singleton.get();
        if (instance != null) { return instance; }
        instance = new AlbumListCloudStore(context);
        singleton = new WeakReference<>(instance);
        return instance;
    }

    /**
     * inKey is not used; the albums requested always belong to the authenticated user.
     */
    @Override
    public AlbumList get(String inKey) {
        MemoriesClient client = RetrofitClientGenerator.getInstance(mContext).createGsonClient(MemoriesClient.class);
        AlbumList albumList = new AlbumList();
        
        try {
            FSUser fsUser = FSUser.getInstance(mContext);
            String cisId = fsUser.getAuthenticatedUserCisId();
            // Without a signed-in user id no request is made and null is returned.
            if (StringUtils.isBlank(cisId)) { return null; }
            // getPatronAlbums suspends; this tier is read on a background thread, so it waits here.
            Response<AlbumListResponse> response = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> client.getPatronAlbums(cisId, continuation));
            if (response.isSuccessful()) {
                AlbumListResponse albumListResponse = response.body();
                if (albumListResponse == null) return null;
                albumList.albumList = albumListResponse.albumList;
                albumList.setFetchTime(new Date());
                albumList.setStaleTimeLengthInSeconds(604800); // 1 week in seconds
            }
        } catch (InterruptedException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            // Sets the interrupt flag again, since it is cleared when InterruptedException is
            // thrown, so code further up can still see the interruption.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // runBlocking rethrows the call's IOException undeclared; anything else propagates.
            if (!(e instanceof IOException)) throw e;
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        // A failed response, an interruption or an IOException all return the empty AlbumList made
        // above, with no albums or fetch time; null comes only from a missing user id or an empty
        // body.
        return albumList;
    }

    @Override
    public AlbumList put(String inKey, AlbumList inValue) {
    	throw new UnsupportedOperationException(getClass().getName() + ".put() not implemented.");
    }

    @Override
    public void clear() {
    }
    
    @Override
    public void remove(String inKey) {
    }

}
