/*
 * Base AsyncTask for loading a bitmap into an ImageView; subclasses supply doInBackground for
 * their own data type. It holds the view weakly and records the item being loaded in data, which
 * callers read through getData to spot duplicate requests. getBitmapWorkerTask finds a view's
 * owning task through its AsyncDrawable, and onPostExecute draws only if this task still owns the
 * view. getBitmap is a blocking download, without a session, decoded into a bitmap.
 */
package org.welraria.mobile.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.welraria.mobile.data.RetrofitClientGenerator;
import org.welraria.mobile.memories.client.MemoriesClient;
import org.welraria.mobile.shared.R;

public abstract class BitmapWorkerTask<D> extends AsyncTask<D, Void, Bitmap> {
    
    private static final String LOG_TAG = "FS Android - " + BitmapWorkerTask.class.toString();
    final WeakReference<ImageView> imageViewReference;
    /**
     * Set by subclasses at the start of doInBackground, so it stays null while the task is queued;
     * the retrievers read it from the UI thread.
     */
    D data = null;
    private boolean fadeIn;

    BitmapWorkerTask(ImageView imageView, boolean fadeIn) {
        // Use a weak reference to keep this from interfering
        // with the GC of the ImageView
        imageViewReference = new WeakReference<>(imageView);
        this.fadeIn = fadeIn;
    }

    /**
     * Returns the work task associated with the given ImageView.
     */
    static AsyncTask getBitmapWorkerTask(ImageView imageView) {
        // A null view, or a drawable that is not an AsyncDrawable, yields no task.
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
                return downloadedDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    public D getData() {
        return data;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {

        Log.d(LOG_TAG, "onPostExecute");

        // A cancelled task's result is dropped even if it was decoded.
        if (isCancelled()) {
            Log.d(LOG_TAG, "cancelled");
            bitmap = null;
        }

        if (bitmap != null) {
            Log.d(LOG_TAG, "showing image");
            final ImageView imageView = imageViewReference.get();
            final AsyncTask bitmapWorkerTask = BitmapWorkerTask.getBitmapWorkerTask(imageView);
            // Only the task that still owns the view draws. A replaced task, or one whose view was
            // collected (the lookup returns null), leaves the view as it is.
            if (this == bitmapWorkerTask) {
                if (fadeIn) {
                    // The animation starts before the bitmap is set, so the new image fades in.
                    imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), R.anim.fadein));
                }
                setBitmap(imageView, bitmap);
            }
        } else {
            Log.d(LOG_TAG, "stuff is null, imageViewReference: " +
                    imageViewReference + ", bitmap: null");
        }
    }

    private void setBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Blocks the calling thread, so it belongs off the main thread, as in doInBackground. Returns
     * null on an empty body, an undecodable image or an I/O error.
     */
    public static Bitmap getBitmap(Context context, String artifactId) {
        Bitmap ret = null;
        final MemoriesClient client = RetrofitClientGenerator.getInstance(context)
                .createGsonNoSessionClient(MemoriesClient.class);
        try {
            // getArtifact suspends; this method already blocks, so it waits for the call here.
            Response<ResponseBody> response = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> client.getArtifact(artifactId, continuation));
            // Retrofit gives a null body for unsuccessful responses, so those return null.
            ResponseBody artifact = response.body();
            if (artifact != null) {
                byte[] artifactArray = artifact.bytes();
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel instead of four, halving memory at the cost of
                // alpha and colour depth.
                bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                ret = BitmapFactory.decodeByteArray(artifactArray, 0, artifactArray.length, bmOptions);
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error retrieving no session artifact response: " + e);
            e.printStackTrace();
        } catch (InterruptedException e) {
            Log.e(LOG_TAG, "Interrupted while retrieving no session artifact: " + e);
            // Restores the interrupt flag so code up the stack can still see it.
            Thread.currentThread().interrupt();
        }
        return ret;
    }
}
