/*
 * Backs a compose-message screen: it loads the user's message contacts through MessagesRepository,
 * narrows them by a case-insensitive name filter and tracks which contact ids are selected.
 * Sending runs on the IO dispatcher, queues the thread under a thread id kept in saved state and
 * may then send an invite through a Gson Retrofit client. isBusy and isSuccess report progress,
 * and LiveData values are set from the main thread or posted from background coroutines.
 */
package org.welraria.mobile.messages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welraria.data.persistence.contributor.ContributorEntity
import org.welraria.mobile.contributor.ContributorClient
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.person.Person
import org.welraria.mobile.viewmodel.NonNullSavedStateItem
import org.welraria.shared.utility.AppExecutors

class ComposeMessageViewModel(private val app: Application, handle: SavedStateHandle) : AndroidViewModel(app) {

    private val messagesRepository = MessagesRepository(app, AppExecutors())

    /**
     * Stored in the SavedStateHandle under this key, so the thread id is read back from saved
     * state; a generated "LOCAL_THREAD_" string is passed as the third argument.
     */
    private val threadIdSS = NonNullSavedStateItem(
            handle,
            "org.welraria.mobile.messages.ThreadSummary.id",
            MessageAdapter.generateRandomString("LOCAL_THREAD_")
    )

    fun getThreadId() : String {
        return threadIdSS.value
    }

    val isBusy = MutableLiveData<Boolean>()
    val isSuccess = LiveEvent<Boolean>()

    private val contactList by lazy { messagesRepository.messageContactsLiveData() }
    private var filterText = MutableLiveData<String>()
    val selectedContactIds = MutableLiveData<MutableList<String>>()
    /**
     * Emits nothing until filterText first gets a value, as updateContacts or filterContacts set
     * it; an empty filter matches every contact, and "an" matches "Anna".
     */
    val filteredContacts = filterText.switchMap { filter ->
        contactList.map { contactList ->
            contactList.filter { contact ->  contact.contactName.contains(filter, true) }
        }
    }

    fun postNewMessage(threadData: ThreadData, isUserToUserInvite: Boolean, cisUserId: String?, persons: Map<String, Person> = mapOf()) = viewModelScope.launch(Dispatchers.IO) {
        isBusy.postValue(true)
        messagesRepository.submitThreadToSend(threadIdSS.value, threadData, persons)
        // Success is posted once the thread is queued, before the optional invite call.
        isSuccess.postValue(true)
        if (isUserToUserInvite && cisUserId != null) {
            try {
                val contributorClient = RetrofitClientGenerator.getInstance(app).createGsonClient(ContributorClient::class.java)
                contributorClient.setInvitePendingCisId(cisUserId)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not swallowed by the general catch below.
                throw e
            } catch (e: Exception) {
                // The thread is already queued; an invite that cannot be sent is not retried here.
            }
        }
        isBusy.postValue(false)
    }

    fun updateContacts(forceRefresh: Boolean = false) = viewModelScope.launch(Dispatchers.IO) {
        isBusy.postValue(true)
        // Resetting to "" makes filteredContacts emit the full, unfiltered contact list.
        filterText.postValue("")

        messagesRepository.updateUserContacts(forceRefresh)

        isBusy.postValue(false)
    }
    fun getContactsByIds(cisIds: List<String>): List<ContributorEntity> {
        // Returns an empty list while the contact LiveData holds no value yet.
        return contactList.value?.filter { cisIds.contains(it.cisUserId) } ?: listOf()
    }

    fun updateSelectedContacts(id: String?, addContact: Boolean) {
        if (id.isNullOrBlank()) {
            return
        }
        val list = getSelectedContactIdList()
        if (addContact) {
            // No duplicate check, so adding the same id twice stores it twice and a later remove
            // drops only one copy.
            list.add(id)
        } else {
            list.remove(id)
        }
        // The list is mutated in place, and reassigning it makes observers fire; as a setValue
        // call it must run on the main thread.
        selectedContactIds.value = list
    }

    fun isContactSelected(cisUserId: String?): Boolean {
        return this.selectedContactIds.value?.contains(cisUserId) == true
    }

    /**
     * A null filter is ignored and leaves the current filter in place.
     */
    fun filterContacts(filter: String?) = filter?.let {
        filterText.value = it
    }

    fun getSelectedContactIdList() : MutableList<String> {
        // Returns the stored list itself, so callers can mutate selection state; when nothing is
        // stored, a new unstored list is returned.
        return selectedContactIds.value ?: mutableListOf()
    }
}
