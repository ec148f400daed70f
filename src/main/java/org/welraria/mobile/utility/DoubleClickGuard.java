package org.welraria.mobile.utility;

import android.os.SystemClock;

public class DoubleClickGuard {
    /**
     * The minimum interval necessary to allow another click. Default: 1 second.
     */
    private static final long MIN_CLICK_INTERVAL = 1000; // in millis
    /**
     * A single static timestamp is shared by every caller, so a click on any control blocks clicks
     * on all others for the interval.
     */
    private static long lastClickTime;

    /**
     * Test if the time elapsed since last click is long enough to allow the current click to proceed.
     * If not long enough, the click will be treated as an accidental duplicate click from the user.
     * @return true if big enough. false if duplicate.
     */
    public static boolean minimumClickIntervalElapsed() {
        long currentClickTime = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so wall-clock changes have no effect. The first call
        // compares against 0.
        boolean bigEnough = (currentClickTime - lastClickTime) >= MIN_CLICK_INTERVAL;
        // Updated even for rejected clicks, so rapid repeated taps keep extending the block.
        lastClickTime = currentClickTime;
        return bigEnough;
    }
}
