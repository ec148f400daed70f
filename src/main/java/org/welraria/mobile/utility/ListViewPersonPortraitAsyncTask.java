/*
 * Loads a person's portrait on a background thread and shows it circle-cropped in a list row's
 * ImageView. Each ImageView holds an AsyncDrawable that names its current task. getDownloaderTask
 * reads that drawable so a finished task updates only a row still bound to it.
 * cancelPotentialDownload lets a caller keep a running task for the same person and cancel any
 * other, and results are cached in the adapter under the pid.
 */
package org.welraria.mobile.utility;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.manager.PhotosManager;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.ui.adapter.CachedBitmapAdapter;

/**
 * This AsyncTask gets the portrait for a person to be displayed in a ListView.
 */
public class ListViewPersonPortraitAsyncTask extends AsyncTask<String, Void, PhotoItem> {
    private String pid;
    private Animation fadeInAnimation;
    /**
     * Weak references let a recycled or destroyed row and its adapter be collected while the
     * download runs.
     */
    private final WeakReference<ImageView> imageViewReference;
    private final WeakReference<CachedBitmapAdapter> adapterReference;

    public ListViewPersonPortraitAsyncTask(ImageView imageView, CachedBitmapAdapter adapter) {
        fadeInAnimation = AnimationUtils.loadAnimation(AppConfig.getContext(), R.anim.fadein);
        imageViewReference = new WeakReference<ImageView>(imageView);
        adapterReference = new WeakReference<CachedBitmapAdapter>(adapter);
    }

    public String getPid() {
        return pid;
    }

    @Override
    protected PhotoItem doInBackground(String... params) {
        PhotoItem portraitItem = null;

        // Needs exactly one non-empty pid. Otherwise it returns null without setting pid, and
        // onPostExecute does nothing.
        if (params == null || params.length != 1 || StringUtils.isEmpty(params[0])) {
            return portraitItem;
        }

        // Set on the background thread and read later by onPostExecute and by getPid in
        // cancelPotentialDownload.
        pid = params[0];

        PhotosManager photoManager = PhotosManager.getInstance();
        portraitItem = photoManager.getPersonPortraitForPid(params[0]);

        return portraitItem;
    }

    @Override
    protected void onPostExecute(PhotoItem photoItem) {
        // A cancelled task's result is discarded, even if loading finished.
        if (isCancelled()) {
            photoItem = null;
        }

        if (photoItem == null) {
            return;
        }

        ImageView imageView = imageViewReference.get();
        CachedBitmapAdapter adapter = adapterReference.get();
        ListViewPersonPortraitAsyncTask downloaderTask = getDownloaderTask(imageView);
        // List rows are recycled, so the view may now belong to another task. Only the task its
        // AsyncDrawable still names may set the image. A collected view gives null here, which
        // also fails this check.
        if (this == downloaderTask) {
            if (photoItem.getPhoto() != null) {
                imageView.startAnimation(fadeInAnimation);
                Bitmap circleBitmap = GraphicsUtil.getCircleCroppedBitmap(photoItem.getPhoto());
                imageView.setImageBitmap(circleBitmap);

                // Cache bitmap
                if (adapter != null) {
                    // Caches the cropped bitmap, not the original photo, keyed by the pid this
                    // task loaded.
                    adapter.cacheBitmap(pid, circleBitmap);
                }
            }
        }
    }

    public static ListViewPersonPortraitAsyncTask getDownloaderTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return (ListViewPersonPortraitAsyncTask) asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Returns true when the caller should start a new task: no task is bound, or the bound task
     * had another or empty pid and was cancelled. For example, a running task for "ABC1" and a
     * request for "abc1" match case-insensitively, so it returns false and the task keeps running.
     */
    public static boolean cancelPotentialDownload(String pid, ImageView imageView) {
        boolean canceled = true;

        ListViewPersonPortraitAsyncTask downloaderTask = ListViewPersonPortraitAsyncTask.getDownloaderTask(imageView);
        if (downloaderTask != null) {
            if (StringUtils.isEmpty(downloaderTask.getPid()) || !StringUtils.equalsIgnoreCase(downloaderTask.getPid(), pid)) {
                downloaderTask.cancel(true);
            } else {
                // Downloader task for this person is already in progress.
                canceled = false;
            }
        }

        return canceled;
    }
}
