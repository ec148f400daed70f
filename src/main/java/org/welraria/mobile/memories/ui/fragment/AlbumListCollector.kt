package org.welraria.mobile.memories.ui.fragment

import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.artifact.AlbumEntity
import org.welraria.mobile.artifact.asAlbums
import org.welraria.mobile.domain.Album

/** Collects lists of AlbumEntity and emits them as lists of Album. */
class AlbumListCollector<T>(private val collector: FlowCollector<List<Album>>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // T is erased, so this cast only checks List; a non-List value throws ClassCastException.
        collector.emit((value as List<AlbumEntity>).asAlbums())
    }
}
