/*
 * Holds one list's info entity together with its artifacts, each carrying its associated
 * artifacts.
 */
package org.welraria.data.persistence.artifact

import org.welraria.shared.constants.memories.ArtifactType

data class ArtifactList(
    val artifactListInfoEntity: ArtifactListInfoEntity,
    val artifactsWithAssociations: List<ArtifactWithAssociations>
) {
    /**
     * Builds a new info entity from these arguments and starts with no artifacts.
     */
    constructor(personId: String, listType: ArtifactType, lruTime: Long) : this(ArtifactListInfoEntity(personId, listType, lruTime), emptyList())
}
