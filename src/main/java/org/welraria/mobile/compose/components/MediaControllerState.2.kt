package org.welraria.mobile.compose.components

import android.content.ComponentName
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.welraria.mobile.compose.AudioPlaybackService

val LocalMediaController = compositionLocalOf { MediaControllerState() }



/**
 * Prefers the request-metadata URI and falls back to the local configuration URI; null when no
 * item is loaded.
 */
val MediaController.currentUri: Uri?
    get() = currentMediaItem?.requestMetadata?.mediaUri
        ?: currentMediaItem?.localConfiguration?.uri

@Composable
fun rememberMediaControllerState(): MediaControllerState {
    val context = LocalContext.current
    val controller = remember { mutableStateOf<MediaController?>(null) }
    val coroutineScope = rememberCoroutineScope()
    val rememberMediaController = remember { mutableStateOf(MediaControllerState()) }


    // Build MediaController asynchronously
    val future = remember {
        MediaController.Builder(
            context, SessionToken(
                context, ComponentName(
                    context,
                    AudioPlaybackService::class.java
                )
            )
        )
            .buildAsync()
    }

    // Wait for the controller to be ready
    LaunchedEffect(future) {
        future.addListener(
            {
                // The listener runs on the main executor only after the future completes, so get()
                // does not block here.
                controller.value = future.get()
                rememberMediaController.value = rememberMediaController.value.copy(
                    controller = controller.value
                )
            },
            ContextCompat.getMainExecutor(context)
        )
    }

    DisposableEffect(future) {
        onDispose {
            // Releases the built controller, or cancels a build still pending, when this leaves
            // composition.
            MediaController.releaseFuture(future)
        }
    }

    // Update progress periodically
    LaunchedEffect(coroutineScope) {
        coroutineScope.launch {
            while (true) {
                rememberMediaController.value = rememberMediaController.value.copy(
                    progress = if (controller.value != null) {
                        // Progress is a fraction of the duration, e.g. 30000 ms of 120000 ms gives
                        // 0.25.
                        controller.value!!.currentPosition
                            .toFloat() / (controller.value?.duration?.toFloat() ?: 1f)
                    } else 0f,
                    isPlaying = controller.value?.isPlaying ?: false,
                    uri = controller.value?.currentUri
                )
                // Polls every 100 ms and replaces the whole state each time.
                delay(100L)
            }
        }
    }



    return rememberMediaController.value
}


fun MediaController.seekTo(fraction: Float) {
    // Always seeks within item index 0, e.g. fraction 0.5 of 200000 ms seeks to 100000 ms.
    seekTo(0, (duration * fraction).toLong())
}
