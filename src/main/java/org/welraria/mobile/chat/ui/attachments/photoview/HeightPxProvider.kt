/*
 * Computes the photo's display height in pixels: the full available height, or the height that
 * keeps its aspect ratio at full width.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntSize

internal class HeightPxProvider(
    private val widthBased: State<Boolean>,
    private val maxHeightPx: State<Float>,
    private val photoSize: MutableState<IntSize>,
    private val maxWidthPx: State<Float>,
) : () -> Float {
    override fun invoke(): Float {
        return if (!widthBased.value) {
            maxHeightPx.value
        } else {
            // Example: a 400x300 photo in an 800 px wide box scales by 2 to 600 px, then is capped
            // at the max height.
            val heightBasedOnWidth = photoSize.value.height *
                    (maxWidthPx.value / photoSize.value.width)
            heightBasedOnWidth.coerceIn(0f, maxHeightPx.value)
        }
    }
}
