package org.welraria.mobile.artifact

import org.welraria.data.persistence.artifact.ArtifactEntity

/**
 * Adds no behavior beyond calling loadArtifactContent.
 */
private suspend fun ArtifactRepository.loadArtifactContentFor(artifact: ArtifactEntity) {
    loadArtifactContent(artifact)
}
