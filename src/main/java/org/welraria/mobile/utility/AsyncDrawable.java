/*
 * A bitmap placeholder drawable that holds a weak link to the AsyncTask loading an image, so an
 * ImageView's current drawable leads back to its loader. cancelDownloaderTask uses that link to
 * stop the loader.
 */
package org.welraria.mobile.utility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends BitmapDrawable {
    /**
     * Weak so the drawable does not keep the task reachable; get() may then return null.
     */
    private final WeakReference<AsyncTask> bitmapWorkerTaskReference;

    AsyncDrawable(Resources res, Bitmap bitmap, AsyncTask bitmapWorkerTask) {
        super(res, bitmap);
        bitmapWorkerTaskReference = new WeakReference<>(bitmapWorkerTask);
    }

    AsyncTask getBitmapWorkerTask() {
        return bitmapWorkerTaskReference.get();
    }

    private static AsyncTask getDownloaderTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable downloadedDrawable = (AsyncDrawable)drawable;
                return downloadedDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    public static boolean cancelDownloaderTask(ImageView imageView) {
        final AsyncTask bitmapDownloaderTask = getDownloaderTask(imageView);
        // Returns true when there is no task, it was collected, or it already finished; otherwise
        // returns the result of cancel, which is false if the task could not be cancelled.
        if (bitmapDownloaderTask != null && bitmapDownloaderTask.getStatus() != AsyncTask.Status.FINISHED) {
                return bitmapDownloaderTask.cancel(true);
        }
        return true;
    }
}
