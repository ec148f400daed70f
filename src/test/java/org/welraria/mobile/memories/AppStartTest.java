/*
 * Starts from the app's manifest: checks that the application object is FSApp, that its setup made
 * the shared object factory and three notification channels, and that the launcher, run with the
 * package's launch intent, starts LoginActivity for a user who is not signed in.
 */
package org.welraria.mobile.memories;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.memories.ui.activity.LauncherActivity;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its manifest: FSApp sets itself up and the launcher sends a new user to sign in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void appSetsUpAndLauncherAsksForSignIn() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof FSApp);
        assertNotNull(AppConfig.getFsSharedObjectFactory());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Exactly three channels: adding or removing one in the app's setup changes this count.
        assertEquals(3, notifications.getNotificationChannels().size());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent comes from the manifest's launcher entry, so this checks that entry
        // names LauncherActivity.
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        // The launcher decides after its background checks; a busy machine takes longer.
        Intent next = null;
        // Each pass advances the main looper 50 ms and sleeps 25 ms of real time so background
        // threads can post back. 200 passes allow 10 s of looper time and about 5 s of sleep
        // before next stays null and the assertion fails.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Read from the application's shadow, so a start made from any context is seen.
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
