package org.welraria.mobile.ui.activity;

import android.net.Uri;

import org.welraria.mobile.domain.PhotoInfo;

/**
 * Interface for activities that manage photo actions for a specific image.
 */
public interface PhotoActionListener {

    /**
     * Sets the cache key for the current image that should be used when performing an action.
     */
    void setCurrentImageCacheId(String cacheId);

    /**
     * Sets the photo details to use when the download action runs.
     */
    void setDownloadImageInfo(PhotoInfo photoInfo);

    /**
     * Sets the content Uri to use when the share action runs.
     */
    void setSharedImageUri(Uri uri);
}
