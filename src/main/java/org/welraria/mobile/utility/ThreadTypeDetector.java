/*
 * Reports whether the calling thread is the Android main looper thread.
 */
package org.welraria.mobile.utility;

import android.os.Looper;

public class ThreadTypeDetector {

    public static boolean onUIThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
