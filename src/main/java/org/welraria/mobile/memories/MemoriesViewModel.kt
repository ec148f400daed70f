/*
 * Serves either the user's own memories or one person's memories, plus archived and deleted
 * memories, to the UI as LiveData, and runs delete, archive and restore actions through the
 * artifact repository. The active and archived lists read each flow response's dbFlow, and the
 * refresh methods call that response's refresh. Deleted memories are reloaded whenever a counter
 * state flow changes. Each action wraps its repository call in tagBusy on a shared busy flag and
 * reports the result through a one-shot LiveEvent, and isLoading merges that flag with the
 * repository busy flows.
 */
package org.welraria.mobile.memories

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.asArtifactEntities
import org.welraria.mobile.artifact.asMemories
import org.welraria.mobile.domain.AudioInfo
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.combineLoadingFlowsToLiveData
import org.welraria.mobile.extensions.tagBusy
import org.welraria.mobile.manager.MemoriesManager
import org.welraria.shared.constants.memories.ArtifactType

/**
 * myMemories picks which of the two active-list flow responses feeds memoryListLiveData and
 * refreshMemoryList; pid is passed only to the person flow response.
 */
class MemoriesViewModel(
    application: Application,
    val pid: String?,
    private val myMemories: Boolean
) : AndroidViewModel(application) {
    private val memoriesManager: MemoriesManager = MemoriesManager.getInstance(application)
    internal val artifactRepository: ArtifactRepository = ArtifactRepository.getInstance(application)

    val deleteItemsCompleteEvent = LiveEvent<DeleteItemsCompleteEvent>()
    val archiveItemsEvent = LiveEvent<ArchiveItemsEvent>()
    val restoreItemsEvent = LiveEvent<Boolean>()

    private val myArtifactsFlowResponse =
        artifactRepository.getMyArtifactListsFlowResponse(true, false, *ArtifactType.allTypes)
    private val personArtifactsFlowResponse =
        artifactRepository.getArtifactListsFlowResponse(pid, true, false, *ArtifactType.allTypes)
    private val archivedArtifactsFlowResponse =
        artifactRepository.getArchivedArtifactsFlowResponse(true, false, *ArtifactType.allTypes)

    /**
     * onEach suspends until every missing audio duration has been fetched, so the memories mapped
     * next already carry durations written in place on the same entities.
     */
    val memoryListLiveData: LiveData<List<Memory>> =
        (if (myMemories) myArtifactsFlowResponse.dbFlow else personArtifactsFlowResponse.dbFlow)
            .onEach { fetchAudioDurations(it.filter { a -> a.type == ArtifactType.AUDIO }) }
            .map { it.asMemories() }
            .asLiveData(context = Dispatchers.Default)

    val archivedMemoryListLiveData: LiveData<List<Memory>> = archivedArtifactsFlowResponse.dbFlow
        .map { it.asMemories() }
        .asLiveData(context = Dispatchers.Default)

    /**
     * The initial 0 makes the deleted list load as soon as it is observed.
     */
    private val refreshDeletedArtifactsFlow = MutableStateFlow(0)
    /**
     * Each new counter value runs getDeletedArtifacts again, and a null result becomes an empty
     * list.
     */
    val deletedMemoriesLiveData: LiveData<List<Memory>> = refreshDeletedArtifactsFlow
        .map { artifactRepository.getDeletedArtifacts()?.asMemories() ?: emptyList() }
        .asLiveData()

    private val isViewModelBusy = MutableStateFlow(false)

    /**
     * The merged LiveData combines this ViewModel's own busy flag with the deleted, archived,
     * person and own artifact busy flows.
     */
    val isLoading =
        isViewModelBusy.combineLoadingFlowsToLiveData(
            artifactRepository.deletedArtifactsBusyFlow,
            archivedArtifactsFlowResponse.busyFlow,
            personArtifactsFlowResponse.busyFlow,
            myArtifactsFlowResponse.busyFlow
        )

    fun refreshMemoryList(expire: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        if (myMemories) {
            myArtifactsFlowResponse.refresh(expire)
        } else {
            personArtifactsFlowResponse.refresh(expire)
        }
    }

    fun refreshArchivedMemoryList(expire: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        archivedArtifactsFlowResponse.refresh(expire)
    }

    fun refreshDeletedMemoryList(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Incrementing keeps each value distinct, because a MutableStateFlow skips a value equal
        // to its current one; for example, going from 0 to 1 triggers a reload, and a second call
        // goes from 1 to 2.
        refreshDeletedArtifactsFlow.update { it + 1 }
    }

    fun deleteItems(isPermanent: Boolean, selectedItems: List<Memory>): Job =
        CoroutineScope(Dispatchers.IO).launch {
            isViewModelBusy.tagBusy {
                val result =
                    artifactRepository.tombstoneOrPermanentlyDeleteMemories(selectedItems, isPermanent)
                // postValue is used because this code runs on an IO thread, not the main thread.
                deleteItemsCompleteEvent.postValue(
                    DeleteItemsCompleteEvent(isPermanent, result)
                )
            }
        }

    fun archiveItems(isArchive: Boolean, selectedItems: List<Memory>): Job =
        CoroutineScope(Dispatchers.IO).launch {
            isViewModelBusy.tagBusy {
                val result = artifactRepository.archiveArtifacts(
                    *selectedItems.asArtifactEntities().toTypedArray(), isArchive = isArchive
                )
                archiveItemsEvent.postValue(ArchiveItemsEvent(isArchive, result))
            }
        }

    fun restoreItems(selectedItems: List<Memory>): Job = CoroutineScope(Dispatchers.IO).launch {
        isViewModelBusy.tagBusy {
            val result = artifactRepository.restoreDeletedArtifacts(
                *selectedItems.asArtifactEntities().toTypedArray()
            )
            // The repository's Boolean result is posted as is for observers of restoreItemsEvent.
            restoreItemsEvent.postValue(result)
        }
    }

    // Fetches the duration of each audio artifact that doesn't have one yet, in parallel, and waits for all of them
    private suspend fun fetchAudioDurations(audioArtifacts: List<ArtifactEntity>) {
        audioArtifacts
            .filter { it.duration == 0 }
            .map {
                fetchAudioDurationAsync(it)
            }.awaitAll()
    }

    // Returns Unit instead of the AudioInfo artifact we're fetching because the passed-in entity is updated in place
    private fun fetchAudioDurationAsync(audioArtifact: ArtifactEntity): Deferred<Unit> =
        viewModelScope.async(Dispatchers.IO) {
            // When no AudioInfo is returned, the duration stays 0, so this artifact is looked up
            // again on the next emission.
            audioArtifact.duration =
                artifactRepository.getArtifactById(
                    AudioInfo::class.java,
                    audioArtifact.artifactId, true
                )?.duration ?: 0
        }
}
