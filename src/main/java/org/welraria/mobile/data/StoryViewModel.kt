/*
 * Holds the editable state of one story as a StoryInfo kept in saved state, and exposes LiveData
 * derived from it. The mutators change that stored object in place and then re-assign it so that
 * observers re-run. Each posted StoryInfo feeds the photo list, the preview items, the tag and
 * comment counts, and the contributor. Repository work runs through launchIO, and results come
 * back through one-shot LiveEvents. EventBus registration in init and unregistration in onCleared
 * tie story refreshes to StoryListChangedEvent.
 */
package org.welraria.mobile.data

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import org.welraria.mobile.contributor.ContributorAdapter
import org.welraria.mobile.contributor.ContributorRepository
import org.welraria.mobile.domain.ArtifactList
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PhotoInfo
import org.welraria.mobile.domain.PhotoItem
import org.welraria.mobile.domain.StoryInfo
import org.welraria.mobile.events.StoryListChangedEvent
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.extensions.liveDataIO
import org.welraria.mobile.memories.client.CommentRepository
import org.welraria.mobile.memories.topictags.TopicTagsRepository
import org.welraria.mobile.utility.copyContentUriToScopedExternalCacheFile
import org.welraria.mobile.utility.isImageMime
import org.welraria.mobile.viewmodel.NonNullSavedStateItem
import org.welraria.mobile.viewmodel.NullableSavedStateItem
import org.welraria.shared.utility.AppExecutors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class StoryViewModel(
    application: Application,
    handle: SavedStateHandle
) :
    AndroidViewModel(application) {

    companion object {
        /**
         * Upper bound on how many photo items the preview fetch asks the repository for.
         */
        const val MAX_PREVIEW_PHOTO_ITEMS: Int = 3
    }

    init {
        // The isRegistered guard stops a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe
    fun onEventMainThread(event: StoryListChangedEvent?) {
        // Refetches the story whose memoryId the event carries; a null event passes a null id.
        getFreshStoryInfo(event?.memoryId)
    }

    /**
     * The value is the same mutated object, so re-assigning it is what makes observers see
     * in-place edits; passing false lets batch callers notify once at the end.
     */
    private fun notifyStoryInfoChanged(notify: Boolean) {
        if (!notify) return

        storyInfoSS.value = storyInfoSS.value
    }

    fun submitNewIconApid(apid: String, notify: Boolean = true) {
        // Mutates the stored StoryInfo directly, so nothing is observable until
        // notifyStoryInfoChanged re-posts it.
        storyInfoSS.value.iconApid = apid
        notifyStoryInfoChanged(notify)
    }

    fun submitNewMemoryList(artifacts: List<Memory>?, notify: Boolean = true) {
        // Creates the ArtifactList on first use so the list below always has a holder.
        if (storyInfoSS.value.associatedArtifacts == null) {
            storyInfoSS.value.associatedArtifacts = ArtifactList()
        }

        storyInfoSS.value.associatedArtifacts?.let {
            // Keeps at most the first 10 memories, so 12 in gives 10 stored; a null argument sets
            // the list to null.
            it.artifact = artifacts?.take(10)?.toMutableList()
        }
        notifyStoryInfoChanged(notify)
    }

    private fun addPhotoInfo(photoInfo: PhotoInfo, notify: Boolean = true) {
        // Without an existing list a fresh one is used, and submitNewMemoryList stores a copy of
        // it.
        val memoryList = storyInfoSS.value.associatedArtifacts?.artifact ?: mutableListOf()
        // Photos past the tenth are silently dropped, and the first photo added to a story with no
        // icon becomes its icon.
        if (memoryList.size < 10) {
            if (storyInfoSS.value.iconApid == null) {
                submitNewIconApid(photoInfo.apid, false)
            }
            memoryList.add(photoInfo)
            submitNewMemoryList(memoryList, notify)
        }
    }

    fun addPhotoInfos(photoInfoList: List<PhotoInfo>, notify: Boolean = true) {
        photoInfoList.forEach {
            // Each photo is added without notifying, so observers get one update for the whole
            // batch.
            addPhotoInfo(it, false)
        }
        notifyStoryInfoChanged(notify)
    }

    fun removePhotoInfo(photoInfo: PhotoInfo) {
        // Removal uses PhotoInfo equality and does not clear iconApid; observers are notified only
        // when an element was actually removed.
        val removed =
            storyInfoSS.value.associatedArtifacts?.artifact?.remove(photoInfo) ?: false
        notifyStoryInfoChanged(removed)
    }

    val pidSS =
        NullableSavedStateItem<String>(handle, "PID_KEY", null, equalityCheck = { newValue ->
            newValue != value
        })

    val albumIdSS =
        NonNullSavedStateItem(
            handle,
            "ALBUM_ID_KEY",
            defaultValue = 0L,
            equalityCheck = { newValue ->
                newValue != value
            })

    val storyInfoSS =
        NonNullSavedStateItem(
            handle,
            "STORY_INFO_KEY",
            defaultValue = StoryInfo().apply { queued = true },
        )

    fun getFeaturedImagePhotoInfoList(photoInfos: List<PhotoInfo>?): List<PhotoInfo> =
        photoInfos?.sortedWith { o1, o2 ->
            compareValues(
                o1.apid != storyInfoSS.value.iconApid,
                o2.apid != storyInfoSS.value.iconApid
            )
        } ?: emptyList()

    val eventDetailsModeSS =
        NonNullSavedStateItem(handle, "EVENT_DETAILS_MODE", defaultValue = false)

    val commentsModeSS =
        NonNullSavedStateItem(handle, "COMMENTS_MODE", defaultValue = false)

    val topicTagsModeSS =
        NonNullSavedStateItem(handle, "TOPIC_TAGS_MODE", defaultValue = false)

    fun getFreshStoryInfo(storyInfoMemoryId: Long?, shouldDelay: Boolean = false) =
        launchIO(viewModelScope) {
            // The optional one-second wait runs inside the IO coroutine before the fetch; a null
            // result leaves the current story unchanged.
            if (shouldDelay) delay(1000)
            storyRepository.getStoryInfoAndContent(storyInfoMemoryId)
                ?.let { storyInfoSS.postValue(it) }

        }

    val photoInfosLiveData = storyInfoSS.liveData.map {
        // Only PhotoInfo artifacts are kept, so other memory types never reach the photo preview.
        it.associatedArtifacts?.artifact?.filterIsInstance<PhotoInfo>() ?: emptyList()
    }

     /**
      * Each new photo list replaces the previous source, and the icon-first ordering decides which
      * photos fill the preview slots.
      */
     val photoItemsLiveData = photoInfosLiveData.switchMap { photoInfoList ->
        liveDataIO {
            val photoInfoListForPreview: List<PhotoInfo> =
                getFeaturedImagePhotoInfoList(photoInfoList)
            emit(
                storyRepository.fetchPhotoItemsForPhotoInfos(
                    photoInfoListForPreview,
                    MAX_PREVIEW_PHOTO_ITEMS
                )
            )
        }
    }

    /**
     * Re-subscribes on every post of storyInfoSS, including the re-posts made after in-place
     * edits.
     */
    val topicTagsCountLiveData = storyInfoSS.liveData.switchMap { story ->
        topicTagsRepository.topicTagsCountLiveData(story.memoryId)
    }

    val commentCountLiveData = storyInfoSS.liveData.switchMap { story ->
        commentRepository.commentCountLiveData(story.memoryId)
    }

    val contributorModelLiveData = storyInfoSS.liveData.switchMap { story ->
        contributorRepository.getContributorByPatronId(story.contributorPatronId).map {
            it?.let { ContributorAdapter.toDomainFromEntity(it) }
        }
    }

    fun updateStory(
        si: StoryInfo,
        pid: String?,
        albumId: Long,
        title: String,
        body: String,
        featuredImagePhotoInfoList: List<PhotoInfo>
    ) = launchIO(CoroutineScope(Dispatchers.IO)) {
        val updatedStoryInfo = storyRepository.updateStory(
            si,
            pid,
            albumId,
            title,
            body,
            featuredImagePhotoInfoList
        )
        storyUpdatedEvent.postValue(updatedStoryInfo)
    }

    /**
     * Each LiveEvent hands a value to observers once, so a reconfigured screen does not replay it.
     */
    val storyUpdatedEvent: LiveEvent<StoryInfo> = LiveEvent()

    fun deleteStory(storyInfo: StoryInfo) =
        launchIO(CoroutineScope(Dispatchers.IO)) {
        // Posts the repository's Boolean result, which is also launched outside viewModelScope.
        storyDeletedEvent.postValue(storyRepository.deleteStory(storyInfo))
    }

    val storyDeletedEvent: LiveEvent<Boolean> = LiveEvent()

    fun getCopiedUriPath(
        context: Context,
        contentResolver: ContentResolver?,
        contentUriArray: ArrayList<Uri>
    ) = launchIO(viewModelScope) {
        // URIs whose type the image check rejects are skipped, and mapNotNull also drops copies
        // that return null.
        val pathList = contentUriArray.mapNotNull { contentUri ->
            if (isImageMime(contentResolver?.getType(contentUri)))
                copyContentUriToScopedExternalCacheFile(context, contentResolver, contentUri)
            else null
        }

        copiedUirPathEvent.postValue(pathList)
    }

    val copiedUirPathEvent: LiveEvent<List<String>> = LiveEvent()

    fun createSharingIntent(memoryId: Long, isEditableByCaller: Boolean, photoItem: PhotoItem?) =
        launchIO(viewModelScope) {
            sharingIntentEvent.postValue(
                storyRepository.getSharingIntent(
                    memoryId,
                    isEditableByCaller,
                    photoItem
                )
            )
        }

    val sharingIntentEvent: LiveEvent<Intent> = LiveEvent()

    internal val storyRepository: StoryRepository = StoryRepository(application)
    /**
     * Each repository is built with its own AppExecutors instance.
     */
    private val topicTagsRepository: TopicTagsRepository = TopicTagsRepository(application, AppExecutors())
    private val commentRepository: CommentRepository = CommentRepository(application, AppExecutors())
    private val contributorRepository: ContributorRepository = ContributorRepository(application, AppExecutors())
}
