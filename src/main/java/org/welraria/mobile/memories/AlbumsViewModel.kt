package org.welraria.mobile.memories

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import org.welraria.data.persistence.artifact.AlbumEntity
import org.welraria.mobile.DatabaseFlowResponse
import org.welraria.mobile.artifact.AlbumRepository
import org.welraria.mobile.artifact.asAlbums
import org.welraria.mobile.domain.Album
import org.welraria.mobile.extensions.launchIO

/**
 * Properties without initializers below are assigned in init; albumRepository must stay declared
 * above init so it is set before init reads it.
 */
class AlbumsViewModel(application: Application) : AndroidViewModel(application) {
    private val albumRepository: AlbumRepository = AlbumRepository.getInstance(application)
    private val albumsFlowResponse: DatabaseFlowResponse<List<AlbumEntity>, Boolean>
    private val albumsLiveData: LiveData<List<Album>>
    private val isBusy: LiveData<Boolean>

    /**
     * Returns the albums as live data.
     *
     * @return A list of Albums
     */
    fun getAlbumsLiveData(): LiveData<List<Album>> {
        return albumsLiveData
    }

    /**
     * Returns whether the view model is currently fetching albums or not.
     */
    fun isBusy(): LiveData<Boolean> {
        return isBusy
    }

    /**
     * Fetch albums to backfill the cache. The list itself is provided through the
     * database flow.
     *
     * @param expire Determines whether or not the cache is expired, which will trigger a refresh.
     */
    fun fetchAlbums(expire: Boolean): Job {
        // Runs in viewModelScope, so the refresh is cancelled when the view model is cleared; the
        // returned Job lets callers wait or cancel.
        return viewModelScope.launchIO {
            // Passing true treats the cache as expired and forces a refresh; results arrive
            // through dbFlow, not this call.
            albumsFlowResponse.refresh(expire)
        }
    }

    init {
        // The live data mirrors the database flow; refreshing the albums backfills the cache,
        // which in turn triggers the database flow.
        albumsFlowResponse = albumRepository.albumsFlowResponse
        val dbFlow = albumsFlowResponse.dbFlow
        val albumMappedFlow = dbFlow
            .map { it.asAlbums() }
        albumsLiveData = albumMappedFlow
            .asLiveData(Dispatchers.Default)
        isBusy = albumsFlowResponse.busyFlow
            .asLiveData(Dispatchers.Main)
    }
}
