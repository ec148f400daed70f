package org.welraria.mobile.memories.ui.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.artifact.AlbumEntity
import org.welraria.mobile.domain.Album

/** Flow that maps each emitted list of AlbumEntity to a list of Album. */
class AlbumListFlow(private val flow: Flow<List<AlbumEntity>>) : Flow<List<Album>> {

    /** @see AlbumListCollector collector */
    override suspend fun collect(collector: FlowCollector<List<Album>>) {
        // This suspends until the upstream flow completes or is cancelled, and maps each list as
        // it arrives.
        flow.collect(AlbumListCollector(collector))
    }
}
