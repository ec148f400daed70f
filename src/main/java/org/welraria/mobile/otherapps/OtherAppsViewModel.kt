/*
 * Loads the other-apps list through OtherAppsRepository in a background coroutine and publishes it
 * as LiveData; like any view model, it lasts across configuration changes.
 */
package org.welraria.mobile.otherapps

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.welraria.mobile.otherapps.model.OtherApp
import org.welraria.mobile.otherapps.repository.OtherAppsRepository
import org.welraria.shared.utility.AppExecutors

/**
 * Holds the list of other apps for OtherAppsActivity.
 */
class OtherAppsViewModel(application: Application) : AndroidViewModel(application) {

    private val otherAppsRepository = OtherAppsRepository(application, AppExecutors())

    /**
     * Written only through postValue; observers get the read-only otherAppsLiveData.
     */
    private val otherApps = MutableLiveData<List<OtherApp>>()

    /**
     * An empty list means nothing was stored and nothing could be fetched.
     */
    val otherAppsLiveData: LiveData<List<OtherApp>> = otherApps

    /**
     * Loads the apps for the language (a three-letter ISO 639-2 code) off the main thread, from the
     * cache while it is fresh or the device is offline, otherwise from the server.
     */
    fun updateOtherApps(languageCodeIso3: String) {
        // viewModelScope cancels the load when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // postValue, not setValue, because this runs on an IO thread; when two loads overlap,
            // the value posted last is the one kept.
            otherApps.postValue(otherAppsRepository.getOtherApps(languageCodeIso3))
        }
    }
}
