/*
 * Expands each upstream association list into memories through the repository, then filters by
 * archived state and forwards one list per emission.
 */
package org.welraria.mobile.artifact

import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.artifact.ArtifactWithAssociations
import org.welraria.mobile.domain.Memory

class MemoryListsFlowMapCollector(
    private val collector: FlowCollector<List<Memory>>,
    private val repository: ArtifactRepository,
    private val includeQueued: Boolean,
    private val archived: Boolean,
) : FlowCollector<List<ArtifactWithAssociations>> {
    override suspend fun emit(value: List<ArtifactWithAssociations>) {
        val memories = repository.flatMapToMemories(value, includeQueued)
        // With archived = false, memories flagged as archived are removed. An empty result is
        // still emitted as an empty list.
        collector.emit(memories.filter { it.archived == archived })
    }
}
