/*
 * Runs a Media3 library service that plays audio through one ExoPlayer, which reads media from an
 * on-disk cache and fetches misses over HTTP. The player is built lazily in onCreate, and building
 * it creates the cache as well. Every connecting controller gets the same session. Items a
 * controller adds are rebuilt with their URI before playback. onDestroy releases the player, then
 * the session, then the cache.
 */
package org.welraria.mobile.compose

import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import org.welraria.mobile.shared.R

@UnstableApi
class AudioPlaybackService : MediaLibraryService(), MediaLibraryService.MediaLibrarySession.Callback {

    private var mediaSession: MediaLibraryService.MediaLibrarySession? = null
    /**
     * The cache lives in the app's external files directory, in a folder named from
     * organization_name plus "/Media3". NoOpCacheEvictor means the cache never removes entries on
     * its own.
     */
    private val cache: SimpleCache by lazy {
        SimpleCache(
            File(getExternalFilesDir(null), getString(R.string.organization_name) + "/Media3"),
            NoOpCacheEvictor(),
            StandaloneDatabaseProvider(this)
        )
    }
    /**
     * CacheDataSource serves cached bytes first and sends misses to DefaultHttpDataSource.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(this).setDataSourceFactory(
                    CacheDataSource.Factory()
                        .setCache(cache)
                        .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
                )
            )
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        // Playback pauses when each item ends instead of moving on to the next one.
        player.setPauseAtEndOfMediaItems(true)
        // The service passes itself as the session callback, so its onAddMediaItems override
        // handles items that controllers add.
        mediaSession = MediaLibraryService.MediaLibrarySession.Builder(this, player, this).build()
    }

    /**
     * Returns null before onCreate and after onDestroy.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibraryService.MediaLibrarySession? {
        return mediaSession
    }

    override fun onDestroy() {
        // Inside run, release() refers to the session. Setting the field to null makes later
        // onGetSession calls return null.
        mediaSession?.run {
            player.release()
            release()
            mediaSession = null
        }
        // The cache is released after the player, which reads through it.
        cache.release()
        super.onDestroy()
    }

    // Rebuilds each incoming item so its URI is taken from the request metadata
    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>
    ): ListenableFuture<List<MediaItem>> =
        Futures.immediateFuture(
            mediaItems.map { mediaItem ->
                mediaItem
                    .buildUpon()
                    .setUri(mediaItem.requestMetadata.mediaUri)
                    .build()
            }.toMutableList()
        )
}
