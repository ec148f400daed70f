/*
 * Builds a PhotoItem by loading a bitmap for a URL through Glide with a MediaStoreSignature, keyed
 * by that URL.
 */
package org.welraria.mobile.artifact

import com.bumptech.glide.signature.MediaStoreSignature
import kotlinx.coroutines.CoroutineScope
import org.welraria.mobile.domain.PhotoItem
import org.welraria.mobile.utility.GlideRequests

internal class PhotoItemLoader(
    private val url: String?,
    private val glideRequests: GlideRequests,
    private val signature: MediaStoreSignature,
) {
    // Loads the bitmap synchronously; any failure yields null.
    operator fun invoke(
        scope: CoroutineScope,
    ): PhotoItem? =
        url?.runCatching {
            // A null url skips the load entirely and returns null. Exceptions thrown while loading
            // are caught by runCatching.
            PhotoItem().apply {
                // submit().get() blocks the calling thread until Glide finishes, so this must not
                // run on the main thread.
                photo = glideRequests.asBitmap().signature(signature).load(url).submit().get()
                imageId = url
            }
        }?.getOrNull()
}
