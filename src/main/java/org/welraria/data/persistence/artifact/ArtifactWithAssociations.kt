/*
 * Building this writes the associated list onto the artifact entity, changing that shared object.
 */
package org.welraria.data.persistence.artifact

data class ArtifactWithAssociations(
    val artifact: ArtifactEntity,
    val associatedArtifacts: List<ArtifactEntity>
) {
    init {
        artifact.associatedArtifacts = associatedArtifacts
    }
}
