/*
 * Fetches one album's items from the remote memories service through a Retrofit client and wraps
 * them as an AlbumItemList with the album id, a fetch time and a one-week staleness window. It is
 * a read-only caching tier: get does the work, put throws, and clear and remove do nothing. One
 * instance is shared through a weakly held singleton built on the application context.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.AlbumItemList;
import org.welraria.mobile.domain.response.AlbumItemListResponse;
import org.welraria.mobile.memories.client.MemoriesClient;

import retrofit2.Call;
import retrofit2.Response;

public class AlbumItemListCloudStore implements ICachingTier<AlbumItemList> {
    private static final String LOG_TAG = "FS Android - " + AlbumItemListCloudStore.class.toString();
    /**
     * Held weakly, so the instance can be garbage collected once no caller keeps it; getInstance
     * then builds a fresh one.
     */
    private static WeakReference<AlbumItemListCloudStore> singleton = new WeakReference<AlbumItemListCloudStore>(null);
    private final Context mContext;

    private AlbumItemListCloudStore(Context context) {
        // Keeping the application context rather than the caller's keeps the shared instance from
        // holding on to an Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized AlbumItemListCloudStore getInstance(Context context) {
        AlbumItemListCloudStore instance = singleton.get();
        if (instance != null) { return instance; }
        instance = new AlbumItemListCloudStore(context);
        singleton = new WeakReference<AlbumItemListCloudStore>(instance);
        return instance;
    }

    @Override
    public AlbumItemList get(String inKey) {
        MemoriesClient client = RetrofitClientGenerator.getInstance(mContext).createGsonClientMemories(MemoriesClient.class);
        AlbumItemList albumItemList = new AlbumItemList();
        
        // The key must be the decimal server album id; a non-numeric key throws
        // NumberFormatException before any request is made.
        long albumId = Long.parseLong(inKey);
        Call<AlbumItemListResponse> albumItemsCall = client.getAlbumArtifacts(albumId, true);
        try {
            // execute() blocks on the network, so get has to be called off the main thread.
            Response<AlbumItemListResponse> response = albumItemsCall.execute();
            if (response.isSuccessful()) {
                AlbumItemListResponse artifactListResponse = response.body();
                if (artifactListResponse == null) return null;
                albumItemList.albumId = albumId;
                albumItemList.memoryList = artifactListResponse.artifactListResponse.memoryList;
                albumItemList.setFetchTime(new Date());
                albumItemList.setStaleTimeLengthInSeconds(604800); // 1 week in seconds
            }
        } catch (IOException ioe) {
            Log.e(LOG_TAG, ioe.getMessage(), ioe);
        }
        // A non-2xx response or an IOException returns the empty AlbumItemList made above, with no
        // album id, items or fetch time; null comes only from a successful response with no body.
        return albumItemList;
    }

    @Override
    public AlbumItemList put(String inKey, AlbumItemList inValue) {
    	throw new UnsupportedOperationException(getClass().getName() + ".put() not implemented.");
    }

    @Override
    public void clear() {
    }
    
    @Override
    public void remove(String inKey) {
    }
}
