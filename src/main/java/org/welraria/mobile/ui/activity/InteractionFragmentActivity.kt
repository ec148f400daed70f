/*
 * On every user interaction, resets the inactivity logout timer and sends the once-daily analytics
 * event.
 */
package org.welraria.mobile.ui.activity

import org.welraria.mobile.utility.InactivityTimer

class InteractionFragmentActivity : BaseActivity() {

    override fun onUserInteraction() {
        super.onUserInteraction()
        InactivityTimer.getInstance(this).resetLogoutTimer()
        InteractionActivity.adobeDailyEvent(this)
    }
}
