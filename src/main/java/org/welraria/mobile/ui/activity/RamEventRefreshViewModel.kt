/*
 * Re-checks the event held by ActiveEvent against the database on an IO coroutine. It reads the
 * active event id from settings, loads that event and converts it to the domain type, then either
 * marks it active again or ends it.
 */
package org.welraria.mobile.ui.activity

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.welraria.data.persistence.ramevent.RamEventDao
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.manager.ISettingsManager
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.ram.ActiveEvent
import org.welraria.mobile.ram.RamEventAdapter
import org.welraria.shared.utility.AppExecutors

class RamEventRefreshViewModel
(application: Application) : AndroidViewModel(application) {

    private val eventsDao: RamEventDao = AppDatabase.getInstance(application, AppExecutors()).ramEventDao()
    private val manager: ISettingsManager = SettingsManagerFactory.getInstance(application)

    // Each call creates its own scope, not tied to the view model's lifecycle, so the returned Job
    // is the only handle for waiting on or cancelling it.
    fun refreshRamEvent(): Job = CoroutineScope(Dispatchers.IO).launch {
        val activeEventId = manager.activeEventId
        if (activeEventId.isNullOrBlank()) return@launch
        val event = eventsDao.getByEventId(activeEventId)?.let { RamEventAdapter.toDomainFromEntity(it) }
        // A missing row, or an end time earlier than the current time in milliseconds, ends the
        // event; otherwise it is set active again.
        if (event == null || event.endTimestamp < Date().time) ActiveEvent.endEvent(getApplication<Application>()) else ActiveEvent.setActiveEvent(event)
    }
}
