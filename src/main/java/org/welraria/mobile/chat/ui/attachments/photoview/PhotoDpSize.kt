/*
 * Converts a pixel Size held in state to a DpSize with the given density, reading the state anew
 * on each call.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize

internal class PhotoDpSize(
    private val density: Density,
    private val sizePx: State<Size>,
) : () -> DpSize {
    override fun invoke(): DpSize = with(density) { sizePx.value.toDpSize() }
}
