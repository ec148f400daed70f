package org.welraria.mobile.utility;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.welraria.mobile.screens.MultiScreenUtil;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.service.HelperService;

/**
 * Ends the helper session after one hour without a reset.
 */
public class HelperInactivityTimer {
    /**
     * Logging Tag
     */
    private static final String LOG_TAG = HelperInactivityTimer.class.getName();

    private static WeakReference<HelperInactivityTimer> singleton = new WeakReference<>(null);

    /**
     * This is static, so it is shared by every instance. It holds the task that stays open when
     * the timer fires.
     */
    private static int ACTIVE_TASK_ID = 0;

    /**
     * new Handler() binds to the creating thread's Looper, so the first getInstance call must come
     * from a thread that has one.
     */
    private final Handler autoLogoutHandler = new Handler();
    private final Runnable autoLogoutCallback = new Runnable() {
        @Override
        public void run() {
            Log.i(LOG_TAG, "Signing out of helper due to inactivity");

            // Make sure to bring the app back
            // to the foreground by finishing all of the other tasks.
            if (MultiScreenUtil.isMultiScreenEnabled(mContext)) {
                // Every task except ACTIVE_TASK_ID is finished, so the app returns to the
                // foreground.
                MultiScreenUtil.finishAllNonActiveTasks(mContext, ACTIVE_TASK_ID);
            }

            // Request the service to stop.
            HelperService.stopHelping(mContext, FSUser.getInstance(mContext).getSessionId());
        }
    };
    private final static long TIMEOUT = 3600000L; // 1 hour
    private final Context mContext;

    /**
     * Retrieve the singleton instance of this class.
     *
     * @param context the context whose application context the timer keeps
     * @return singleton instance of this class
     */
    public static synchronized HelperInactivityTimer getInstance(Context context) {
        HelperInactivityTimer timer = singleton.get();
        if (timer != null) return timer;
        timer = new HelperInactivityTimer(context);
        singleton = new WeakReference<>(timer);
        return timer;
    }

    private HelperInactivityTimer(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Resets the logout timer for one hour from time touch event is triggered.
     */
    public void resetLogoutTimer(int taskId) {
        // The task id is recorded even when helper mode is off; only the timer depends on it.
        ACTIVE_TASK_ID = taskId;
        if (FSUser.getInstance(mContext).isHelperEnabled()) {
            // Removing the pending run first makes each reset push the deadline a full hour from
            // now instead of queueing a second run.
            autoLogoutHandler.removeCallbacks(autoLogoutCallback);
            autoLogoutHandler.postDelayed(autoLogoutCallback, TIMEOUT);
        }
    }
}
