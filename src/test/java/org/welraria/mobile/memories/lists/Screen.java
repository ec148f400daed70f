/*
 * Adds two steps to the shared ScreenSteps helpers for the memories-list tests: signing in the
 * test user, and letting enough time pass between two taps.
 */
package org.welraria.mobile.memories.lists;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/** What the memories-list tests read from and do on the screen. */
final class Screen extends org.welraria.mobile.testing.ScreenSteps {
    private Screen() {
    }

    /** Signs pat in through the sign-in screen (SignIn). */
    static org.welraria.mobile.security.FSUser signInPat() {
        return org.welraria.mobile.testing.SignIn.pat();
    }

    /** Lets a second pass, as between two taps of a person (the app's DoubleClickGuard drops taps within 1 s). */
    public static void pause() {
        // 1100 ms is just over the 1 s window, so the next tap is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }
}
