package org.welraria.mobile.utility;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.welraria.mobile.events.AutoLogoutEvent;
import org.welraria.mobile.manager.ISettingsManager;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.greenrobot.eventbus.EventBus;

/**
 * This is a reusable class used to automatically pop up the login screen
 * after a certain amount of inactivity in the app.
 *
 * The overall theory for usage is:
 *
 * In the onResume methods of each activity add logic similar to the following.
 *
 * autoLogout = InactivityTimer.getInstance(this);
 * autoLogout.resetLogoutTimer();
 *
 * Then override the dispatchTouchEvent method.
 *
 * @Override
 * public boolean dispatchTouchEvent(MotionEvent ev) {
 *     autoLogout.resetLogoutTimer();
 *     return super.dispatchTouchEvent(ev);
 * }
 *
 */
public class InactivityTimer {
    private final ISettingsManager settingsManager;

    // Held strongly: a collected timer would leave its pending logout posted where a new timer cannot remove it.
    private static InactivityTimer singleton;

    /**
     * Bound to the Looper of the thread that first calls getInstance.
     */
    private final Handler autoLogoutHandler = new Handler();
    /**
     * Minutes, read from settings. Zero or less disables the timer.
     */
    private int timeout;
    /**
     * Only posts AutoLogoutEvent; subscribers perform the logout.
     */
    private final Runnable autoLogoutCallback = () -> EventBus.getDefault().post(new AutoLogoutEvent());

    /**
     * Retrieve the singleton instance of this class.
     *
     * @param context needed for initializing settings manager
     * @return singleton instance of this class
     */
    public static synchronized InactivityTimer getInstance(Context context) {
        if (singleton == null) {
            singleton = new InactivityTimer(context);
        }
        return singleton;
    }

    private InactivityTimer(Context context) {
        settingsManager = SettingsManagerFactory.getInstance(context);
        timeout = settingsManager.getAutoLogoutTime();
    }

    /**
     * Reloads the timeout from the settings and restarts the timer.
     */
    public void updateTimeout() {
        timeout = settingsManager.getAutoLogoutTime();
        // The pending run is removed here because resetLogoutTimer leaves the handler untouched
        // when the new timeout is zero or less. Without this, a disabled timer would still fire
        // once.
        autoLogoutHandler.removeCallbacks(autoLogoutCallback);
        resetLogoutTimer();
    }

    /**
     * Restarts the logout timer with the configured timeout in minutes; a timeout of zero or less disables it.
     */
    public void resetLogoutTimer() {
        if (timeout > 0) {
            autoLogoutHandler.removeCallbacks(autoLogoutCallback);
            // For example, 15 minutes becomes 900000 ms.
            long timeoutMillis = TimeUnit.MILLISECONDS.convert(timeout, TimeUnit.MINUTES);
            autoLogoutHandler.postDelayed(autoLogoutCallback, timeoutMillis);
        }
    }
}
