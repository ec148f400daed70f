/*
 * Loads thumbnails for Memory objects into an ImageView, using the same placeholder-drawable
 * binding as AsyncGenericThumbnailRetriever. With a session, memories that are not queued get
 * their thumbnail from MemoriesManager, and queued PhotoInfo items get theirs from PhotosManager.
 * Both use the requested width when one is given. Without a session, the memory's thumb URL is
 * fetched through BitmapWorkerTask.getBitmap. The shortest overload runs on the shared memories
 * executor rather than the common thread pool.
 */
package org.welraria.mobile.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

import org.welraria.mobile.FSSharedAppObjects;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.manager.MemoriesManager;
import org.welraria.mobile.manager.PhotosManager;

/**
 * Retrieves thumbnails from the Internet asynchronously.
 */
public class AsyncThumbnailRetriever {

    private static final String LOG_TAG = "FS Android - " + AsyncThumbnailRetriever.class.toString();

    private static class ThumbnailWorkerTask extends BitmapWorkerTask<Memory> {
        final PhotosManager photosManager;
        final MemoriesManager memoriesManager;
        private final Integer desiredWidth;
        private final boolean hasSession;

        ThumbnailWorkerTask(ImageView imageView, boolean fadeIn, Integer desiredWidth, boolean hasSession) {
            super(imageView, fadeIn);
            this.desiredWidth = desiredWidth;
            this.hasSession = hasSession;
            // Both managers are looked up from the view's context at construction, on the calling
            // thread.
            this.photosManager = PhotosManager.getInstance(imageView.getContext());
            this.memoriesManager = MemoriesManager.getInstance(imageView.getContext());
        }

        @Override
        public Memory getData() {
            return data;
        }

        @Override
        protected Bitmap doInBackground(Memory... params) {
            data = params[0];
            final ImageView imageView = imageViewReference.get();
            PhotoItem photoItem = null;
            if (imageView != null) {
                Context context = imageView.getContext().getApplicationContext();

                // Without a session neither manager is consulted; getThumbUrl() is passed as the
                // artifact id.
                if (!hasSession) {
                    return getBitmap(context, data.getThumbUrl());
                }

                // A null width uses the managers' default-size calls; any width selects the sized
                // overloads.
                if (desiredWidth == null) {
                    // A queued memory that is not a PhotoInfo matches neither branch, so photoItem
                    // stays null and nothing is drawn.
                    if (!data.isQueued()) {
                        photoItem = memoriesManager.getThumbnail(data);
                    } else if (data instanceof PhotoInfo) {
                        photoItem = photosManager.getPhotoThumbnail((PhotoInfo) data);
                    }
                } else {
                    if (!data.isQueued()) {
                        photoItem = memoriesManager.getThumbnail(data, desiredWidth);
                    } else if (data instanceof PhotoInfo) {
                        photoItem = photosManager.getPhotoThumbnail((PhotoInfo) data, desiredWidth);
                    }
                }
            }

            // Also reached with photoItem null when the view was collected before the task ran.
            Log.d(LOG_TAG, "PhotoItem is " + photoItem);

            if (photoItem != null) {
                return photoItem.getPhoto();
            } else {
                return null;
            }

        }
    }

    public static void loadBitmap(Memory data, ImageView imageView, Resources resources,
                                  Bitmap bitmapInProgress, boolean shouldFadeIn) {
        // Uses the memories executor from FSSharedAppObjects, no desired width and a session.
        loadBitmap(data, imageView, resources, bitmapInProgress, shouldFadeIn,
                FSSharedAppObjects.getInstance().getMemoriesExecutor(), null, true);
    }

    public static void loadBitmap(Memory data, ImageView imageView, Resources resources,
                                  Bitmap bitmapInProgress, boolean shouldFadeIn,
                                  ExecutorService requestedExecutor, Integer desiredWidth) {
        loadBitmap(data, imageView, resources, bitmapInProgress, shouldFadeIn, requestedExecutor, desiredWidth, true);
    }

    public static void loadBitmap(Memory data, ImageView imageView, Resources resources,
                                  Bitmap bitmapInProgress, boolean shouldFadeIn,
                                  ExecutorService requestedExecutor, Integer desiredWidth,
                                  boolean hasSession) {
        if (cancelPotentialWork(data, imageView)) {
            final ThumbnailWorkerTask workerTask = new ThumbnailWorkerTask(imageView, shouldFadeIn, desiredWidth, hasSession);
            // Unlike the generic retriever, the caller supplies the Resources for the placeholder
            // drawable.
            final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, bitmapInProgress, workerTask);
            imageView.setImageDrawable(asyncDrawable);
            // A null executor falls back to AsyncTask.THREAD_POOL_EXECUTOR.
            workerTask.executeOnExecutor( requestedExecutor == null ? AsyncTask.THREAD_POOL_EXECUTOR : requestedExecutor, data);
        }
    }

    private static boolean cancelPotentialWork(Memory data, ImageView imageView) {
        final AsyncTask bitmapWorkerTask = BitmapWorkerTask.getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask instanceof ThumbnailWorkerTask) {
            final Memory bitmapData = ((ThumbnailWorkerTask) bitmapWorkerTask).getData();
            // Compares by identity. An equal but separate Memory object therefore cancels and
            // restarts the load. A task still queued reports null data, so it is replaced unless
            // data is null too.
            if (bitmapData == data) {
                // The same work is already in progress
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
