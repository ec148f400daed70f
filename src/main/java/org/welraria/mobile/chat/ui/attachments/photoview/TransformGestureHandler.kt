/*
 * Turns each transform event into three concurrent animations, one each for scale, horizontal
 * offset and vertical offset, all launched in the shared animationScope. Both offset targets use
 * the clamped new scale, not the scale Animatable's in-flight value.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Handles pinch zoom: clamps the new scale to 0.5..5 and animates scale and offsets toward it.
internal class TransformGestureHandler(
  private val scale: Animatable<Float, AnimationVector1D>,
  private val animationScope: CoroutineScope,
  private val offsetX: Animatable<Float, AnimationVector1D>,
  private val widthPxState: State<Float>,
  private val maxWidthPxState: State<Float>,
  private val offsetY: Animatable<Float, AnimationVector1D>,
  private val heightPxState: State<Float>,
  private val maxHeightPxState: State<Float>,
) : (Offset, Offset, Float, Float) -> Unit {

  override fun invoke(
    centroid: Offset,
    pan: Offset,
    zoom: Float,
    rotation: Float,
  ) {
    // For example, scale 4 and zoom 1.5 give 6, which is clamped to 5; scale 0.6 and zoom 0.5 give
    // 0.3, which is clamped to 0.5.
    val newScale = (scale.value * zoom).coerceIn(0.5f, 5f)
    // Each helper stops the previous animation on its Animatable first, so a new event retargets
    // the animation instead of queuing behind it.
    animationScope.launch { animateScaleTo(scale = scale, newScale = newScale) }

    animationScope.launch {
      animateOffsetXTo(
        offsetX = offsetX,
        pan = pan,
        scale = newScale,
        widthPxState = widthPxState,
        maxWidthPxState = maxWidthPxState,
      )
    }

    animationScope.launch {
      animateOffsetYTo(
        offsetY = offsetY,
        pan = pan,
        scale = newScale,
        heightPxState = heightPxState,
        maxHeightPxState = maxHeightPxState,
      )
    }
  }
}
