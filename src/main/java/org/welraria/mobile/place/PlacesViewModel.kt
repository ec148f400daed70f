/*
 * Fetches a place by id through FSFamilyClient in a coroutine launched via viewModelScope and
 * posts it twice: to a LiveData that keeps the latest value and to a LiveEvent for one-time
 * reactions.
 */
package org.welraria.mobile.place

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import org.welraria.mobile.data.FSFamilyClient
import org.welraria.mobile.domain.Place
import org.welraria.mobile.extensions.application
import org.welraria.mobile.extensions.launchIO

class PlacesViewModel(application: Application) : AndroidViewModel(application) {

    val placeLiveData = MutableLiveData<Place>()

    val placeLiveEvent = LiveEvent<Place?>()

    /**
     * Gets a place from FSFamilyClient #retrievePlace(String)
     */
    fun retrievePlace(placeId: String) = launchIO (viewModelScope) {
        val place = FSFamilyClient.getInstance(application).retrievePlace(placeId)
        // postValue may be called from any thread, and LiveData hands the value to observers on
        // the main thread.
        placeLiveData.postValue(place)
        placeLiveEvent.postValue(place)
    }
}
