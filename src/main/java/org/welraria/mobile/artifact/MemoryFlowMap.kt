/*
 * Turns a flow of nullable associations into a flow of nullable memories by wrapping each
 * downstream collector in MemoryFlowMapCollector.
 */
package org.welraria.mobile.artifact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.artifact.ArtifactWithAssociations
import org.welraria.mobile.domain.Memory

class MemoryFlowMap(
    private val source: Flow<ArtifactWithAssociations?>,
) : Flow<Memory?> {
    /**
     * Each collect call collects the source again, so the flow stays cold.
     */
    override suspend fun collect(collector: FlowCollector<Memory?>) {
        source.collect(MemoryFlowMapCollector(collector))
    }
}
