/*
 * Refreshes one person's artifact lists. Expired lists are fetched in asynchronous chunks, then
 * turned into fresh lists inside a single database transaction, and the unexpired lists are
 * appended unchanged.
 */
package org.welraria.mobile.artifact

import androidx.room.withTransaction
import org.welraria.data.persistence.artifact.ArtifactList
import org.welraria.mobile.extensions.chunkedAsync

internal class ArtifactListsRefresh(
    private val expiredLists: List<ArtifactList>,
    private val repository: ArtifactRepository,
    private val unexpiredLists: List<ArtifactList>,
    private val personId: String,
) {
    suspend fun refresh(): List<ArtifactList> {
        // Fetching finishes before the transaction opens, so only the conversion step runs inside
        // it.
        val listInfos =
            expiredLists.chunkedAsync { repository.fetchedListInfo(it, personId) }

        // Null entries from freshArtifactLists are dropped, so the result can be shorter than the
        // input. Refreshed lists always come before the unexpired ones.
        return repository.db.withTransaction {
            repository.freshArtifactLists(listInfos, personId)
        }.filterNotNull() + unexpiredLists
    }
}
