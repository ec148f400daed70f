/*
 * Loads a photo memory into the view at the given width, and does nothing for a null photo.
 */
package org.welraria.mobile.utility

import android.widget.ImageView
import org.welraria.mobile.domain.Memory

fun GlideRequests.loadPhotoMemory(photo: Memory?, imageView: ImageView, width: Int) {
    if (photo == null) return

    // Prefers the mobile thumbnail, then the regular thumbnail, then the local file path.
    val thumbUrl = photo.thumbMobileUrl ?: photo.thumbUrl ?: photo.filePath

    this
        .load(thumbUrl)
        .override(width)
        .signature(photo.glideSignature)
        .into(imageView)
}
