package org.welraria.mobile.artifact

import androidx.annotation.VisibleForTesting
import com.bumptech.glide.signature.ObjectKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welraria.mobile.utility.GlideRequests

/**
 * Check to see if photo at given url is in cache.
 * The cache lookup runs in a background coroutine context.
 *
 * @param url the url of the cached or not cached photo.
 * @param uploadTime the upload time of the file at the url, used as the cache signature
 * @return true if the file is in the cache, false if not present in cache.
 */
@VisibleForTesting
internal suspend fun isPhotoInCache(
    url: String?,
    glideRequests: GlideRequests,
    uploadTime: Long
): Boolean = withContext(Dispatchers.IO) {
    var isCached: Boolean
    // Every failure, a cache miss included, ends as false instead of reaching the caller.
    isCached = try {
        // A null url has nothing to look up, so it counts as not cached.
        if (url != null) {
            // Will throw exception if not present in cache.
            val target = glideRequests.asBitmap()
                .onlyRetrieveFromCache(true)
                .signature(ObjectKey(uploadTime))
                .load(url)
                .submit()
                .get()
            // The uploadTime signature is part of the cache key, so a photo cached under a
            // different upload time is a miss.
            target != null
        } else {
            false
        }
    } catch (t: Throwable) {
        // Protect against the caching engine crashing.
        false
    }
    isCached
}
