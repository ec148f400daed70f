/*
 * Maps a flow of association lists to memory lists. The repository expands each list, and only
 * memories whose archived flag matches are kept; MemoryListsFlowMapCollector does the work.
 */
package org.welraria.mobile.artifact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.artifact.ArtifactWithAssociations
import org.welraria.mobile.domain.Memory

class MemoryListsFlowMap(
    private val source: Flow<List<ArtifactWithAssociations>>,
    private val repository: ArtifactRepository,
    private val includeQueued: Boolean,
    private val archived: Boolean,
) : Flow<List<Memory>> {
    override suspend fun collect(collector: FlowCollector<List<Memory>>) {
        // Every collection gets a new collector that carries the same flags.
        source.collect(MemoryListsFlowMapCollector(collector, repository, includeQueued, archived))
    }
}
