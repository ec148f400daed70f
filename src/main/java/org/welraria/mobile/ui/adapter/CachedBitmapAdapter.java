package org.welraria.mobile.ui.adapter;

import android.graphics.Bitmap;

/**
 * Interface for adapters that cache bitmaps.
 */
public interface CachedBitmapAdapter {

    /**
     * Caches the specific bitmap.
     */
    void cacheBitmap(String cacheId, Bitmap bitmap);
}
