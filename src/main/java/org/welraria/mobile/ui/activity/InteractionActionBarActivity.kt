/*
 * On every user interaction, subclasses reset both inactivity logout timers and send the
 * once-daily analytics event. On creation, a view model refreshes event data, and helper methods
 * install the shared toolbar as a titled up-navigation action bar.
 */
package org.welraria.mobile.ui.activity

import android.app.ActivityManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.HelperInactivityTimer
import org.welraria.mobile.utility.InactivityTimer

/**
 * It extends from BaseActivity to implement user interaction to send analytics and reset the
 * InactivityTimer
 */
open class InteractionActionBarActivity : BaseActivity() {

    override fun onUserInteraction() {
        super.onUserInteraction()
        InactivityTimer.getInstance(this).resetLogoutTimer()
        // Tags analytics only when the stored preference date differs from today, then stores
        // today.
        InteractionActivity.adobeDailyEvent(this)
        // The second timer is reset for this activity's task id.
        HelperInactivityTimer.getInstance(this).resetLogoutTimer(this.taskId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The viewModels delegate scopes this view model to the activity.
        val viewModel: RamEventRefreshViewModel by viewModels()
        viewModel.refreshRamEvent()
    }

    val availableMemory: ActivityManager.MemoryInfo
        get(){
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager?
            val memoryInfo = ActivityManager.MemoryInfo()
            // If the service is unavailable, the returned info keeps its default, unfilled values.
            am?.getMemoryInfo(memoryInfo)
            return memoryInfo
        }

    protected fun setSupportActionBar(): Unit? {
        val toolbar = findViewById<Toolbar>(R.id.common_toolbar)
        // Returns null when the layout has no common_toolbar view.
        return if (toolbar != null) {
            setSupportActionBar(toolbar)
        } else {
            null
        }
    }

    protected fun configSubNavActionBar(title: String) : ActionBar?{
        setSupportActionBar()
        // Without an action bar, the settings are skipped and null is returned.
        return supportActionBar?.also { actionBar ->
            with(actionBar) {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                setDisplayShowTitleEnabled(true)
                setTitle(title)
            }
        }
    }
}
