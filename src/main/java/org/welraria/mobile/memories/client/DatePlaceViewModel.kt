/*
 * Loads one artifact's date and place on the IO dispatcher and posts it to datePlaceLiveData,
 * using a fresh record when none is stored, and saves edits through DatePlaceRepository. Loading
 * switches progressBarLiveData on and off around the lookup. Both calls run in a scope tied to
 * job, and onCleared cancels that job, so unfinished work stops when the view model is cleared.
 */
package org.welraria.mobile.memories.client

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import org.welraria.shared.utility.AppExecutors

/**
 * View model for loading and saving the date and place of an artifact
 */
class DatePlaceViewModel(application: Application) : AndroidViewModel(application) {
    val progressBarLiveData = MutableLiveData<Boolean>()
    val datePlaceLiveData = MutableLiveData<DatePlace>()
    private val datePlaceRepository = DatePlaceRepository(application, AppExecutors())
    private val job = Job()
    /**
     * The IO dispatcher means results reach the LiveData through postValue, not setValue.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    fun updateDatePlace(artifactId: Long) {
        scope.launch {
            progressBarLiveData.postValue(true)
            datePlaceRepository.getDatePlaceByArtifactId(artifactId)?.let { datePlace ->
                datePlaceLiveData.postValue(datePlace)
            } ?: run {
                // When nothing is stored, the placeholder passes artifactId for both of the first
                // two values. saveDatePlace's id == artifactId test later sends it to
                // createDatePlace.
                datePlaceLiveData.postValue(DatePlace(
                    artifactId,
                    artifactId,
                    "ARTIFACT",
                    "CAPTURE",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    System.currentTimeMillis()))
            }
            progressBarLiveData.postValue(false)
        }
    }

    fun saveDatePlace(datePlace: DatePlace) {
        scope.launch {
            // A record is created only when some text was entered and id still equals artifactId.
            // Otherwise date and place are handled separately, date first. For example, a blank
            // date with place text deletes the date and then saves the place.
            if ((StringUtils.isNotBlank(datePlace.dateNonStandardizedText) || StringUtils.isNotBlank(datePlace.placeNonStandardizedText)) && datePlace.id == datePlace.artifactId) {
                datePlaceRepository.createDatePlace(datePlace)?.let { createdDatePlace ->
                    datePlaceLiveData.postValue(createdDatePlace)
                }
            } else {
                if (StringUtils.isNotBlank(datePlace.dateNonStandardizedText)) {
                    datePlaceRepository.saveDate(datePlace)?.let { date ->
                        datePlaceLiveData.postValue(date)
                    }
                } else {
                    datePlaceRepository.deleteDate(datePlace.artifactId)?.let { date ->
                        datePlaceLiveData.postValue(date)
                    }
                }
                if (StringUtils.isNotBlank(datePlace.placeNonStandardizedText)) {
                    datePlaceRepository.savePlace(datePlace)?.let { place ->
                        datePlaceLiveData.postValue(place)
                    }
                } else {
                    datePlaceRepository.deletePlace(datePlace.artifactId)?.let { place ->
                        datePlaceLiveData.postValue(place)
                    }
                }
            }
        }
    }
}
