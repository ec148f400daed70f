/*
 * Trims each upstream album artifact list, refreshes every entity's associated artifacts from the
 * artifact repository, then emits the entity list downstream.
 */
package org.welraria.mobile.artifact

import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.artifact.AlbumArtifactList
import org.welraria.data.persistence.artifact.ArtifactEntity

class AlbumArtifactListFlowCollector<in T> internal constructor(
    private val downstream: FlowCollector<List<ArtifactEntity>>,
    private val includeQueued: Boolean,
    private val albumRepository: AlbumRepository
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast requires upstream to emit AlbumArtifactList or null; apply mutates that list in
        // place.
        val artifactList = (value as AlbumArtifactList?)
            // Keep queued artifacts only when they are requested
            ?.apply { if (includeQueued) removeDeleted() else removeQueued() }
        // One repository lookup per entity; a null result leaves the entity's existing associated
        // artifacts unchanged.
        artifactList?.artifactEntities?.forEach { entity ->
            // Attach the associated artifacts loaded from the artifact repository
            entity.associatedArtifacts =
                albumRepository.artifactRepository.selectArtifact(
                    entity.serverId,
                    true
                )?.associatedArtifacts ?: entity.associatedArtifacts
        }
        // A null list or null entities both become an empty list, so downstream never receives
        // null.
        downstream.emit(artifactList?.artifactEntities ?: emptyList())
    }
}
