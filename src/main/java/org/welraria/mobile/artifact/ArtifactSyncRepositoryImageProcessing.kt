package org.welraria.mobile.artifact

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.data.FSBaseMemoryClient

/**
 * Waits one second, then emits the memory retrieved from the server together with
 * the current time, so the caller can check whether the image has been processed.
 * @param client The FSBaseMemoryClient used to retrieve the memory.
 * @param serverId The server Id of the memory to retrieve.
 */
internal suspend fun FlowCollector<Pair<ArtifactDto, Long>>.emitMemoryAfterDelay(
    client: FSBaseMemoryClient,
    serverId: ArtifactId.Server
) {
    // Spaces out server polls by one second each.
    delay(1000L)
    emit(
        Pair(
            client.retrieveMemoryById(serverId.value, false),
            System.currentTimeMillis()
        )
    )
}

// True while the image is not yet processed and less than a minute has passed since startTime.
internal fun isStillProcessing(
    artifactDtoSupplier: Pair<ArtifactDto, Long>,
    startTime: Long
): Boolean {
    // Example: startTime 0 and an emission at 60000 ms gives false, even when the state is not yet
    // PROCESSED.
    return artifactDtoSupplier.let {
        "PROCESSED" != it.first.imageProcessingState &&
                it.second - startTime < 60 * 1000
    }
}
