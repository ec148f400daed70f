/*
 * Supplies a contact card with the relationship path and contributor for one contributor id. It
 * also turns on relationship viewing through an opt-in call to the contributor service.
 */
package org.welraria.mobile.contributor

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.domain.RelationshipPath
import org.welraria.mobile.extensions.executeIO
import org.welraria.mobile.utility.Analytics
import org.welraria.shared.utility.AppExecutors

class ContributorRelationshipViewModel(application: Application) : AndroidViewModel(application) {
    val contributorRelationshipLiveData = MutableLiveData<Pair<RelationshipPath?, ContributorModel?>>()
    private val contributorRepository = ContributorRepository(application, AppExecutors())

    fun updateContributorRelationship(contributorId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both lookups run one after the other on the IO dispatcher and are posted together as
            // one pair; postValue is used because this runs off the main thread.
            contributorRelationshipLiveData.postValue(contributorRepository.getRelationshipByContributor(id = contributorId) to contributorRepository.getContributorById(contributorId))
        }
    }

    /**
     * Runs in its own scope rather than viewModelScope, so clearing the view model does not cancel
     * it; the returned Job lets the caller wait or cancel.
     */
    fun enableRelationshipViewing(cisId: String): Job = CoroutineScope(Dispatchers.IO).launch {
        val settings = AppConfig.fsSharedObjectFactory.getSettingsManager(getApplication())

        // The local flag is set before the request and stays true even if no body returns; the
        // expiry is stored only when a body is present.
        settings.isUserRelationshipEnabled = true
        val rawContributorDeferred = RetrofitClientGenerator.getInstance(getApplication()).createGsonClient(ContributorClient::class.java).contributorOptIn(cisId).executeIO()
        rawContributorDeferred.body()?.let { rawContributor ->
            Analytics.tagObsolete("view my living opt in", "from", "contact card")
            settings.userRelationshipExpire = rawContributor.expireTime
        }
    }
}
