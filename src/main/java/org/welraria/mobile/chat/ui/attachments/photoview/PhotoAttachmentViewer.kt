package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.imageLoader
import org.welraria.mobile.chat.ui.LocalImageLoader
import kotlinx.coroutines.launch

/**
 * Upper bound for pinch zoom: each gesture step multiplies the current scale by the pinch factor
 * and then clamps the result between this and MIN_ZOOM.
 */
private const val MAX_ZOOM = 5f
/**
 * A minimum below 1 lets the image shrink to half the box size; at that size the clamp keeps it
 * centred.
 */
private const val MIN_ZOOM = .5f

@Composable
fun PhotoAttachmentViewer(onBackPress: () -> Unit) {
    val viewModel = viewModel<PhotoAttachmentViewModel>()
    val attachment by viewModel.attachment.collectAsState()
    val density = LocalDensity.current
    // The scale and the two offsets are kept as Animatables across recompositions so that gestures
    // can change them from coroutines with snapTo.
    val scale = remember { Animatable(1f) }
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()

    Scaffold { padding ->
        BoxWithConstraints(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // These values turn the box's constraint sizes into pixels and are recomputed when the
            // constraints change.
            val maxWidthPx by remember(maxWidth) { derivedStateOf { with(density) { maxWidth.toPx() } } }
            val maxHeightPx by remember(maxHeight) { derivedStateOf { with(density) { maxHeight.toPx() } } }
            // The child size equals the box size here, so in coerceChildInParent the image's
            // overflow depends only on the zoom.
            val widthPx by remember { derivedStateOf { maxWidthPx } }
            val heightPx by remember { derivedStateOf { maxHeightPx } }

            BackHandler(onBack = onBackPress)

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Only pan and zoom are used; the centroid and rotation of each gesture
                        // event are ignored.
                        detectTransformGestures { _, pan, zoom, _ ->
                            val targetZoom = (scale.value * zoom).coerceIn(MIN_ZOOM, MAX_ZOOM)
                            // snapTo suspends, so each update runs in its own coroutine, and stop
                            // first cancels any animation still running on that value.
                            coroutineScope.launch {
                                scale.stop()
                                scale.snapTo(targetZoom)
                            }
                            // The offsets are clamped against targetZoom instead of scale.value,
                            // because the scale coroutine may not have applied its new value yet.
                            coroutineScope.launch {
                                offsetX.stop()
                                offsetX.snapTo(
                                    coerceChildInParent(offsetX.value + pan.x, widthPx, maxWidthPx, targetZoom)
                                )
                            }
                            coroutineScope.launch {
                                offsetY.stop()
                                offsetY.snapTo(
                                    coerceChildInParent(offsetY.value + pan.y, heightPx, maxHeightPx, targetZoom)
                                )
                            }
                        }
                    }
                    .graphicsLayer {
                        // The transform is applied in the graphics layer, so the box keeps its
                        // size and layout while only its drawing is scaled and moved.
                        scaleX = scale.value
                        scaleY = scale.value
                        translationX = offsetX.value
                        translationY = offsetY.value
                    }
            ) {
                // While the attachment is null, the model is null and no image is loaded. The
                // image loader from LocalImageLoader is used when one is provided, otherwise the
                // context's loader.
                AsyncImage(
                    model = attachment?.imageModel,
                    contentDescription = null,
                    imageLoader = LocalImageLoader.current ?: LocalContext.current.imageLoader,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

// Keeps the scaled child from panning past the parent's edges; centered when it fits.
internal fun coerceChildInParent(
    current: Float,
    childSize: Float,
    parentSize: Float,
    scale: Float
): Float {
    // Example: a child of 1000 px at scale 2 in a parent of 1000 px gives an overflow of 1000 and
    // a half overflow of 500.
    val overflow = childSize * scale - parentSize
    val halfOverflow = overflow / 2
    // This equals minus half the overflow, so the allowed range is symmetric around 0, for example
    // -500 to 500. That matches a scale around the centre of the layer.
    val minOffset = -overflow + halfOverflow

    // When the scaled child fits inside the parent, the overflow is zero or less and the offset is
    // reset to 0. For example, at scale 0.5 the overflow is -500, so the result is 0.
    return if (overflow <= 0f) 0f else current.coerceIn(minOffset, halfOverflow + 0f)
}
