/*
 * Works like MemoryListsFlowMap but has no archived filter: each association list becomes the
 * repository's full memory list, honouring includeQueued.
 */
package org.welraria.mobile.artifact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.artifact.ArtifactWithAssociations
import org.welraria.mobile.domain.Memory

class MemoryListsResponseFlowMap(
    private val source: Flow<List<ArtifactWithAssociations>>,
    private val repository: ArtifactRepository,
    private val includeQueued: Boolean,
) : Flow<List<Memory>> {
    override suspend fun collect(collector: FlowCollector<List<Memory>>) {
        // Every collection wraps the downstream collector in a new
        // MemoryListsResponseFlowMapCollector.
        source.collect(MemoryListsResponseFlowMapCollector(collector, repository, includeQueued))
    }
}
