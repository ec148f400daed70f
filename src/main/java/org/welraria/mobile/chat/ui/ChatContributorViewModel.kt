/*
 * Looks up a contributor by CIS id inside viewModelScope through launchIO and hands the result to
 * observers as a one-off event. Each setCisId call starts its own lookup and returns that Job, so
 * callers can cancel it.
 */
package org.welraria.mobile.chat.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.Job
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.contributor.ContributorRepository
import org.welraria.mobile.extensions.launchIO
import org.welraria.shared.utility.AppExecutors

class ChatContributorViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * LiveEvent delivers each posted contributor once, not as replayed state.
     */
    val contributorModelLiveEvent = LiveEvent<ContributorModel>()

    private val contributorRepo = ContributorRepository(application, AppExecutors())

    /**
     * Loads the contributor for the given CIS id and posts it when found.
     */
    fun setCisId(cisId: String): Job {
        return viewModelScope.launchIO {
            val contributor = contributorRepo.getContributor(cisId)
            // A null result posts nothing; postValue works from any thread.
            if (contributor != null) {
                contributorModelLiveEvent.postValue(contributor)
            }
        }
    }

}
