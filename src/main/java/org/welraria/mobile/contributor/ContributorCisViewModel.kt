/*
 * Publishes the stored contributor for each cisId posted to cisIdLiveData as a ContributorModel,
 * or null when none is stored.
 */
package org.welraria.mobile.contributor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import org.welraria.shared.utility.AppExecutors

class ContributorCisViewModel(application: Application) : AndroidViewModel(application) {
    val cisIdLiveData = MutableLiveData<String>()

    /**
     * Each new cisId replaces the previous source with a fresh repository query built on new
     * AppExecutors, and a missing entity maps to null.
     */
    val contributorModelLiveData: LiveData<ContributorModel?> =
        cisIdLiveData.switchMap { cisId ->
            val myContributorRepo = ContributorRepository(application, AppExecutors())
            myContributorRepo.getContributorByCis(cisId).map { contributor ->
                contributor?.let { ContributorAdapter.toDomainFromEntity(it) }
            }
        }

}
