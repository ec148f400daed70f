/*
 * Slides the filter bar out of view or back in, depending on the direction of each scroll step.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

suspend fun onPostScroll(
    delta: Float,
    filterBarOffset: Animatable<Float, AnimationVector1D>,
    filterBarHeight: MutableState<Int>,
    totalScrollOffset: MutableState<Float>
) {
    // Hide the filter bar on scroll down, show it again on scroll up
    val threshold = 10f
    val offset = filterBarHeight.value.toFloat()
    // The target check stops a hide animation from being restarted on every step. With a height of
    // 120 and a delta of -15, the bar hides only once the total scroll offset is below -120.
    if (delta < -threshold && filterBarOffset.targetValue != -offset) {
        if (totalScrollOffset.value < -offset) {
            // Any animation still running is halted before the new one starts.
            filterBarOffset.stop()
            filterBarOffset.animateTo(-offset)
        }
    } else if (delta > threshold) {
        // Showing the bar does not depend on how far the list has scrolled, only on the step's
        // size and direction.
        if (filterBarOffset.targetValue != 0f) {
            filterBarOffset.stop()
            filterBarOffset.animateTo(0f)
        }
    }
}
