/*
 * Loads a sampled full photo for one PhotoInfo in the background and reports to a listener on the
 * main thread. doInBackground asks PhotosManager for the photo and records which PhotoInfo was
 * requested. onPostExecute then either passes on the photo, with a local file name when the photo
 * is not queued, or reports failure. Context and listener are held weakly, so a listener that has
 * been collected gets no callback.
 */
package org.welraria.mobile.utility;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.manager.PhotosManager;

public class PhotoRetrieverAsyncTask extends AsyncTask<PhotoInfo, Integer, PhotoItem> {

    private final WeakReference<Context> contextWeakReference;
    private final WeakReference<PhotoRetrieverListener> photoRetrieverListener;
    private final PhotosManager photosManager;
    private PhotoInfo photoInfo;

    public interface PhotoRetrieverListener {
        void onFullPhotoRetrieved(PhotoItem photo, String imagePathLocal);
        void onFullPhotoFailed();
    }

    public PhotoRetrieverAsyncTask(Context context, PhotoRetrieverListener listener) {
        super();
        contextWeakReference = new WeakReference<>(context);
        photoRetrieverListener = new WeakReference<>(listener);
        // The manager is fetched immediately, so the context must be valid at construction.
        photosManager = PhotosManager.getInstance(context);
    }

    @Override
    protected PhotoItem doInBackground(PhotoInfo... photoInfo) {
        // Only the first PhotoInfo is used; with none, the task returns null and onFullPhotoFailed
        // follows.
        if (photoInfo != null && photoInfo.length > 0) {
            this.photoInfo = photoInfo[0];
            try {
                // An OutOfMemoryError while sampling is caught, logged to Crashlytics when Fabric
                // is initialized, and turned into a null result.
                return photosManager.getSampledPhotoItem(photoInfo[0]);
            } catch (OutOfMemoryError e) {
                // Log the OutOfMemoryError to Crashlytics
                if (Fabric.isInitialized()) {
                    Error err = new Error("OutOfMemoryError when attempting PhotosManager.getSampledPhotoItem(): " + e.getMessage());
                    Crashlytics.logException(err);
                }
            }


        }
        return null;
    }

    @Override
    protected void onPostExecute(PhotoItem photo) {
        super.onPostExecute(photo);

        PhotoRetrieverListener listener = photoRetrieverListener.get();

        if (listener != null) {
            // photoInfo is set in doInBackground, so it is non-null whenever a photo came back.
            if (!this.isCancelled() && photo != null && photo.getPhoto() != null && photoInfo != null) {
                String imagePathLocal = null;
                Context context = contextWeakReference.get();
                // A local file name is only given for photos that are not queued
                if (!photoInfo.isQueued() && StringUtils.isNotBlank(photo.getImageId()) && context != null) {
                    imagePathLocal = FileUtils.generatePhotoFileName(context, photo.getImageId());
                }
                listener.onFullPhotoRetrieved(photo, imagePathLocal);
            } else if (photo == null || photo.getPhoto() == null) {
                listener.onFullPhotoFailed();
            }
        }
    }
}
