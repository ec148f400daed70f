/*
 * Preference screen that, after the platform's normal handling, restarts the shared inactivity
 * logout timer on each user interaction.
 */
package org.welraria.mobile.ui.activity;

import android.preference.PreferenceActivity;

import org.welraria.mobile.utility.InactivityTimer;

public class InteractionPreferenceActivity extends PreferenceActivity {

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        InactivityTimer.getInstance(this).resetLogoutTimer();
    }

}
