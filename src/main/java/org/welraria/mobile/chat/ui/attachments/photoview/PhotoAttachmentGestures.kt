/*
 * Handles taps on a zoomable photo. A single tap flips the shared immersive-mode flag, and a
 * double tap either resets the zoom or zooms toward the tapped point. Scale and both offsets are
 * separate animatables, each launched in its own coroutine on the given scope so they animate
 * together. Offset targets pass through coerceChildInParent with the photo size, the available
 * size and the target scale.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun PointerInputScope.detectPhotoGestures(
    scale: Animatable<Float, AnimationVector1D>,
    animationScope: CoroutineScope,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    widthPx: State<Float>,
    maxWidthPx: State<Float>,
    heightPx: State<Float>,
    maxHeightPx: State<Float>,
    immersiveMode: MutableState<Boolean>,
) {
    detectTapGestures(
        onDoubleTap = { pos ->
            if (scale.value > 1f) {
                // Zoomed in: return to the original view
                animationScope.launch { scale.animateTo(1f) }
                animationScope.launch { offsetX.animateTo(0f) }
                animationScope.launch { offsetY.animateTo(0f) }
            } else {
                // Below 1x a double tap only restores 1x, with offsets still retargeted for scale
                // 1; at exactly 1x it zooms to 2x.
                val targetScale = if (scale.value < 1f) 1f else 2f

                animationScope.launch {
                    scale.animateTo(targetScale)
                }
                animationScope.launch {
                    // Halts any offset animation still running before the new target is set.
                    offsetX.stop()
                    // Shifts the tapped point toward the centre: width 1000 and a tap at x=300
                    // give (-300 + 500) * 2 = 400 before coerceChildInParent.
                    offsetX.animateTo(
                        coerceChildInParent(
                            (-pos.x + widthPx.value / 2f) * targetScale,
                            widthPx.value,
                            maxWidthPx.value,
                            targetScale,
                        ),
                    )
                }
                animationScope.launch {
                    offsetY.stop()
                    // The same calculation on the vertical axis, using the photo height and the
                    // maximum height.
                    offsetY.animateTo(
                        coerceChildInParent(
                            (-pos.y + heightPx.value / 2f) * targetScale,
                            heightPx.value,
                            maxHeightPx.value,
                            targetScale,
                        ),
                    )
                }
            }
        },
        onTap = {
            // Toggle immersive mode
            immersiveMode.value = !immersiveMode.value
        },
    )
}
