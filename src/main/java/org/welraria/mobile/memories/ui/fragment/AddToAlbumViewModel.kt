package org.welraria.mobile.memories.ui.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import org.welraria.mobile.artifact.AlbumRepository
import org.welraria.mobile.artifact.asArtifactEntities
import org.welraria.mobile.domain.Album
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.combineLoadingFlows
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.extensions.tagBusy

/**
 * View model for adding memories to an album.
 */
class AddToAlbumViewModel(application: Application) :
    AndroidViewModel(application) {

    private val albumRepository = AlbumRepository.getInstance(application)

    private val albumsFlowResponse = albumRepository.albumsFlowResponse

    /**
     * Observable list of all albums.
     */
    val albumListLiveData = AlbumListFlow(albumsFlowResponse.dbFlow).asLiveData(Dispatchers.Default)

    /**
     * Live event that emits after an attempt to add memories
     * to an album: the album and whether adding succeeded.
     *
     * Ex: postValue(Pair(album, boolean))
     */
    val addedAlbumEvent = LiveEvent<Pair<Album, Boolean>>()

    private val isViewModelBusy = MutableStateFlow(false)

    /**
     * Observable busy boolean state
     */
    val isBusy = combineLoadingFlows(isViewModelBusy, albumsFlowResponse.busyFlow).asLiveData()

    /**
     * Performs add to album task and emits success boolean.
     *
     * @param album The album to add the memories to.
     * @param memories The list of memories to add to the album.
     * @return Job coroutine result from adding artifacts to album.
     */
    fun addToAlbum(album: Album, memories: List<Memory>?): Job =
        viewModelScope.launchIO {
            // The whole attempt, including posting the event, runs inside isViewModelBusy.tagBusy.
            isViewModelBusy.tagBusy {
                // A null or empty list never reaches the repository and is reported as a failed
                // add.
                val success = if (!memories.isNullOrEmpty()) {
                    val albumId = album.albumId
                    // The repository takes artifacts as varargs, so the list is turned into an
                    // array and spread.
                    val artifactEntities = memories.asArtifactEntities().toTypedArray()
                    albumRepository.addArtifactsToAlbum(albumId, *artifactEntities)
                } else {
                    false
                }
                // The event is posted on success and on failure, so the observer always gets a
                // result. postValue, unlike setValue, may be called from any thread.
                addedAlbumEvent.postValue(Pair(album, success))
            }
        }
}
