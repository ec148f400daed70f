/*
 * Converts each upstream association into a memory from its artifact and forwards it, giving one
 * emission per value.
 */
package org.welraria.mobile.artifact

import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.artifact.ArtifactWithAssociations
import org.welraria.mobile.domain.Memory

class MemoryFlowMapCollector(
    private val collector: FlowCollector<Memory?>,
) : FlowCollector<ArtifactWithAssociations?> {
    override suspend fun emit(value: ArtifactWithAssociations?) {
        // A null association or a null artifact is emitted as null, not skipped.
        collector.emit(value?.artifact?.asMemory())
    }
}
