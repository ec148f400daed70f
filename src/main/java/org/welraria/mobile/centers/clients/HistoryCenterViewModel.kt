/*
 * Loads family history center data in background coroutines and publishes it through LiveData, and
 * keeps map target, zoom and a stack of map back entries in the SavedStateHandle. Each fetch
 * method posts its repository result to its own LiveData, so callers observe that LiveData rather
 * than the returned Job. The id-filtered list is derived instead: new ids on historyCenterListIds
 * make switchMap filter a fresh repository LiveData.
 */
package org.welraria.mobile.centers.clients

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welraria.mobile.centers.ui.HistoryCenterMapBackEntryState
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.viewmodel.NonNullSavedStateItem
import org.welraria.mobile.viewmodel.NullableSavedStateItem
import org.welraria.shared.utility.AppExecutors

class HistoryCenterViewModel(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {
    val savedTargetSS = NullableSavedStateItem<LatLng>(handle, "LOCATION_KEY")
    val savedZoomSS = NullableSavedStateItem<Float>(handle, "amount_zoom")
    val mapBackStackSS = NonNullSavedStateItem(handle, "back_stack", Stack<HistoryCenterMapBackEntryState>())

    private val historyCenterRepository = HistoryCenterRepository(application, AppExecutors())

    var allCentersLiveData = MutableLiveData<ArrayList<FamilyHistoryCenterModel>>()
    var historyCenterListIds = MutableLiveData<List<Double>>()

    /**
     * For ids [3.0, 7.0] and entities with ids 3, 5 and 7, the result is the two matching models
     * in repository order, not id order.
     */
    var historyCenterListByIdLiveData: LiveData<List<FamilyHistoryCenterModel>> = historyCenterListIds.switchMap { idList ->
        historyCenterRepository.getCentersByIdLiveData().map { historyCenterEntityList ->
            historyCenterEntityList.filter {
                // Null entities or null ids never match, because the id list holds no nulls.
                idList.contains(it?.id)
            }.mapNotNull {
                // mapNotNull drops any entity whose conversion returns null.
                it?.let { entity -> HistoryCenterAdapter.toDomainFromEntity(entity) }
            }
        }
    }

    var startDetailForIdLiveData = MutableLiveData<FamilyHistoryCenterModel?>()
    var searchResultsLiveData = MutableLiveData<FamilyHistoryCenterResponse?>()
    var suggestionLiveData = MutableLiveData<List<HistoryCenterSuggestion>?>()

    fun getAllCenters(userLocation: LatLng?): Job =
            viewModelScope.launchIO {
                // postValue is used because this runs off the main thread, and the cast requires
                // the repository's list to be an ArrayList at runtime.
                allCentersLiveData.postValue(historyCenterRepository.getAllCenters(userLocation) as ArrayList<FamilyHistoryCenterModel>)
            }

    fun getCenterById(id: Double, userLocation: LatLng?): Job =
            viewModelScope.launchIO {
                // A null result is posted as is, so observers must handle a missing center.
                startDetailForIdLiveData.postValue(historyCenterRepository.getCenterById(id, userLocation))
            }

    fun getSearchResults(extent: String, input: String): Job =
            viewModelScope.launch(Dispatchers.IO) {
                searchResultsLiveData.postValue(historyCenterRepository.getSearchResults(extent, input))
            }

    fun getCenterSuggestions(bounds: String, input: String): Job =
            viewModelScope.launch(Dispatchers.IO) {
                // Each call posts independently, so with overlapping calls the last to finish
                // wins, not necessarily the last requested.
                suggestionLiveData.postValue(historyCenterRepository.getSuggestions(bounds, input))
            }
}
