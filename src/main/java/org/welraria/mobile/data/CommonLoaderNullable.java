/*
 * An AsyncTaskLoader base that caches its last result in data, guarded by lock because the
 * background thread and main-thread callbacks both reach it. Starting hands back the cache and
 * reloads when it is empty or the content changed. Stopping cancels a load in progress, and
 * resetting also clears the cache.
 */
package org.welraria.mobile.data;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Background loader that keeps its last result and hands it back when the loader is started
 * again. A null result is delivered like any other; CommonLoader changes that.
 * Subclasses write {@link #data} only under {@link #lock}, or from loadInBackground.
 */
public abstract class CommonLoaderNullable<D> extends AsyncTaskLoader<D> {

    protected final Object lock = new Object();

    /**
     * The last result delivered, or null before the first load and after a reset.
     */
    protected D data;

    public CommonLoaderNullable(final Context context) {
        super(context);
    }

    @Override
    public void deliverResult(final D data) {
        // A result that arrives after reset is dropped.
        if (isReset()) {
            return;
        }
        synchronized (lock) {
            // The result is cached even while stopped, so the next start delivers it.
            this.data = data;
        }
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    /**
     * Hands back a held result at once, and loads when there is none or the content changed.
     */
    @Override
    protected void onStartLoading() {
        final D held;
        synchronized (lock) {
            held = data;
        }
        if (held != null) {
            // Delivered before reloading, so the UI shows the held data while the fresh load runs.
            deliverResult(held);
        }
        // A held null counts as no result, so a loader whose last result was null reloads on every
        // start.
        if (takeContentChanged() || held == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        synchronized (lock) {
            data = null;
        }
    }
}
