package org.welraria.mobile.artifact

import kotlinx.coroutines.coroutineScope

import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.extensions.chunkedAsync

internal suspend fun ArtifactRepository.archiveArtifacts(
    artifacts: List<ArtifactEntity>,
    isArchived: Boolean
): Boolean {
    return coroutineScope {
        // Returns true only when every result is true; an empty list gives true.
        val results = artifacts.chunkedAsync { archiveEntity(it, isArchived) }
        results.all { it }
    }
}
