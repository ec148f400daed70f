/*
 * Adapts an ArtifactDto collector to accept dto–timestamp pairs, forwarding only each dto
 * downstream.
 */
package org.welraria.mobile.artifact

import kotlinx.coroutines.flow.FlowCollector

class ArtifactDtoFirstCollector(
    private val downstream: FlowCollector<ArtifactDto>
) : FlowCollector<Pair<ArtifactDto, Long>> {

    override suspend fun emit(value: Pair<ArtifactDto, Long>) {
        downstream.emit(value.first)
    }
}
