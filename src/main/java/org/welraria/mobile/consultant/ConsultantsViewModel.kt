/*
 * Loads consultants on an IO coroutine through a repository created in init. The response is
 * published as LiveData and mapped into a ConsultantsWrapperList, then passed with contributorMap
 * to the repository. isBusy is set around that work, and the returned Job lets a caller wait on or
 * cancel the load.
 */
package org.welraria.mobile.consultant

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.shared.utility.AppExecutors

class ConsultantsViewModel(application: Application) : AndroidViewModel(application) {
    private val consultantResponseLiveData = MutableLiveData<ConsultantsResponse?>()
    /**
     * A null response maps to a wrapper with null consultants, so hasConsultants is false.
     */
    val consultantsLiveData: LiveData<ConsultantsWrapperList> = consultantResponseLiveData.map { ConsultantsWrapperList(it?.consultants) }
    /**
     * Filled by the repository on an IO thread after each load; nothing here clears it.
     */
    val contributorMap: MutableMap<String, ContributorModel> = LinkedHashMap()
    private val consultantRepository: ConsultantRepository
    val isBusy = MutableLiveData<Boolean>()

    fun updateConsultantsResponse(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this block runs on Dispatchers.IO rather than the main
            // thread.
            isBusy.postValue(true)
            val response = consultantRepository.getConsultantsResponse()
            consultantResponseLiveData.postValue(response)
            consultantRepository.buildContributorMap(response, contributorMap)
            isBusy.postValue(false)
        }
    }

    init {
        val appExecutors = AppExecutors()
        consultantRepository = ConsultantRepository(application, appExecutors)
    }
}
