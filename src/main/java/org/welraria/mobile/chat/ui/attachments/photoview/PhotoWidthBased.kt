package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntSize

/**
 * Compares height/width ratios: a 1000x500 photo (0.5) in an 800x600 box (0.75) is width based.
 */
internal class PhotoWidthBased(
    private val photoSize: MutableState<IntSize>,
    private val maxHeightPx: State<Float>,
    private val maxWidthPx: State<Float>,
) : () -> Boolean {
    // True when the photo's aspect ratio lets it fill the available width.
    override fun invoke(): Boolean =
        photoSize.value.height.toFloat() / photoSize.value.width <= maxHeightPx.value / maxWidthPx.value
}
