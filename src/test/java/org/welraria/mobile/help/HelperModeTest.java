/*
 * Tests helper mode under Robolectric against the server held by StandInServerRule. A signed-in
 * pat asks HelperService to help lee with a helper pin, and the test runs the recorded service
 * request itself. It then checks the splash intent and its extras, the server's helping map keyed
 * by pat's session, and the activity the splash starts. Each path keeps the same order: set lee's
 * pin at the server, sign in, call startHelping, run the started service, then take started
 * activities from the application's shadow queue. The wrong-pin path is observed through EventBus
 * events gathered by Events, and the stop dialog's positive button makes a second service request
 * that the test also runs.
 */
package org.welraria.mobile.help;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.events.HelperLoginFailureEvent;
import org.welraria.mobile.events.HelperModeSuccessEvent;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.service.HelperService;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.HelperSplashActivity;
import org.welraria.mobile.ui.dialog.HelperStopDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helper mode: HelperService starts helping a person named by user name and helper pin (the server then answers for
 * that person) and restarts the app through HelperSplashActivity; the stop dialog ends it. Nothing in the app offers
 * the start (it comes from another app), so the test calls HelperService.startHelping.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperModeTest {
    /**
     * The rule gives each test a server whose store the tests seed (lee's pin) and read back
     * (help.helping, requests).
     */
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /**
     * Records both helper outcome events in arrival order. Only the wrong-pin test registers it on
     * the default bus, inside try/finally, so a failing assertion does not leave it subscribed for
     * later tests in the same JVM.
     */
    public static class Events {
        /**
         * A copy-on-write list lets the polling waitFor lambdas read size and entries while the
         * bus adds events, possibly from another thread, without extra locking.
         */
        final List<Object> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(HelperModeSuccessEvent event) {
            seen.add(event);
        }

        @Subscribe
        public void on(HelperLoginFailureEvent event) {
            seen.add(event);
        }
    }

    /** Runs the service request the app just made (Robolectric records startService without running it). */
    private static void runStartedService(Application app) {
        // getNextStartedService removes the oldest recorded request. A null here means the code
        // under test asked for no service, and the assertion reports that.
        Intent request = shadowOf(app).getNextStartedService();
        assertNotNull("service asked", request);
        // The service is built with the exact recorded intent, so its extras reach onStartCommand.
        // create() must run before startCommand (flags 0, start id 1) so that onCreate has set the
        // service up.
        Robolectric.buildService(HelperService.class, request).create().startCommand(0, 1);
    }

    private static Intent waitForStartedActivity(Application app) {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        // Each poll removes one recorded activity, and the loop stops on the first non-null one.
        // The result of waitFor is ignored, so if it gives up, found[0] stays null and null is
        // returned.
        Screens.waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Starts helping lee as pat and returns the splash intent that HelperService started. */
    private Intent startHelpingLee(Application app) throws Exception {
        // The pin must be set at the server before startHelping, or "4321" would not match lee's
        // helper pin.
        stand.server.store.users.get("lee").helperAccessPin = "4321";
        SignIn.pat();
        HelperService.startHelping(app, "lee", "4321", false);
        runStartedService(app);
        return waitForStartedActivity(app);
    }

    @Test
    public void startsAndStopsHelping() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Same setup as startHelpingLee, written out here because the test also needs pat's
        // session id.
        stand.server.store.users.get("lee").helperAccessPin = "4321";
        FSUser pat = SignIn.pat();
        // The server's helping map is keyed by the helper's session, so the id is taken now and
        // looked up after the start to find "lee".
        String session = pat.getSessionId();

        HelperService.startHelping(app, "lee", "4321", false);
        runStartedService(app);
        Intent splash = waitForStartedActivity(app);
        assertNotNull("splash started", splash);
        assertEquals(HelperSplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash intent carries lee's identity as extras, and the splash passes the root id on
        // to the main activity.
        assertEquals("cis.user.lee", splash.getStringExtra("org.welraria.mobile.helper.cis.id"));
        assertEquals("KW1-LEE", splash.getStringExtra("org.welraria.myfamily.ROOTPID"));
        assertEquals("lee", stand.server.store.help.helping.get(session));

        // setup() drives create, start and resume. Advancing the main looper by 1100 ms then lets
        // the splash start the main activity, whose intent still carries lee's root id.
        Robolectric.buildActivity(HelperSplashActivity.class, splash).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(AppConfig.getFsSharedObjectFactory().getMainActivityClass().getName(), main.getComponent().getClassName());
        assertEquals("KW1-LEE", main.getStringExtra("org.welraria.myfamily.ROOTPID"));
        // Drains any remaining recorded activities, so the waitForStartedActivity after the stop
        // sees only what stopping started.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        // The dialog only needs a FragmentActivity host with a fragment manager, and
        // MemoriesActivity serves as that host.
        FragmentActivity host = Robolectric.buildActivity(org.welraria.mobile.memories.ui.activity.MemoriesActivity.class).setup().get();
        new HelperStopDialog().show(host.getSupportFragmentManager(), HelperStopDialog.FRAGMENT_TAG);
        // Idling lets the show() transaction commit. Without it, findFragmentByTag returns null
        // and the button lookup fails.
        Screens.idle();
        HelperStopDialog stop = (HelperStopDialog) host.getSupportFragmentManager().findFragmentByTag(HelperStopDialog.FRAGMENT_TAG);
        ((AlertDialog) stop.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button, like startHelping, asks for HelperService rather than ending
        // helping inline, so the request is run by hand.
        Screens.idle();
        runStartedService(app);
        // The server clears the session's entry only once the service's call lands, so the test
        // polls until the helping map is empty.
        assertTrue("helping finished at the server", Screens.waitFor(() -> stand.server.store.help.helping.isEmpty()));
        Intent after = waitForStartedActivity(app);
        assertEquals(HelperSplashActivity.class.getName(), after.getComponent().getClassName());
        // After the stop, the splash starts again without a root id, so the app comes back as pat
        // rather than lee.
        assertNull(after.getStringExtra("org.welraria.myfamily.ROOTPID"));
    }

    /**
     * Gives the splash a generous 5000 ms of looper time and checks that it starts exactly one
     * activity and finishes itself.
     */
    @Test
    public void splashStartsTheMainActivityOnceAndCloses() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        HelperSplashActivity splash = Robolectric.buildActivity(HelperSplashActivity.class, startHelpingLee(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNotNull("main started", shadowOf(app).getNextStartedActivity());
        assertNull("started once", shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    /** A splash recreated with saved state still kills the old process and passes the helper extras on. */
    @Test
    public void recreatedSplashKeepsTheHelperExtras() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Fixes the pid that the splash reads, so that wasKilled(4242) can confirm it killed this
        // process.
        ShadowProcess.setPid(4242);
        // A non-null Bundle passed to setup() makes onCreate see saved state, as it would after
        // recreation.
        Robolectric.buildActivity(HelperSplashActivity.class, startHelpingLee(app)).setup(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue("old process killed", ShadowProcess.wasKilled(4242));
        assertEquals("KW1-LEE", shadowOf(app).getNextStartedActivity().getStringExtra("org.welraria.myfamily.ROOTPID"));
    }

    /**
     * Pins are checked at the server. A wrong one posts HelperLoginFailureEvent and leaves nobody
     * helped, and the right one afterwards posts HelperModeSuccessEvent.
     */
    @Test
    public void wrongHelperPinReportsFailureAndDoesNotHelp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        stand.server.store.users.get("lee").helperAccessPin = "4321";
        SignIn.pat();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Unlike the other tests, this one passes true as the last argument. The final
            // assertion shows that in this case no activity is started.
            HelperService.startHelping(app, "lee", "9999", true);
            runStartedService(app);
            assertTrue("failure reported", Screens.waitFor(() -> !events.seen.isEmpty()));
            assertTrue(events.seen.get(0) instanceof HelperLoginFailureEvent);
            // The failed attempt must not create an entry in the server's helping map.
            assertTrue(stand.server.store.help.helping.isEmpty());

            HelperService.startHelping(app, "lee", "4321", true);
            runStartedService(app);
            // The count must pass 1 because the failure event is already in the list; the success
            // is then the last entry.
            assertTrue("success reported", Screens.waitFor(() -> events.seen.size() > 1));
            assertTrue(events.seen.get(events.seen.size() - 1) instanceof HelperModeSuccessEvent);
            assertNull("stays in process: no restart", shadowOf(app).getNextStartedActivity());
        } finally {
            // Unregistering in finally keeps this subscriber off the shared default bus even when
            // an assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }
}
