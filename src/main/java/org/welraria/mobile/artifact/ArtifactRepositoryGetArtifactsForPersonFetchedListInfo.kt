package org.welraria.mobile.artifact

import android.util.Log
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactList
import org.welraria.mobile.data.FSAudioClient
import org.welraria.mobile.data.FSPdfClient
import org.welraria.mobile.data.FSPhotosClient
import org.welraria.mobile.data.FSStoriesClient
import org.welraria.shared.constants.memories.ArtifactType

/**
 * Returns the list's type with newly fetched entities; a null fetch result becomes an empty list.
 */
private suspend fun ArtifactRepository.fetchedListInfo(list: ArtifactList, personId: String) : Pair<ArtifactType, List<ArtifactEntity>> {
    val listType = list.artifactListInfoEntity.listType

    val fetchedList = when (listType) {
        ArtifactType.AUDIO -> fetchMemoriesFromKey(FSAudioClient.getInstance(context), personId) ?: emptyList()
        ArtifactType.PHOTO -> fetchMemoriesFromKey(FSPhotosClient.getInstance(context), personId) ?: emptyList()
        ArtifactType.STORY -> fetchMemoriesFromKey(FSStoriesClient.getInstance(context), personId) ?: emptyList()
        ArtifactType.PDF -> fetchMemoriesFromKey(FSPdfClient.getInstance(context), personId) ?: emptyList()
        // UNKNOWN has no client, so it makes no request and yields nothing.
        ArtifactType.UNKNOWN -> emptyList()
    }

    Log.d(ArtifactRepository.LOG_TAG, "about to insert fetched list ${fetchedList.size} with personId=$personId, listType=$listType")

    // The type is kept with the list so each can be upserted under it.
    return listType to fetchedList
}
