package org.welraria.mobile.artifact

import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactList
import org.welraria.shared.constants.memories.ArtifactType

/**
 * Upserts each fetched list under id, giving one ArtifactList per pair in input order.
 */
private suspend fun ArtifactRepository.freshArtifactLists(fetchedListInfos: List<Pair<ArtifactType, List<ArtifactEntity>>>, id: String) : List<ArtifactList> {
    return fetchedListInfos.map { (type, list) ->
        upsertIntoArtifactList(id, type, true, *list.toTypedArray())
    }
}
