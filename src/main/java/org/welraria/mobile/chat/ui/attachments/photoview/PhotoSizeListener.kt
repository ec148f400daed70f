/*
 * Writes each reported photo size into shared state, which HeightPxProvider reads to compute the
 * width-based height.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class PhotoSizeListener(private val photoSize: MutableState<IntSize>) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        photoSize.value = size
    }
}
