/*
 * Deletes an album in the background and reports the outcome once through deleteAlbumEvent.
 * deleteAlbum runs the repository delete on the IO dispatcher, then posts the album together with
 * its success flag.
 */
package org.welraria.mobile.memories.ui.activity

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.hadilq.liveevent.LiveEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.welraria.mobile.artifact.AlbumRepository
import org.welraria.mobile.domain.Album
import org.welraria.mobile.extensions.application

/**
 * View model for interacting with the AlbumRepository
 *
 */
class AlbumViewViewModel(application: Application) : AndroidViewModel(application) {

    val deleteAlbumEvent: LiveEvent<DeleteAlbumEvent> = LiveEvent()

    fun deleteAlbum(album: Album): Job {
        // A fresh scope, not tied to this view model's lifetime; the returned Job is the caller's
        // only handle to cancel or join the delete.
        return CoroutineScope(Dispatchers.IO).launch {
            val repository = AlbumRepository.getInstance(application)
            val success = repository.deleteAlbum(album.albumId)
            deleteAlbumEvent.postValue(DeleteAlbumEvent(album, success))
        }
    }

    data class DeleteAlbumEvent(val album: Album, val success: Boolean)

}
