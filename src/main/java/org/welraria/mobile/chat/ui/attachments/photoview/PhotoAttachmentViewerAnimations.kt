/*
 * Suspend helpers that drive the photo viewer's zoom and pan Animatables: each one stops the
 * running animation and then animates to either an identity value (scale 1, offset 0) or a
 * gesture-derived target. Offset targets pass through coerceChildInParent with the current size,
 * the maximum size and the scale, all read from State at call time.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

internal suspend fun resetScale(scale: Animatable<Float, AnimationVector1D>) {
  scale.stop()
  scale.animateTo(targetValue = 1f)
}

internal suspend fun resetOffsetX(offsetX: Animatable<Float, AnimationVector1D>) {
  offsetX.stop()
  offsetX.animateTo(targetValue = 0f)
}

internal suspend fun resetOffsetY(offsetY: Animatable<Float, AnimationVector1D>) {
  offsetY.stop()
  offsetY.animateTo(targetValue = 0f)
}

internal suspend fun animateScaleTo(scale: Animatable<Float, AnimationVector1D>, newScale: Float) {
  scale.stop()
  scale.animateTo(targetValue = newScale)
}

internal suspend fun animateOffsetXTo(
  offsetX: Animatable<Float, AnimationVector1D>,
  pan: Offset,
  scale: Float,
  widthPxState: State<Float>,
  maxWidthPxState: State<Float>,
) {
  offsetX.stop()
  // The target is the negated pan plus half the width, multiplied by scale: pan.x 10, width 400
  // and scale 2 give (-10 + 200) * 2 = 380 before coerceChildInParent.
  offsetX.animateTo(
    targetValue =
      coerceChildInParent(
        (-pan.x + widthPxState.value / 2) * scale,
        widthPxState.value,
        maxWidthPxState.value,
        scale,
      )
  )
}

internal suspend fun animateOffsetYTo(
  offsetY: Animatable<Float, AnimationVector1D>,
  pan: Offset,
  scale: Float,
  heightPxState: State<Float>,
  maxHeightPxState: State<Float>,
) {
  offsetY.stop()
  offsetY.animateTo(
    targetValue =
      coerceChildInParent(
        (-pan.y + heightPxState.value / 2) * scale,
        heightPxState.value,
        maxHeightPxState.value,
        scale,
      )
  )
}
