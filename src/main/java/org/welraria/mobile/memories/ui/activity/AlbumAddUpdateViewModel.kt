/*
 * Runs album creation and editing on IO-dispatcher coroutines and reports each outcome to
 * observers through a single event stream. Each call converts the domain album to an entity, calls
 * the repository, and posts an AlbumUpdateEvent saying whether the call succeeded and whether it
 * was an edit. postValue is used because the result is produced off the main thread.
 */
package org.welraria.mobile.memories.ui.activity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welraria.mobile.artifact.AlbumAdapter
import org.welraria.mobile.artifact.AlbumRepository
import org.welraria.mobile.artifact.asArtifactEntities
import org.welraria.mobile.domain.Album
import org.welraria.mobile.domain.Memory

class AlbumAddUpdateViewModel(application: Application) : AndroidViewModel(application) {
    private val albumRepository: AlbumRepository = AlbumRepository.getInstance(application)

    data class AlbumUpdateEvent(
        val album: Album?,
        val success: Boolean,
        val isEdit: Boolean
    )

    val albumUpdatedEvent: LiveEvent<AlbumUpdateEvent> = LiveEvent()

    /**
     * Memories are spread into the repository call as vararg entities; a null result gives album
     * null and success false.
     */
    fun addAlbum(memories: List<Memory>, album: Album): Job = CoroutineScope(Dispatchers.IO).launch {
        val createdAlbum = albumRepository.createAlbum(
            AlbumAdapter.toEntity(album),
            *memories.asArtifactEntities().toTypedArray()
        )?.let { AlbumAdapter.toDomainFromEntity(it) }

        // Create event
        albumUpdatedEvent.postValue(
            AlbumAddUpdateViewModel.AlbumUpdateEvent(
                album = createdAlbum,
                success = createdAlbum != null,
                isEdit = false
            )
        )
    }

    /**
     * The event carries the album passed in, not the repository's returned value; success only
     * means the return was non-null.
     */
    fun editAlbum(album: Album): Job = CoroutineScope(Dispatchers.IO).launch {
        albumUpdatedEvent.postValue(
            AlbumUpdateEvent(
                album = album,
                success = albumRepository.editAlbum(AlbumAdapter.toEntity(album)) != null,
                isEdit = true
            )
        )
    }
}
