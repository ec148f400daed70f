/*
 * Loads a person by pid through CachedPersonClient inside viewModelScope and posts the result to
 * personFetchedEvent as a PersonFetchedEvent carrying its pid, display name and lifespan.
 */
package org.welraria.mobile.memories.ui.fragment

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.Job
import org.welraria.mobile.data.CachedPersonClient
import org.welraria.mobile.extensions.application
import org.welraria.mobile.extensions.launchIO

class TagListViewModel(application: Application) : AndroidViewModel(application) {
    val personFetchedEvent = LiveEvent<PersonFetchedEvent>()

    /**
     * Returns the launched Job so callers can cancel or wait on the fetch.
     */
    fun fetchPerson(pid: String): Job = launchIO(viewModelScope) {
        // Posts an event even when the person is not found, with all fields null
        CachedPersonClient.getInstance(application as Context).getItem(pid).also {
            // postValue is used because this runs inside a coroutine that may be off the main
            // thread.
            personFetchedEvent.postValue(PersonFetchedEvent(it?.pid, it?.displayName, it?.lifeSpan))
        }
    }

    data class PersonFetchedEvent(
        val pid: String?,
        val displayName: String?,
        val lifespan: String?
    )
}
