/*
 * Connects Compose UI to a media3 playback service. rememberMediaControllerState builds a
 * MediaController asynchronously against AudioPlaybackService and holds it in an immutable
 * MediaControllerState snapshot. Every 100 ms it replaces that snapshot with a fresh copy carrying
 * the progress fraction, the playing flag and the current URI. setAudio and dispose act on
 * whatever controller the snapshot holds; until the future completes that controller is null, so
 * setAudio does nothing. LocalMediaController lets descendants read a snapshot provided higher up
 * the tree.
 */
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
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.welraria.mobile.compose.AudioPlaybackService

/**
 * MediaControllerState holds the state of a single media controller.
 */
data class MediaControllerState(
    /** Field for tracking the currentSeekFraction of the media item   */
    val currentSeekFraction: Float = 0f,

    /** Field for tracking if the media is actively playing   */
    val isPlaying: Boolean = false,

    /** Current audioUri, used to track if a media is loaded */
    val audioUri: Uri? = null,

    /** Audio controller   */
    val controller: MediaController? = null,
) {
    /**
     * Stops playback and empties the playlist but keeps the controller; releasing it is left to
     * the DisposableEffect in rememberMediaControllerState.
     */
    fun dispose() {
        controller?.apply {
            stop()
            clearMediaItems()
        }
    }

    fun setAudio(
        audioPath: String,
        title: String = "",
        artist: String? = "",
        backgroundPhotoUrl: String = "",
        play: Boolean = true,
        seekFraction: Float = 0f,
    ) {
        val currentAudioUrl = audioUri?.toString().orEmpty()
        // Acts only when paused or when a different path is requested, so calling again with the
        // playing path, e.g. "a.mp3" while "a.mp3" plays, changes nothing.
        if (!isPlaying || currentAudioUrl != audioPath) {
            // restart from the beginning when the end was reached
            val controller = controller ?: return
            if (controller.currentPosition >= controller.duration) {
                controller.seekToDefaultPosition()
            }
            // With the same path while paused, the item is kept and playback resumes from its
            // current position.
            if (currentAudioUrl != audioPath) {
                controller.pause()
                controller.seekToDefaultPosition()
                // A blank path still pauses and rewinds the old item but loads nothing new.
                if (audioPath.isNotBlank()) {
                    // remove the previous media item
                    val currentItem = controller.currentMediaItem
                    // only remove if there is anything there
                    if (currentItem != null) controller.removeMediaItem(0)
                    // The URI goes into request metadata, which currentUri reads first, so the
                    // polled audioUri can be compared with later paths.
                    val mediaItem =
                        MediaItem.Builder().setRequestMetadata(
                            MediaItem.RequestMetadata.Builder().setMediaUri(
                                audioPath.toUri(),
                            ).build(),
                        ).setMediaMetadata(
                            MediaMetadata.Builder().setTitle(title).setArtist(artist).setArtworkUri(
                                backgroundPhotoUrl.toUri(),
                            ).build(),
                        ).build()
                    // Once the new item is ready, the start offset is its duration times fraction,
                    // e.g. 120000 ms × 0.25 = 30000 ms.
                    controller.setMediaItem(mediaItem)
                    // The listener removes itself on the first STATE_READY, so later ready
                    // transitions never seek again; a fraction of exactly 0 skips it because the
                    // item already starts at its default position.
                    if (seekFraction != 0f) controller.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            if (playbackState == Player.STATE_READY) {
                                controller.removeListener(this)
                                controller.seekTo(seekFraction)
                            }
                        }
                    })
                }
            }
            // Runs for the same-path resume as well as for a newly set item.
            controller.prepare()
            if (play) controller.play()
        }
    }
}

/**
 * The default holds no controller, so setAudio called through it returns without effect.
 */
val LocalMediaController = compositionLocalOf { MediaControllerState() }



/**
 * Prefers the request-metadata URI and falls back to the local configuration URI.
 */
val MediaController.currentUri: Uri?
    get() = currentMediaItem?.requestMetadata?.mediaUri
        ?: currentMediaItem?.localConfiguration?.uri

@Composable
fun rememberMediaControllerState(): MediaControllerState {
    val context = LocalContext.current
    val controller = remember { mutableStateOf<MediaController?>(null) }
    val coroutineScope = rememberCoroutineScope()
    // Each update copies the data class into this state, so readers recompose on every change.
    val rememberMediaController = remember { mutableStateOf(MediaControllerState()) }


    // Build MediaController asynchronously
    val future = remember {
        // Remembered so the connection is built once per composition rather than on each
        // recomposition.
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
        // Runs on the main executor after the future completes, so get returns without blocking.
        future.addListener(
            {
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
            // Releases the connected controller, or cancels the build if it has not finished.
            MediaController.releaseFuture(future)
        }
    }

    // Update progress periodically
    LaunchedEffect(coroutineScope) {
        coroutineScope.launch {
            while (true) {
                rememberMediaController.value = rememberMediaController.value.copy(
                    currentSeekFraction = if (controller.value != null) {
                        // Position over duration, e.g. 30000 / 120000 = 0.25.
                        controller.value!!.currentPosition
                            .toFloat() / (controller.value?.duration?.toFloat() ?: 1f)
                    } else 0f,
                    isPlaying = controller.value?.isPlaying ?: false,
                    audioUri = controller.value?.currentUri
                )
                // Ten snapshots per second while the composable stays in the composition.
                delay(100L)
            }
        }
    }



    return rememberMediaController.value
}


fun MediaController.seekTo(fraction: Float) {
    // Always seeks within the item at index 0, e.g. duration 120000 × 0.5 gives 60000 ms.
    seekTo(0, (duration * fraction).toLong())
}
