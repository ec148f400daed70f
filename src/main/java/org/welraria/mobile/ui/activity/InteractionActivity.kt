package org.welraria.mobile.ui.activity

import android.app.Activity
import androidx.activity.viewModels
import androidx.preference.PreferenceManager
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.DateUtility
import org.welraria.mobile.utility.InactivityTimer

open class InteractionActivity : BaseActivity() {

    override fun onUserInteraction() {
        super.onUserInteraction()
        InactivityTimer.getInstance(this).resetLogoutTimer()
        // The RAM event is refreshed on every user interaction.
        val viewModel: RamEventRefreshViewModel by viewModels()
        viewModel.refreshRamEvent()
        adobeDailyEvent(this)
    }
    companion object{
        /** This method check if the event was already called today, if not
         *  call the event and saves that is been called
         *
         * @param activity used to read the preferences and send the event
         */
        @JvmStatic
        fun adobeDailyEvent(activity: Activity){
            val settings = PreferenceManager
                .getDefaultSharedPreferences(activity)
            val key = activity.getString(R.string.key_pref_daily_analytics)
            val oldDate = settings.getString(key, "")
            val newDate = DateUtility.todaySimpleFormat()

            // The tag is sent at most once per formatted day string, whatever the interaction
            // count.
            if (oldDate != newDate) {
                Analytics.tag(activity, "in foreground")
                val editor = settings.edit()
                editor.putString(key, newDate)
                // apply() updates memory at once, so a quick second call already sees today's
                // date.
                editor.apply()
            }
        }
    }
}
