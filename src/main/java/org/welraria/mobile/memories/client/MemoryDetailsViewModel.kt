/*
 * Loads, saves and deletes the date and place record for an artifact, and saves metadata changes
 * to a memory, reporting results through LiveData and LiveEvent fields. updateDatePlace reads the
 * record through the repository, or builds an unsaved stub when none exists. saveDatePlace either
 * creates the record or saves or deletes its date and place parts one at a time.
 * updateMetaDataOnMemory saves the memory as an artifact entity and announces the change on the
 * EventBus. All three set progressBarLiveData to true when they start and false when they finish.
 */
package org.welraria.mobile.memories.client

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils.isNotBlank
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.asArtifactEntity
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.application
import org.welraria.mobile.extensions.launchIO
import org.welraria.shared.utility.AppExecutors
import org.greenrobot.eventbus.EventBus

class MemoryDetailsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Receives the result of updateMetaDataOnMemory, which is null when the update threw or the
     * repository returned nothing.
     */
    val memoryDetailsLiveEvent = LiveEvent<Memory>()
    /**
     * Shared by all three operations, so when two overlap, the first to finish hides the bar while
     * the other is still running.
     */
    val progressBarLiveData = MutableLiveData<Boolean>()
    val datePlaceLiveData = MutableLiveData<DatePlace>()
    val saveDatePlaceFailedLiveEvent = LiveEvent<Exception>()

    private val datePlaceRepository = DatePlaceRepository(application, AppExecutors())

    /**
     * Runs on the IO dispatcher in viewModelScope; the returned Job lets callers wait for the post
     * or cancel it.
     */
    fun updateDatePlace(artifactId: Long): Job {
        return viewModelScope.launchIO {
            progressBarLiveData.postValue(true)

            var datePlace = datePlaceRepository.getDatePlaceByArtifactId(artifactId)

            // A missing record becomes a stub whose id equals artifactId (artifact 42 gives id
            // 42), and saveDatePlace reads that equality as "not stored yet".
            if(datePlace != null) {
                datePlaceLiveData.postValue(datePlace!!)
            }
            else {
                // If DatePlace doesn't exist, then create a stub.
                datePlace = DatePlace(artifactId, artifactId, "ARTIFACT",
                    "CAPTURE", null, null, null, null, null, null, null,
                    System.currentTimeMillis())
                datePlaceLiveData.postValue(datePlace)
            }

            progressBarLiveData.postValue(false)
        }
    }

    fun saveDatePlace(datePlace: DatePlace) = CoroutineScope(Dispatchers.IO).launch {
        try {
            progressBarLiveData.postValue(true)

            var datePlaceUpdated: DatePlace? = null
            // Takes the create path only for an unsaved stub that has some date or place text; a
            // stub with both fields blank falls to the else branch, which calls deleteDate and
            // deletePlace.
            if ((isNotBlank(datePlace.dateNonStandardizedText) || isNotBlank(datePlace.placeNonStandardizedText)) &&
                datePlace.id == datePlace.artifactId) {
                // Was not created before, create DatePlace
                datePlaceUpdated = datePlaceRepository.createDatePlace(datePlace)
                if(datePlaceUpdated != null) {
                    datePlaceLiveData.postValue(datePlaceUpdated!!)
                }
            }
            else {
                if (isNotBlank(datePlace.dateNonStandardizedText)) {
                    datePlaceUpdated = datePlaceRepository.saveDate(datePlace)
                } else {
                    datePlaceUpdated = datePlaceRepository.deleteDate(datePlace.artifactId)
                }
                // Posting after the date step and again after the place step means observers can
                // see the record between the two calls.
                if(datePlaceUpdated != null) {
                    datePlaceLiveData.postValue(datePlaceUpdated!!)
                }

                if (isNotBlank(datePlace.placeNonStandardizedText)) {
                    datePlaceUpdated = datePlaceRepository.savePlace(datePlace)
                } else {
                    datePlaceUpdated = datePlaceRepository.deletePlace(datePlace.artifactId)
                }
                if(datePlaceUpdated != null) {
                    datePlaceLiveData.postValue(datePlaceUpdated!!)
                }
            }
        } catch (e: Exception) {
            // The exception is logged and posted to saveDatePlaceFailedLiveEvent rather than
            // rethrown; finally still hides the progress bar.
            Log.e(LOG_TAG, "Exception in saveDatePlace: e.cause=" + e.cause, e)
            saveDatePlaceFailedLiveEvent.postValue(e)
        } finally {
            progressBarLiveData.postValue(false)
        }
    }

    /**
     * Runs in a new IO CoroutineScope rather than viewModelScope, like saveDatePlace.
     */
    fun updateMetaDataOnMemory(memory: Memory) = CoroutineScope(Dispatchers.IO).launch {
        var memoryUpdated: Memory? = null
        try {
            progressBarLiveData.postValue(true)
            val repo = ArtifactRepository.getInstance(application)
            val entityUpdated = repo.updateMetadataOnMemory(memory.asArtifactEntity())
            if (entityUpdated != null) {
                memoryUpdated = ArtifactAdapter.toDomainFromEntity(entityUpdated)
            }
            memoryUpdated?.let {
                EventBus.getDefault().post(MemoryChangedEvent(it, MemoryChangedEvent.MEMORY_CHANGED_DETAILS_CHANGED))
            }

        } catch (e: Exception) {
            // Only logged, and only the cause goes in the message; callers learn of the failure
            // through a null memoryDetailsLiveEvent value.
            Log.e(LOG_TAG, "Exception in updateMetaDataOnMemory: e.cause=" + e.cause)
        } finally {
            // Posting in finally means observers always get a value, even on success with a null
            // entity or on an exception.
            memoryDetailsLiveEvent.postValue(memoryUpdated)
            progressBarLiveData.postValue(false)
        }
    }

    companion object {
        private const val LOG_TAG = "MemoryDetailsViewModel"
    }
}
