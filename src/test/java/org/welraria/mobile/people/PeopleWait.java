/*
 * Test helpers that turn asynchronous app work into bounded polling waits. Each loop idles
 * Robolectric's main looper, checks a condition or WorkManager's state for a unique work name, and
 * sleeps 50 ms so background threads can progress. A wait that runs out fails the test instead of
 * returning. signIn first marks the device as on a connected Wi-Fi network, so network-bound work
 * can run.
 */
package org.welraria.mobile.people;

import android.content.Context;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Bounded waits for the background work of the people tests. */
final class PeopleWait {
    private PeopleWait() {
    }

    /** Signs in through the sign-in screen (SignIn) with the phone on a connected Wi-Fi network (the app's work waits for one). */
    static void signIn(String username, String password) {
        android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        // Installs a connected, available Wi-Fi network info with subtype 0 as the active network.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        org.welraria.mobile.testing.SignIn.as(username, password);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until condition holds; fails after about 15 s. */
    static void until(BooleanSupplier condition) {
        until(15, condition);
    }

    static void until(int seconds, BooleanSupplier condition) {
        // Runs seconds * 20 rounds with a 50 ms sleep each: the default of 15 gives 300 rounds,
        // about 15 s plus the time spent idling.
        for (int i = 0; i < seconds * 20; i++) {
            idle();
            // Checked right after idling, so a condition that already holds returns without any
            // sleep.
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than silently cutting the wait short.
                throw new AssertionError(e);
            }
        }
        fail("condition not met within " + seconds + " s");
    }

    /** Waits until every request of the unique work name has finished; returns their states. */
    static List<WorkInfo> workFinished(Context context, String uniqueName) {
        return workFinished(context, uniqueName, 15);
    }

    static List<WorkInfo> workFinished(Context context, String uniqueName, int seconds) {
        List<WorkInfo> infos = null;
        for (int i = 0; i < seconds * 20; i++) {
            idle();
            try {
                infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(uniqueName).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The list must be non-empty: before anything is enqueued under the name, allMatch on
            // an empty list would report success.
            if (!infos.isEmpty() && infos.stream().allMatch(w -> w.getState().isFinished())) return infos;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        android.net.ConnectivityManager cm = context.getSystemService(android.net.ConnectivityManager.class);
        // The last states and the network info go into the message, which shows whether the work
        // was still waiting for a network.
        fail("work " + uniqueName + " not finished within " + seconds + " s: " + infos
                + " net=" + cm.getActiveNetworkInfo() + " caps=" + cm.getNetworkCapabilities(cm.getActiveNetwork()));
        return infos;
    }
}
