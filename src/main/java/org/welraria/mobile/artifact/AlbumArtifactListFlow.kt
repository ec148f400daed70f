/*
 * Adapts a flow of nullable album artifact lists into a flow of plain entity lists, delegating
 * each value to AlbumArtifactListFlowCollector.
 */
package org.welraria.mobile.artifact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.artifact.AlbumArtifactList
import org.welraria.data.persistence.artifact.ArtifactEntity

class AlbumArtifactListFlow internal constructor(
    private val upstream: Flow<AlbumArtifactList?>,
    private val includeQueued: Boolean,
    private val albumRepository: AlbumRepository
) : Flow<List<ArtifactEntity>> {

    override suspend fun collect(collector: FlowCollector<List<ArtifactEntity>>) {
        // Each collect call wraps the downstream collector in a new adapter, so separate
        // collections share no state.
        upstream.collect(
            AlbumArtifactListFlowCollector(collector, includeQueued, albumRepository)
        )
    }
}
