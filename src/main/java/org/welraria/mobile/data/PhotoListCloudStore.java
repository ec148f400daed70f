package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.PhotoList;

/**
 * This class resides at the very bottom of the cache hierarchy and retrieves
 * lists of photos, either those uploaded by the logged-in user or those related
 * to a given PID.  A null return value is returned if the fetch failed.
 */
public class PhotoListCloudStore implements ICachingTier<PhotoList> {
    /**
     * Held weakly so the store can be collected once unused; getInstance then makes a new one.
     */
    static private WeakReference<PhotoListCloudStore> singleton = new WeakReference<>(null);

    private final Context mContext;

    static public synchronized PhotoListCloudStore getInstance(Context inContext) {
        PhotoListCloudStore thisInstance = singleton.get();
        if (thisInstance != null) {
            return thisInstance;
        } else {
            PhotoListCloudStore newInstance = new PhotoListCloudStore(inContext);
            singleton = new WeakReference<>(newInstance);
            return newInstance;
        }
    }

    private PhotoListCloudStore(Context inContext) {
        // Keeps the application context so the long-lived singleton never holds an Activity alive.
        mContext = inContext.getApplicationContext();
    }

    @Override
    public PhotoList get(String inKey) {
        FSPhotosClient photosClient = FSPhotosClient.getInstance(mContext);
        List<PhotoInfo> photoInfo;
        // The reserved key selects the logged-in user's uploads; every other key is passed on as a
        // person ID.
        if ("MY_PHOTO_UPLOADS_KEY".equals(inKey)) {
            photoInfo = photosClient.getUserPhotoUploads(0);
        } else {
            photoInfo = photosClient.retrievePhotoListForPerson(inKey);
        }

        if (photoInfo != null) {
            PhotoList photoList = new PhotoList();
            photoList.setPhotos(photoInfo);
            photoList.setFetchTime(new Date());
            // The list's lifetime comes from AppConfig and counts from this fetch.
            photoList.setStaleTimeLengthInSeconds(AppConfig.getPhotoListStaleTimeoutSeconds());
            return photoList;
        } else {
            // the fetch failed, so there is no list to return
            return null;
        }
    } // get()

    /**
     * This tier is read-only; storing is left to the cache tiers above it.
     */
    @Override
    public PhotoList put(String inKey, PhotoList inValue) {
        String errorMessage = this.getClass().getName() + ".put() not implemented.";
        throw new UnsupportedOperationException(errorMessage);
    }

    /**
     * remove and clear do nothing because this tier keeps no data of its own.
     */
    @Override
    public void remove(String inKey) {
    }


    @Override
    public void clear() { }

}
