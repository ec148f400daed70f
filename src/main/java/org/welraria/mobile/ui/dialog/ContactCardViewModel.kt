/*
 * Backs a contact card. It holds a UserMessage restored from saved state and exposes it as
 * LiveData. At creation it refreshes the message's contributor from ContributorRepository.
 * addContact and removeContact run on IO coroutines that mark isBusy, post a one-shot result
 * event, and flip the contributor's isContact flag in the posted message. updateContactStatus
 * builds on the latest LiveData value and only falls back to saved state when that value is null.
 */
package org.welraria.mobile.ui.dialog

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.hadilq.liveevent.LiveEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.contributor.ContributorRepository
import org.welraria.mobile.contacts.ContactsRepository
import org.welraria.mobile.domain.UserMessage
import org.welraria.mobile.extensions.application
import org.welraria.mobile.extensions.tagBusy
import org.welraria.mobile.viewmodel.NonNullSavedStateItem
import org.welraria.shared.utility.AppExecutors

class ContactCardViewModel(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {
    val addContactEvent = LiveEvent<Boolean>()
    val removeContactEvent = LiveEvent<Boolean>()

    /**
     * The handle must already contain a UserMessage under this key; otherwise the !! throws while
     * the ViewModel is being constructed.
     */
    private val userMessageSS: NonNullSavedStateItem<UserMessage> = NonNullSavedStateItem(
        handle,
        "MessagingDialog.USER_MESSAGE_KEY",
        handle.get<UserMessage>("MessagingDialog.USER_MESSAGE_KEY")!!
    )

    /**
     * Seeded right away, so observers see the saved message before the contributor refresh
     * completes.
     */
    private val _userMessageLiveData = MutableLiveData(userMessageSS.value)
    val userMessageLiveData: LiveData<UserMessage> = _userMessageLiveData

    init {
        // Replaces only the contributor; the other UserMessage fields come from saved state.
        viewModelScope.launch {
            _userMessageLiveData.postValue(updateContributorModel(userMessageSS.value.contributorModel.contributorId))
        }
    }

    val isBusy = MutableLiveData<Boolean>()

    fun addContact(contactCisId: String): Job {
        // This scope is not viewModelScope, so the work is not cancelled when the ViewModel is
        // cleared; the returned Job lets callers track or cancel it.
        return CoroutineScope(Dispatchers.IO).launch {
            isBusy.tagBusy {
                val result = ContactsRepository
                    .getInstance(application)
                    .addContact(contactCisId)
                // Success means no errorType; the card then shows the user as a contact, and a
                // failure shows them as not one.
                val success = result.errorType == null
                addContactEvent.postValue(success)
                updateContactStatus(success)
            }
        }
    }

    fun removeContact(contactCisId: String): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            isBusy.tagBusy {
                val success = ContactsRepository
                    .getInstance(application)
                    .removeContact(contactCisId)
                removeContactEvent.postValue(success)
                // The flag is inverted: a successful removal sets isContact to false, and a failed
                // one sets it to true.
                updateContactStatus(!success)
            }
        }
    }

    suspend fun updateContributorModel(contributorId: String?): UserMessage {
        return withContext(Dispatchers.IO) {
            val contributor = getContributorById(contributorId)
            userMessageSS.value.copy(contributorModel = when(contributor) {
                // If the repository finds no contributor, the existing model is kept rather than
                // cleared.
                null -> userMessageSS.value.contributorModel
                else -> contributor
            })
        }
    }

    private suspend fun getContributorById(contributorId: String?): ContributorModel? {
        return withContext(Dispatchers.IO) {
            // A new repository is created for each lookup.
            val contributorRepository = ContributorRepository(application, AppExecutors())
            contributorRepository.getContributorById(contributorId)
        }
    }

    internal fun updateContactStatus(isContact: Boolean) {
        val current = _userMessageLiveData.value ?: userMessageSS.value
        // Only isContact changes, and only in the LiveData; userMessageSS keeps the flag it had
        // when it was restored.
        val contributorModel = current.contributorModel.copy(isContact = isContact)

        _userMessageLiveData.postValue(
            current.copy(
                contributorModel = contributorModel
            )
        )
    }
}
