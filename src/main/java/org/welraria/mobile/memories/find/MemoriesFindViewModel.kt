/*
 * Runs memory searches for a find screen. search and searchNextPage run on the IO dispatcher while
 * the view model is tagged busy, ask the topic tag repository for artifacts, and emit the raw
 * result together with memories built from it into one replaying shared flow. The result LiveData
 * and the memories list are both mapped from that flow, so each emission updates both.
 * extractMemories reads the search text and the topic-tag toggle from their LiveData to order each
 * memory's tags.
 */
package org.welraria.mobile.memories.find

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.application
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.extensions.tagBusy
import org.welraria.mobile.memories.MemoriesAbstractListViewModel
import org.welraria.mobile.memories.topictags.PrefixTopicTags
import org.welraria.mobile.memories.topictags.TopicTag
import org.welraria.mobile.memories.topictags.TopicTagsRepository
import org.welraria.mobile.utility.Analytics
import org.welraria.shared.utility.AppExecutors

private const val insightsManager = "memories: find"

class MemoriesFindViewModel(
        application: Application,
        handle: SavedStateHandle
) : MemoriesAbstractListViewModel(application, handle) {

    internal val topicTagRepository = TopicTagsRepository(application, AppExecutors())

    val searchTextLiveData = MutableLiveData<String>()
    /**
     * Defaults to true; search and the analytics label treat null as true, but tag ordering in
     * extractMemories needs it to be exactly true.
     */
    val topicTagSearchLiveData = MutableLiveData(true)
    val prefixTopicTagsLiveData = MutableLiveData<PrefixTopicTags>()

    // TopicTagsMemory is used to keep track of the topic tags returned in the artifact search
    internal val artifactResultFlow = MutableSharedFlow<Pair<FindArtifactsResult?, List<TopicTagsMemory>>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Keeps only the raw result half of each emission; memories below maps the other half from the
     * same flow.
     */
    val artifactResultLiveData = artifactResultFlow.map { it.first }.asLiveData()

    override val memories = artifactResultFlow.map { it.second.map { it.memory } }
    override val isLoading = isViewModelBusy().asLiveData()

    /**
     * Results change only through search and searchNextPage, never here.
     */
    override fun refresh(expire: Boolean) {}

    fun search(searchText: String) = viewModelScope.launchIO {
        isViewModelBusy().tagBusy {
            searchTextLiveData.postValue(searchText)
            val artifactsData = topicTagRepository.search(searchText, topicTagSearchLiveData.value ?: true)

            artifactResultFlow.emit(Pair(artifactsData, extractMemories(artifactsData)))

            // The type label is "topic tag" unless the toggle is explicitly false.
            Analytics.tagObsolete(
                insightsManager,
                "type",
                if (topicTagSearchLiveData.value != false) "topic tag" else "text"
            )
            Analytics.tag(this@MemoriesFindViewModel.application, insightsManager)
        }
    }

    fun searchNextPage(nextPageUrl: String) = viewModelScope.launchIO {
        isViewModelBusy().tagBusy {
            // Captures the result this page extends before the network call, so the identity check
            // below can tell whether a new search replaced it meanwhile.
            val currentArtifactData = artifactResultFlow.firstOrNull()?.first
            val newArtifactsData = topicTagRepository.searchNextPage(nextPageUrl)
            // A newer search has replaced the result this page belongs to.
            if (artifactResultFlow.replayCache.lastOrNull()?.first !== currentArtifactData) return@tagBusy
            newArtifactsData.findArtifactsData?.let { data ->
                data.artifacts?.let {
                    // New artifacts are appended in place to the current result's list, and the
                    // same object is re-emitted with memories rebuilt from the grown list.
                    currentArtifactData?.findArtifactsData?.artifacts?.addAll(it)
                }
                // Replacing nextLink lets the following call continue from the page just loaded.
                currentArtifactData?.findArtifactsData?.nextLink = data.nextLink
            }

            artifactResultFlow.emit(Pair(currentArtifactData, extractMemories(currentArtifactData)))
        }
    }

    fun updatePrefixTopicTags(prefix: String) = CoroutineScope(Dispatchers.IO).launch {
        prefixTopicTagsLiveData.postValue(topicTagRepository.getPrefixTopicTags(prefix))
    }

    internal fun extractMemories(artifactsResult: FindArtifactsResult?): List<TopicTagsMemory> {
        // Mapping runs over a copy of the artifact list, so appends from searchNextPage do not
        // change the list while it is iterated.
        return CopyOnWriteArrayList(
            artifactsResult
                ?.findArtifactsData
                ?.artifacts
                .orEmpty()
        )
            .map { artifact ->
                val memory = ArtifactAdapter.toDomainFromArtifactData(artifact)
                val searchText = searchTextLiveData.value?.trim()

                val topicTags = artifact
                    .topicTags
                    .orEmpty()
                    .sortedWith(compareBy { topicTagSearchLiveData.value == true && !it.name.equals(searchText, true) })
                    .map { TopicTag(0L, it.id, it.name, it.useCount, 0L) }

                TopicTagsMemory(memory, topicTags)
            }
    }

    data class TopicTagsMemory(
        val memory: Memory,
        val topicTags: List<TopicTag>,
    )
}
