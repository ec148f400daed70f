package org.welraria.mobile.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.PhotoItem;

/**
 * <p>
 * The ThumbnailPhotosCloudStore provides an interface to the server when a cached data object is not available.
 *
 * @see ICachingTier
 */
public class ThumbnailPhotosCloudStore implements ICachingTier<PhotoItem> {

    private final Context mContext;

    /**
     * The weak reference lets the store be collected when unused. getInstance then recreates it.
     */
    private static WeakReference<ThumbnailPhotosCloudStore> singleton = new WeakReference<>(null);

    /**
     * Singleton instance
     *
     * @param context
     * @return singleton instance
     */
    public static synchronized ThumbnailPhotosCloudStore getInstance(final Context context) {
        ThumbnailPhotosCloudStore store = singleton.get();
        if (store != null) {
            return store;
        } else {
            store = new ThumbnailPhotosCloudStore(context);
            singleton = new WeakReference<>(store);
            return store;
        }
    }

    /**
     * Constructor for this class
     *
     * @param context
     */
    private ThumbnailPhotosCloudStore(final Context context) {
        // Holds the application context so no Activity is kept alive.
        mContext = context.getApplicationContext();
    }

    /**
     * The get method will retrieve the requested cachedObject using the FSPhotosClient.
     *
     * @param inKey
     * @return PhotoItem
     */
    @Override
    public PhotoItem get(final String inKey) {
        final FSPhotosClient client = FSPhotosClient.getInstance(mContext);
        final Bitmap result;

        // Only http and https keys are downloaded. Any other key is a miss and makes no network
        // call.
        if (!(inKey.startsWith("http:") || inKey.startsWith("https:"))) {
            return null;
        }

        final BinaryApiResponse response = client.getPhotoResponseFromUrl(inKey);
        result = response == null ? null
                : BitmapFactory.decodeByteArray(response.getResponseBody(), 0, response.getResponseBody().length);
        // A failed download returns null, so nothing is handed on to be cached.
        if (result == null) {
            return null;
        }
        return new PhotoItem(result, 604800L, inKey);
    }

    @Override
    public PhotoItem put(final String inKey, final PhotoItem inValue) {
        // This tier only fetches, so storing into it is refused.
        throw new UnsupportedOperationException(getClass().getName() + ".put() not implemented.");
    }

    @Override
    public void clear() {
        // We will not be putting anything in the CloudStore so there is no need to clear it.
    }

    @Override
    public void remove(final String inKey) {
        // There is no cache to remove the item from
    }

}
