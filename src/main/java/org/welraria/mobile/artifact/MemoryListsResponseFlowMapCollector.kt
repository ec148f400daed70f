/*
 * Forwards the repository's memory expansion of each association list unfiltered, so archived and
 * unarchived memories both pass.
 */
package org.welraria.mobile.artifact

import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.artifact.ArtifactWithAssociations
import org.welraria.mobile.domain.Memory

class MemoryListsResponseFlowMapCollector(
    private val collector: FlowCollector<List<Memory>>,
    private val repository: ArtifactRepository,
    private val includeQueued: Boolean,
) : FlowCollector<List<ArtifactWithAssociations>> {
    override suspend fun emit(value: List<ArtifactWithAssociations>) {
        // Each upstream list, empty ones included, produces exactly one downstream emission.
        collector.emit(repository.flatMapToMemories(value, includeQueued))
    }
}
