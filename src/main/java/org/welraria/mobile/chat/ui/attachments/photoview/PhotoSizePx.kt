/*
 * Builds a pixel Size from separate width and height states, reading both anew on each call.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size

internal class PhotoSizePx(
    private val widthPx: State<Float>,
    private val heightPx: State<Float>,
) : () -> Size {
    override fun invoke(): Size = Size(
        width = widthPx.value,
        height = heightPx.value,
    )
}
