/*
 * Read-only caching tier that downloads an image by URL through FSPhotosClient and decodes it into
 * a PhotoItem with a one-year lifetime. put throws, and remove and clear do nothing, so items are
 * never changed through this tier.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.PhotoItem;

/**
 * Accesses the image API.
 */
public class PhotoCloudStore implements ICachingTier<PhotoItem> {

    private static WeakReference<PhotoCloudStore> singleton =
            new WeakReference<>(null);

    /**
     * Synchronized lookup that reuses the weakly held instance or builds a new one after
     * collection.
     */
    public static synchronized PhotoCloudStore getInstance(Context inContext) {
        PhotoCloudStore retVal = singleton.get();
        if (retVal != null) return retVal;

        retVal = new PhotoCloudStore(inContext);
        singleton = new WeakReference<>(retVal);
        return retVal;
    }

    private final Context mContext;
    private PhotoCloudStore(Context inContext) {
        // Keeps the application context so the singleton does not hold on to the caller's
        // shorter-lived context.
        mContext = inContext.getApplicationContext();
    }

    /**
     * Fetch a file represented as a URL and return it as a photo item.
     * @param inUrl URL to file to retrieve
     * @return PhotoItem instance if the photo is retrieved from the URL; otherwise null.
     */
    @Override
    public PhotoItem get(final String inUrl) {
        BinaryApiResponse response = FSPhotosClient.getInstance(mContext).getPhotoResponseFromUrl(inUrl);
        // A null response, or bytes that BitmapFactory cannot decode, both leave the bitmap null,
        // so the method returns null and the caller sees a miss.
        Bitmap bitmap = response == null ? null
                : BitmapFactory.decodeByteArray(response.getResponseBody(), 0, response.getResponseBody().length);
        if (bitmap != null) {
            // 31536000 seconds is 365 times 86400; the URL is passed along with the bitmap.
            return new PhotoItem(bitmap, 31536000L, inUrl); // 365 days
        } else {
            return null;
        }
    }

    /**
     * Not supported.
     */
    @Override
    public PhotoItem put(final String inKey, final PhotoItem newItem) {
        // Throws on every call, so this tier cannot be used as a write target.
        throw new UnsupportedOperationException(getClass().getName() + ".put() not implemented.");
    }

    /**
     * Not supported.
     * @param inKey URL to remove
     */
    @Override
    public void remove(final String inKey) {
        // This operation is not supported
    }

    /**
     * Not supported.
     */
    @Override
    public void clear() {
        // This op is not supported
    }

}
