package org.welraria.mobile.contributor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import org.welraria.shared.utility.AppExecutors

class ContributorCisViewModel(application: Application) : AndroidViewModel(application) {
    val cisIdLiveData = MutableLiveData<String>()

    /**
     * switchMap drops the previous source on each new cisId and builds a fresh repository. A
     * missing entity maps to a null model.
     */
    val contributorModelLiveData: LiveData<ContributorModel?> =
        Transformations.switchMap(cisIdLiveData) { cisId ->
            val myContributorRepo = ContributorRepository(application, AppExecutors())
            Transformations.map(myContributorRepo.getContributorByCis(cisId)) { contributor ->
                contributor?.let { ContributorAdapter.toDomainFromEntity(it) }
            }
        }

}
