/*
 * Cache entry for a loaded bitmap. It is built either empty, for a cache tier to fill, or through
 * the secondary constructor, which stamps it as fetched now.
 */
package org.welraria.mobile.domain

import android.graphics.Bitmap
import java.util.Date
import org.welraria.mobile.caching.ACacheItem

/**
 * A cached image: the bitmap and the key (url or file path) it was loaded from. The cache tiers
 * keep the bitmap in a file and this item's metadata in a row.
 */
class PhotoItem() : ACacheItem() {

    /**
     * Bitmaps are not serializable, so a serialized item carries only its metadata.
     */
    @Transient
    var photo: Bitmap? = null

    var imageId: String? = null

    /**
     * An item fetched now, fresh for staleTimeLengthInSeconds; 0 makes it stale at once.
     */
    constructor(photo: Bitmap?, staleTimeLengthInSeconds: Long, imageId: String?) : this() {
        this.photo = photo
        this.imageId = imageId
        // The fetch time is the moment of construction, so freshness counts from building the
        // item, not from the download.
        setFetchTime(Date())
        setStaleTimeLengthInSeconds(staleTimeLengthInSeconds)
    }

    override fun toString(): String =
        "PhotoItem(id=${getId()}, imageId=$imageId, hasPhoto=${photo != null}, staleSeconds=${getStaleSeconds()})"
}
