/*
 * Loads thumbnails keyed by a string into an ImageView on a background executor. loadBitmap first
 * checks the view's current task through cancelPotentialWork. It then wraps a new
 * ThumbnailWorkerTask in an AsyncDrawable set on the view, so later calls and
 * BitmapWorkerTask.onPostExecute can tell which task owns the view. With a session the bitmap
 * comes from the cached thumbnail client and may be scaled into a square. Without one it is
 * fetched through BitmapWorkerTask.getBitmap.
 */
package org.welraria.mobile.utility;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

import org.welraria.mobile.data.CachedThumbnailPhotosClient;
import org.welraria.mobile.domain.PhotoItem;

/**
 * Retrieves thumbnails from the Internet asynchronously.
 */
public class AsyncGenericThumbnailRetriever {

    private static final String LOG_TAG = "FS Android - " + AsyncGenericThumbnailRetriever.class.toString();

    /**
     * AsyncThumbnailRetriever has a nested type with the same simple name; the instanceof checks
     * in this file match only this one.
     */
    private static class ThumbnailWorkerTask extends BitmapWorkerTask<String>{
        final CachedThumbnailPhotosClient cachedThumbnailPhotosClient;
        private final Integer desiredSize;
        private final boolean hasSession;

        @Override
        public String getData() {
            return data;
        }

        ThumbnailWorkerTask(ImageView imageView, boolean fadeIn, Integer desiredSize, boolean hasSession) {
            super(imageView, fadeIn);
            cachedThumbnailPhotosClient = CachedThumbnailPhotosClient.getInstance(imageView.getContext());
            this.desiredSize = desiredSize;
            this.hasSession = hasSession;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            data = params[0];

            // hasSession is true for every overload except the seven-argument one when it is
            // passed false.
            if (hasSession) {
                PhotoItem photoItem = cachedThumbnailPhotosClient.getItem(data);
                // A null or non-positive size leaves the cached photo unscaled; for example, the
                // two-argument loadBitmap passes 0, so the photo is returned as cached.
                if (photoItem != null && photoItem.getPhoto() != null &&
                        desiredSize != null && desiredSize > 0) {
                    // scale the photo to fit the desired size
                    photoItem.setPhoto(GraphicsUtil.scaleToFit(photoItem.getPhoto(),
                            desiredSize, desiredSize));
                }

                Log.d(LOG_TAG, "PhotoItem is " + photoItem);

                if (photoItem != null) {
                    return photoItem.getPhoto();
                } else {
                    return null;
                }
            } else {
                /* retrieve non-session photo */
                final ImageView imageView = imageViewReference.get();
                // The view may have been collected while the task was queued, and without it there
                // is no context to fetch with.
                if (imageView == null) {
                    return null;
                }
                return getBitmap(imageView.getContext(), data);
            }
        }
    }

    public static void loadBitmap(String data, ImageView imageView) {
        // Defaults: no placeholder bitmap, no fade, the default executor, size 0 (no scaling) and
        // a session.
        loadBitmap(data, imageView, null, false, null, 0 );
    }

    public static void loadBitmap(String data, ImageView imageView, boolean shouldFadeIn) {
        loadBitmap(data, imageView, null, shouldFadeIn, null, 0);
    }

    public static void loadBitmap(String data, ImageView imageView, Bitmap bitmap, boolean shouldFadeIn, Integer desiredSize) {
        loadBitmap(data, imageView, bitmap, shouldFadeIn, null, desiredSize);
    }

    public static void loadBitmap(String data, ImageView imageView, Bitmap bitmap, boolean shouldFadeIn,
                           ExecutorService requestedExecutor, Integer desiredSize) {
        loadBitmap(data, imageView, bitmap, shouldFadeIn, requestedExecutor, desiredSize, true);
     }

    public static void loadBitmap(String data, ImageView imageView, Bitmap bitmap, boolean shouldFadeIn,
                           ExecutorService requestedExecutor, Integer desiredSize, boolean hasSession) {
        if (cancelPotentialWork(data, imageView)) {
            final ThumbnailWorkerTask workerTask = new ThumbnailWorkerTask(imageView, shouldFadeIn, desiredSize, hasSession);
            // The drawable shows the given placeholder, which may be null, while carrying the
            // task, so the view is bound to this task before the task starts.
            final AsyncDrawable asyncDrawable = new AsyncDrawable(imageView.getResources(), bitmap, workerTask);
            imageView.setImageDrawable(asyncDrawable);
            // A null executor falls back to AsyncTask.THREAD_POOL_EXECUTOR.
            workerTask.executeOnExecutor( requestedExecutor == null ? AsyncTask.THREAD_POOL_EXECUTOR : requestedExecutor, data);
        }
    }

    private static boolean cancelPotentialWork(String data, ImageView imageView) {
        final AsyncTask bitmapWorkerTask = BitmapWorkerTask.getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask instanceof ThumbnailWorkerTask) {
            // data is set only when doInBackground begins, so a task still queued reports null
            // here and is cancelled even if it was for the same key.
            final String bitmapData = ((ThumbnailWorkerTask) bitmapWorkerTask).getData();
            // No new data, or the same work is already in progress
            if (data == null || data.equals(bitmapData)) {
                return false;
            } else {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            }
        }
        // No task associated with the ImageView, or an existing task was cancelled
        return true;
    }
}
