/*
 * Loads and removes a person's portrait through PortraitRepository and reports the changes to the
 * UI. Loading runs in a coroutine launched via viewModelScope and posts the portrait, or null, to
 * personPortraitMutableLiveData. Removal runs in a scope on the IO dispatcher. When it succeeds,
 * it clears that LiveData and broadcasts an UpdatePortraitEvent with a null portrait on the
 * default EventBus.
 */
package org.welraria.mobile.portrait

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.welraria.mobile.events.UpdatePortraitEvent
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.portrait.model.Portrait
import org.welraria.mobile.portrait.repository.PortraitRepository
import org.welraria.shared.utility.AppExecutors
import org.greenrobot.eventbus.EventBus

class PortraitViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    internal val portraitRepository = PortraitRepository(application, AppExecutors())

    @JvmField
    val personPortraitMutableLiveData = MutableLiveData<Portrait?>()

    val portraitSaveComplete = MutableLiveData<Boolean>()

    /**
     * Retrieves the profile Portrait from the repository and posts the result to
     * personPortraitMutableLiveData
     */
    fun updatePersonPortraitMutableLiveData(personId: String, refresh: Boolean) =
        launchIO(viewModelScope) {
            // Ids that Portrait.isProfilePortrait accepts are read through getLocalPortrait. Other
            // ids come from getLastPublicEvent, and when refresh is true the stored portrait is
            // expired first.
            val portrait = if (!Portrait.isProfilePortrait(personId)) {
                if (refresh) {
                    portraitRepository.expirePortrait(personId)
                }
                portraitRepository.getLastPublicEvent(personId)
            } else {
                portraitRepository.getLocalPortrait(personId)
            }

            personPortraitMutableLiveData.postValue(portrait)
        }

    /**
     * Handle portrait remove, including update repo and update event bus/live data for
     * portrait view display updates
     */
    fun removePortrait(pid: String) = CoroutineScope(Dispatchers.IO).launch {
        // Observers and the event bus are notified only when the repository reports success, so a
        // false result leaves the LiveData unchanged.
        if (portraitRepository.removePortrait(pid)) {
            personPortraitMutableLiveData.postValue(null)
            EventBus.getDefault().post(UpdatePortraitEvent(pid, null))
        }
    }
}
