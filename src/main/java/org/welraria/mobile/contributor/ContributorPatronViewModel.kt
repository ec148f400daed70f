/*
 * Shows one contributor for a patron id. Setting patronIdLiveData switches the observed repository
 * query, and each entity is mapped to a domain model, with null staying null.
 */
package org.welraria.mobile.contributor

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import org.welraria.shared.utility.AppExecutors

class ContributorPatronViewModel(application: Application) : AndroidViewModel(application) {
    val patronIdLiveData = MutableLiveData<Long>()
    /**
     * Each new patron id builds a fresh repository and drops the observer on the previous query.
     */
    val contributorModelLiveData: LiveData<ContributorModel?> = patronIdLiveData.switchMap { patronId ->
        ContributorRepository(application, AppExecutors()).getContributorByPatronId(patronId).map { transform ->
            transform?.let { contributor ->
                ContributorAdapter.toDomainFromEntity(contributor)
            }
        }
    }
}
