/*
 * Loads artifact content through the repository only when the constructor flag is set, passing the
 * possibly null artifact straight through.
 */
package org.welraria.mobile.artifact

import org.welraria.data.persistence.artifact.ArtifactWithAssociations

internal class ArtifactContentLoader(
    private val loadContent: Boolean,
    private val repository: ArtifactRepository,
) {
    suspend operator fun invoke(
        associations: ArtifactWithAssociations?,
    ) {
        if (loadContent) {
            // A null association reaches the repository as a null artifact, because nothing here
            // checks for it.
            repository.loadArtifactContent(associations?.artifact)
        }
    }
}
