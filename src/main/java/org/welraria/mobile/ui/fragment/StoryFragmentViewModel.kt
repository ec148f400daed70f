/*
 * Backs a story screen: it reads the story id from saved state, observes the stored memory as a
 * StateFlow, and derives the contributor plus the topic tag, comment and tagged counts by
 * switching to new repository flows each time the story emits. Those five streams are combined
 * into a UiState exposed as LiveData. On creation it enqueues sync work whenever the story's
 * patron id or server id changes, so the database-backed flows fill in. Sharing intents are built
 * on an IO coroutine and delivered as one-off events.
 */
package org.welraria.mobile.ui.fragment

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.DatabaseFlowResponse
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.sortByFeatured
import org.welraria.mobile.contributor.ContributorAdapter
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.contributor.ContributorRepository
import org.welraria.mobile.contributor.enqueueContributorSyncWorker
import org.welraria.mobile.data.StoryRepository
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PhotoItem
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.memories.client.CommentRepository
import org.welraria.mobile.memories.topictags.TopicTagsRepository
import org.welraria.mobile.memories.topictags.enqueueTopicTagsSyncWork
import org.welraria.mobile.memories.utility.TagListRepository
import org.welraria.mobile.worker.enqueueCommentsSyncWork
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.utility.AppExecutors

class StoryFragmentViewModel(
    application: Application,
    private val handle: SavedStateHandle
) : AndroidViewModel(
    application
) {
    private val artifactRepository: ArtifactRepository = ArtifactRepository.getInstance(application)
    internal val storyRepository = StoryRepository(application)
    internal val contributorRepository = ContributorRepository(application, AppExecutors())
    internal val topicTagsRepository = TopicTagsRepository(application, AppExecutors())
    internal val commentRepository = CommentRepository(application, AppExecutors())
    internal val tagListRepository = TagListRepository(application)

    private val storyFlowResponse: DatabaseFlowResponse<Memory, Boolean> =
        artifactRepository.getMemoryFlowResponse(getStoryId(), true)
    /**
     * Null rows are dropped until the memory is stored, and the placeholder story memory built
     * from the id gives story a value at once, so getFeaturedPhotos can read it before the
     * database emits.
     */
    internal val story: StateFlow<Memory> = storyFlowResponse.dbFlow.filterNotNull().stateIn(viewModelScope, SharingStarted.Lazily,
        ArtifactAdapter.memoryFromType(ArtifactType.STORY, getStoryId()))
    /**
     * transformLatest cancels the previous contributor flow when a new memory arrives, so only the
     * current patron id's contributor is emitted; a missing entity maps to null.
     */
    val contributor: Flow<ContributorModel?> = story.transformLatest { memory ->
        emitAll(contributorRepository.getContributorByPatronIdFlow(memory.contributorPatronId))
    }.map { entity ->
        entity?.let(ContributorAdapter::toDomainFromEntity)
    }
    /**
     * The same switching is used for the three count flows below, each keyed on the memory's
     * serverId.
     */
    private val topicTagsCount = story.transformLatest { memory ->
        emitAll(topicTagsRepository.topicTagsCountFlow(memory.serverId))
    }
    private val commentCount = story.transformLatest { memory ->
        emitAll(commentRepository.commentCountFlow(memory.serverId))
    }
    private val taggedCount = story.transformLatest { memory ->
        emitAll(tagListRepository.getTaggedCount(memory.serverId))
    }
    /**
     * combine emits nothing until every one of the five flows has emitted at least once, then
     * emits again on any change.
     */
    private val uiState: Flow<UiState>  = combine(
        story,
        contributor,
        topicTagsCount,
        commentCount,
        taggedCount)
    { memory: Memory, contributor: ContributorModel?, topicTagsCount: Int, commentCount: Int, taggedCount: Int ->
        UiState(memory, contributor, topicTagsCount, commentCount, taggedCount)
    }
    /**
     * asLiveData collects the combined flow only while the LiveData has active observers.
     */
    val uiStateLiveData = uiState.asLiveData()
    /**
     * LiveEvent hands each posted intent to observers once, so a rotation does not reopen the
     * share sheet.
     */
    val sharingIntentEvent = LiveEvent<Intent>()

    /**
     * The !! throws if the id is absent, and since this runs during property initialisation the
     * view model cannot be built without it.
     */
    private fun getStoryId() = handle.get<ArtifactId>("ARTIFACT_ID_KEY")!!

    fun createSharingIntent(artifactId: ArtifactId.Server?, isEditableByCaller: Boolean, photo: Memory?) = launchIO(viewModelScope) {
        // With no server id nothing is posted.
        artifactId ?: return@launchIO

        // The photo item is fetched only when a photo memory is passed; otherwise null goes to the
        // intent builder.
        val photoItem: PhotoItem? = photo?.let { storyRepository.fetchPhotoItem(it) }
        val intent = storyRepository.getSharingIntent(artifactId, isEditableByCaller, photoItem)
        // postValue is used because this block runs on an IO coroutine.
        sharingIntentEvent.postValue(intent)
    }

    /**
     * May read the placeholder memory if the stored story has not loaded yet.
     */
    fun getFeaturedPhotos(): List<Memory> {
        return story.value.associatedArtifacts.sortByFeatured(story.value.iconApid)
    }

    init {
        viewModelScope.launch {
                // Keying on contributorPatronId means later story updates with the same patron id
                // do not enqueue the sync worker again.
                launch {
                    /** Retrieve and save contributor into database */
                    story.distinctUntilChangedBy { it.contributorPatronId }.collect { memory ->
                        enqueueContributorSyncWorker(application, "INPUT_ARTIFACT_PATRON_ID", memory.contributorPatronId.toString())
                    }
                }
                // Keyed on serverId, so comment, topic tag and tag syncs repeat only when the
                // server id changes.
                launch {
                    /** Retrieve and save comments, topic tags and tags into database */
                    story.distinctUntilChangedBy { it.serverId }.collect { memory ->
                        enqueueCommentsSyncWork(
                            application,
                            memory.serverId,
                            false
                        )
                        enqueueTopicTagsSyncWork(application, memory.serverId, false)
                        // Tags are cleaned before fetching, and the fetch is skipped when serverId
                        // is null, while the earlier calls receive it as is.
                        tagListRepository.cleanTags(memory.serverId)
                        memory.serverId?.let { tagListRepository.fetchMemoryTags(it) }
                    }
                }
        }
    }

    /**
     * One snapshot of everything the screen renders, rebuilt by combine on each upstream emission.
     */
    data class UiState(
        val story: Memory,
        val contributor: ContributorModel?,
        val topicTagsCount: Int,
        val commentCount: Int,
        val taggedCount: Int
    )
}
