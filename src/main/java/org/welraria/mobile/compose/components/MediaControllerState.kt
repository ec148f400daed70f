package org.welraria.mobile.compose.components

import android.net.Uri
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaController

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
    fun dispose() {
        controller?.apply {
            stop()
            clearMediaItems()
        }
    }

    fun setAudio(
        audioPath: String,
        title: String = "",
        artist: String = "",
        backgroundPhotoUrl: String = "",
        play: Boolean = true,
        seekFraction: Float = 0f,
    ) {
        // A missing audioUri becomes an empty string, so any non-empty path counts as a change.
        val currentAudioUrl = audioUri?.toString().orEmpty()
        // Does nothing when this same path is already playing, so the play and seekFraction
        // arguments are then ignored.
        if (!isPlaying || currentAudioUrl != audioPath) {
            // restart from the beginning when the end was reached
            if (controller!!.currentPosition >= controller.duration) {
                controller.seekToDefaultPosition()
            }
            // When the path is unchanged, a paused item resumes from where it stopped.
            if (currentAudioUrl != audioPath) {
                controller.pause()
                controller.seekToDefaultPosition()
                // With a blank path the old item stays, rewound to its default position, and is
                // then prepared and played again.
                if (audioPath.isNotBlank()) {
                    // remove the previous media item
                    val currentCache = controller.currentMediaItem
                    // only remove if there is anything there
                    if (currentCache != null) controller.removeMediaItem(0)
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
                    val durationInMs = controller.duration
                    // The start offset is duration times fraction, e.g. 120000 ms × 0.25 = 30000
                    // ms.
                    controller.setMediaItem(mediaItem, (durationInMs * seekFraction).toLong())
                }
            }
            controller.prepare()
            if (play) controller.play()
        }
    }
}
