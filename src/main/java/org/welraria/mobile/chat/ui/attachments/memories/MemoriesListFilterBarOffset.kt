/*
 * Turns the filter bar's animated value into a vertical pixel offset, read when the offset lambda
 * runs.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

private class MemoriesListFilterBarOffset(private val filterBarOffset: Animatable<Float, AnimationVector1D>): (Density) -> IntOffset {
    /**
     * The animated float is cut to an integer toward zero, and the horizontal offset is always 0.
     */
    override fun invoke(density: Density): IntOffset = IntOffset(0, filterBarOffset.value.toInt())
}
