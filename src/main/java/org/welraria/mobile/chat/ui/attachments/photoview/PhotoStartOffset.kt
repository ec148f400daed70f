/*
 * Computes the top-left offset that centers the photo within the maximum area.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

internal class PhotoStartOffset(
    private val maxWidthPx: State<Float>,
    private val sizePx: State<Size>,
    private val maxHeightPx: State<Float>,
) : () -> Offset {
    /**
     * Example: max width 1080 and photo width 800 give x = 140; an oversized photo gives a
     * negative value.
     */
    override fun invoke(): Offset = Offset(
        x = (maxWidthPx.value - sizePx.value.width) / 2,
        y = (maxHeightPx.value - sizePx.value.height) / 2,
    )
}
