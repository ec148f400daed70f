package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntSize

internal class PhotoWidthPx(
    private val widthBased: State<Boolean>,
    private val maxWidthPx: State<Float>,
    private val photoSize: MutableState<IntSize>,
    private val maxHeightPx: State<Float>,
) : () -> Float {
    // Height-based photos are scaled to the max height and then limited to the max width.
    override fun invoke(): Float = when {
        // Width-based photos take the full max width; otherwise 500x1000 at max height 600 scales
        // to 300.
        widthBased.value -> maxWidthPx.value
        else -> (photoSize.value.width * (maxHeightPx.value / photoSize.value.height)).coerceIn(0f, maxWidthPx.value)
    }
}
