/*
 * Drives a story screen by pairing the story stored under a saved artifact id with three saved
 * mode flags, and exposing the pair to the UI as one LiveData state. The saved artifact id selects
 * which stored story the repository flow emits, and an empty story of type STORY stands in until
 * one arrives. Edits and deletes hand the current story to the story and artifact-sync
 * repositories, and a finished update is reported back through a one-shot event. Before saving,
 * photos are ordered so that the story's icon photo comes first.
 */
package org.welraria.mobile.data

import org.welraria.mobile.domain.Memory
import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.MutableDatabaseFlowResponse
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.ArtifactSyncRepository
import org.welraria.mobile.extensions.application
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.viewmodel.NonNullSavedStateItem
import org.welraria.mobile.viewmodel.NullableSavedStateItem
import org.welraria.shared.constants.memories.ArtifactType

class StoryActivityViewModel(
	application: Application,
	private val handle: SavedStateHandle
)
	: AndroidViewModel(application) {

	private val storyRepository = StoryRepository(application)
	private val artifactRepository = ArtifactRepository.getInstance(application)
	val artifactIdSS = NullableSavedStateItem<ArtifactId>(handle, "ARTIFACT_ID_KEY")
	val eventDetailsModeSS = NonNullSavedStateItem(handle, "EVENT_DETAILS_MODE", false)
	val commentsModeSS = NonNullSavedStateItem(handle, "COMMENTS_MODE", false)
	val topicTagsModeSS = NonNullSavedStateItem(handle, "TOPIC_TAGS_MODE", false)

	val pid: String?
		get() = handle.get("PID_KEY")

	/**
	 * When no album id has been saved, this falls back to 0.
	 */
	val albumId: Long
		get() = handle.get<Long>("ALBUM_ID_KEY") ?: 0L

	data class ModeState(
		val inEventDetails: Boolean,
		val inComments: Boolean,
		val inTopicTags: Boolean
	)

	/**
	 * combine emits only after each of the three flags has emitted once, and then emits again on
	 * every change to any of them.
	 */
	val modeState: Flow<ModeState> = combine(
		eventDetailsModeSS.flow,
		commentsModeSS.flow,
		topicTagsModeSS.flow
	) { eventDetailsMode, commentsMode, topicTagsMode ->
		ModeState(eventDetailsMode, commentsMode, topicTagsMode)
	}

	private val storyFlowResponse: MutableDatabaseFlowResponse<ArtifactId, Memory, Boolean> =
		artifactRepository.getMemoryFlowResponse(
			artifactIdSS.nullableFlow,
			true
		)

	private val dbFlow = storyFlowResponse.dbFlow

	// Until the database has the story, fall back to an empty story for the current id
	// A new story has no id, so the database flow never emits; the null id stands for "no story yet"
	private val storyFlow: SharedFlow<Memory> = merge(dbFlow, artifactIdSS.nullableFlow.filter { it == null }.map { null }).map { memory ->
		memory ?: ArtifactAdapter.memoryFromType(ArtifactType.STORY, artifactIdSS.value)
	}.shareIn(viewModelScope, SharingStarted.Lazily, replay = 1)

	data class UiState(
		val story: Memory,
		val modeState: ModeState
	)

	/**
	 * Data class equality lets distinctUntilChanged drop a story and mode pair that equals the
	 * previous one, so observers are not notified again.
	 */
	private val uiState : Flow<UiState> =
		combine(storyFlow, modeState) { story, modeState -> UiState(story, modeState) }
			.distinctUntilChanged()

	val uiStateLiveData: LiveData<UiState> = uiState.asLiveData()
	/**
	 * Each of these LiveEvent fields carries a single result, such as an updated story, a delete
	 * flag or a sharing intent.
	 */
	val storyUpdatedEvent = LiveEvent<Memory>()
	val storyDeletedEvent = LiveEvent<Boolean>()
	val sharingIntentEvent = LiveEvent<Intent>()

	/**
	 * A null pid falls back to the pid of the signed-in FSUser.
	 */
	fun updateStory(story: Memory, pid: String?, albumId: Long): Job = launchIO(CoroutineScope(Dispatchers.IO)) {

		// Collect the photos, featured one first
		val photoArtifacts = story.associatedArtifacts.filter {
			it.type == ArtifactType.PHOTO
		}
		// For photos [A, B, C] where B matches the story's iconApid, the list handed to the
		// repository is [B, A, C].
		val sortedArtifacts = photoArtifacts.sortByFeatured(story)

		// Update the Story
		val updatedStory = storyRepository.updateStory(
			story,
			pid ?: FSUser.getInstance(application).pid,
			albumId,
			sortedArtifacts
		)

		// Send an event to notify the UI that the update is complete
		storyUpdatedEvent.postValue(updatedStory)
	}

	/**
	 * The id comes from the last UI state delivered to the LiveData, and the chained safe calls
	 * pass null if no state has arrived yet.
	 */
	fun deleteStory(): Job = launchIO(CoroutineScope(Dispatchers.IO)) {

		// Delete the Story
		ArtifactSyncRepository
			.getInstance(application)
			.submitArtifactToDelete(uiStateLiveData.value?.story?.anyValidId)
	}

}

/**
 * A null receiver gives an empty list. Otherwise sortedWith compares the Boolean "not the icon"
 * for each memory, with false sorting first. Its sort is stable, so the icon photo moves to the
 * front and the rest keep their order.
 */
fun List<Memory>?.sortByFeatured(mainMemory: Memory): List<Memory> {
    var list = this
    if (list == null) {
        return emptyList()
    }
    list = list.sortedWith(
        Comparator { o1: Memory, o2: Memory ->
            compareValues(o1.apid != mainMemory.iconApid, o2.apid != mainMemory.iconApid)
        }
    )
    return list
}
