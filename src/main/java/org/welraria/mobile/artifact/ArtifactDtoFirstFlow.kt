/*
 * Exposes a flow of dto–timestamp pairs as a dto flow by collecting the source through
 * ArtifactDtoFirstCollector.
 */
package org.welraria.mobile.artifact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArtifactDtoFirstFlow(
    private val source: Flow<Pair<ArtifactDto, Long>>
) : Flow<ArtifactDto> {

    override suspend fun collect(collector: FlowCollector<ArtifactDto>) {
        source.collect(ArtifactDtoFirstCollector(collector))
    }
}
