/*
 * Shows one photo attachment full-screen, with a graphics-layer transform driven by three shared
 * Animatables and gestures handled by two pointerInput handlers, dragAndZoom and tapAndFling. The
 * photo is first laid out at its own size so it can be measured. Once photoSize is non-zero, a
 * chain of remembered derived values turns the box constraints and photo size into a fitted dp
 * size and a start offset. The caller owns the Animatables and the animation scope, so any other
 * code holding them sees the same transform. Immersive mode hides the back button.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import org.welraria.mobile.chat.ui.LocalImageLoader
import org.welraria.mobile.chat.ui.attachments.ArtifactAttachment

@Composable
internal fun PhotoAttachmentViewerBoxContent(
    boxScope: BoxWithConstraintsScope,
    scale: Animatable<Float, AnimationVector1D>,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    density: Density,
    animationScope: CoroutineScope,
    attachment: State<ArtifactAttachment?>,
    onBackPress: () -> Unit,
) {
    // rememberSaveable keeps immersive mode across configuration changes. It is handed to
    // tapAndFling as mutable state.
    val isImmersiveMode = rememberSaveable { mutableStateOf(false) }

    // Keyed on maxWidth, so the derived pixel value is rebuilt when the box is resized.
    val maxWidthPx by remember(boxScope.maxWidth) { derivedStateOf { maxWidthInPx(density, boxScope) } }
    val maxHeightPx by remember(boxScope.maxHeight) { derivedStateOf { maxHeightInPx(density, boxScope) } }
    // IntSize.Zero means "not measured yet", and the branch inside the image modifier depends on
    // it. This value is plain remember, so the photo is measured again after recreation.
    val photoSize = remember { mutableStateOf(IntSize.Zero) }

    // Recomputed when the available height or the measured photo size changes. widthBasedFit then
    // chooses how widthInPx and heightInPx are derived.
    val widthBasedFit by remember (maxHeightPx, photoSize.value) { derivedStateOf { widthBasedFit(photoSize, maxHeightPx, maxWidthPx) } }

    val widthInPx by remember (maxHeightPx, widthBasedFit, photoSize.value) { derivedStateOf { widthInPx(widthBasedFit, maxWidthPx, photoSize, maxHeightPx) } }
    val heightInPx by remember (maxWidthPx, widthBasedFit, photoSize.value) { derivedStateOf { heightInPx(widthBasedFit, maxHeightPx, photoSize, maxWidthPx) } }
    val sizeInPx by remember (widthInPx, heightInPx) { derivedStateOf { sizeInPx(widthInPx, heightInPx) } }
    val size by remember(sizeInPx) { derivedStateOf { sizeDp(density, sizeInPx) } }
    // In this function, photoStartOffset is only used as a key for the tap handler, so a change
    // restarts that gesture coroutine.
    val photoStartOffset by remember(maxWidthPx, maxHeightPx, sizeInPx) { derivedStateOf { photoStartOffset(maxWidthPx, sizeInPx, maxHeightPx) } }

    // A change in any pointerInput key cancels and restarts its gesture coroutine. This keeps each
    // handler from using stale sizes or bounds.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .pointerInput(
                    scale,
                    offsetX,
                    offsetY,
                    widthInPx,
                    heightInPx,
                    maxWidthPx,
                    maxHeightPx,
                ) {
                    dragAndZoom(
                        scale,
                        animationScope,
                        offsetX,
                        widthInPx,
                        maxWidthPx,
                        offsetY,
                        heightInPx,
                        maxHeightPx,
                    )
                }.pointerInput(
                    scale,
                    photoStartOffset,
                    offsetX,
                    offsetY,
                    isImmersiveMode.value,
                ) {
                    // This is a separate pointerInput from drag and zoom, so tap and fling
                    // detection runs on its own coroutine. Restarting it on isImmersiveMode.value
                    // gives the handler the current mode.
                    tapAndFling(
                        scale,
                        animationScope,
                        offsetX,
                        offsetY,
                        widthInPx,
                        maxWidthPx,
                        heightInPx,
                        maxHeightPx,
                        isImmersiveMode,
                    )
                },
        contentAlignment = Alignment.TopStart,
    ) {
        // The model is null while there is no attachment. The !! throws if no ImageLoader was
        // provided through LocalImageLoader.
        AsyncImage(
            model = attachment.value?.imageModel,
            contentDescription = null,
            imageLoader = LocalImageLoader.current!!,
            modifier =
                Modifier
                    .graphicsLayer(
                        scaleX = scale.value,
                        scaleY = scale.value,
                        translationX = offsetX.value,
                        translationY = offsetY.value,
                    ).let { modifier ->
                        // Measure the photo once, then give it the size fitted to the available space
                        if (photoSize.value == IntSize.Zero) {
                            // The first layout reports the photo's own size. Writing it to state
                            // triggers recomposition, which then takes the size(size) branch, for
                            // example after measuring 1000x500.
                            modifier.onSizeChanged { photoSize.value = it }
                        } else {
                            // Fixed fitted size, so the graphicsLayer scale and translation work
                            // on a stable base.
                            modifier.size(size)
                        }
                    }.align(Alignment.Center),
        )
    }

    // Scales the back button out while immersive mode is on and back in when it is off.
    AnimatedVisibility(
        visible = !isImmersiveMode.value,
        enter = scaleIn(),
        exit = scaleOut(),
    ) {
        BackButtonContent(boxScope, onBackPress)
    }
}
