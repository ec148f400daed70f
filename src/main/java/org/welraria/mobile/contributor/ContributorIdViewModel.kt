/*
 * Turns a contributor id posted to contributorIdLiveData into an observable domain model, querying
 * the repository again whenever a new id is set.
 */
package org.welraria.mobile.contributor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import org.welraria.shared.utility.AppExecutors

class ContributorIdViewModel(application: Application) : AndroidViewModel(application) {

    val contributorIdLiveData = MutableLiveData<String>()

    /**
     * switchMap drops the previous id's source, so only the latest id's result is emitted, and
     * nothing is emitted until an id is posted.
     */
    val contributorModelLiveData: LiveData<ContributorModel?> =
            contributorIdLiveData.switchMap { contributorId ->
                val contributorRepository = ContributorRepository(application, AppExecutors())
                // A new repository is built for each id, and a missing entity becomes a null model
                // instead of an error.
                contributorRepository.getContributorByContributorId(contributorId).map { entity ->
                    entity?.let { ContributorAdapter.toDomainFromEntity(it) }
                }
            }

}
