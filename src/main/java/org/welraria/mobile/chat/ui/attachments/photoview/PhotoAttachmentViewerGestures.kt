/*
 * Connects pointer input to the photo viewer's zoom handling: a TransformGestureHandler is built
 * over the shared scale and offset Animatables and size States, and detectTransformGestures
 * invokes it for each transform event.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal suspend fun PointerInputScope.transformGestures(
  scale: Animatable<Float, AnimationVector1D>,
  animationScope: CoroutineScope,
  offsetX: Animatable<Float, AnimationVector1D>,
  widthPxState: State<Float>,
  maxWidthPxState: State<Float>,
  offsetY: Animatable<Float, AnimationVector1D>,
  heightPxState: State<Float>,
  maxHeightPxState: State<Float>,
) {
  val onGesture =
    TransformGestureHandler(
      scale = scale,
      animationScope = animationScope,
      offsetX = offsetX,
      widthPxState = widthPxState,
      maxWidthPxState = maxWidthPxState,
      offsetY = offsetY,
      heightPxState = heightPxState,
      maxHeightPxState = maxHeightPxState,
    )
  // Suspends for the life of the pointer input block; the handler only launches animations in
  // animationScope, so the gesture loop does not wait for an animation to finish.
  detectTransformGestures(onGesture = onGesture)
}
