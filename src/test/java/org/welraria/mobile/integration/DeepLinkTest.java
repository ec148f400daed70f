/*
 * Drives LauncherActivity with a VIEW intent for a signed-in pat and checks the first activity it
 * starts. A redirect link pointed at the rule's server is resolved to its mapped Location and
 * reopened as a VIEW intent. A plain link, or a redirect the server does not know, leads to
 * MemoriesActivity. The last test needs no server: it checks that each artifact type's
 * add-artifact link from the discovery widget helper is matched by the widget's UriMatcher.
 */
package org.welraria.mobile.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.ui.activity.LauncherActivity;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.shared.DeepLinkContract;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.shared.constants.memories.ArtifactType;
import org.welraria.stub.server.RedirectRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A link handed to the launcher of a signed-in user: a redirect link is resolved at its server and opened; any other link starts the app. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * The rule's server serves the redirect links and holds the redirect map the tests set.
     */
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /**
     * The redirect source that acceptedLinkIsResolvedAndOpened maps to LOCATION.
     */
    private static final String MAILED = "https://mailgun.records.example/c/eJxL2k1";
    /**
     * The resolved target, and in refusedLinkStartsTheAppNormally the link handed over directly.
     */
    private static final String LOCATION = "https://www.records.example/person/detail/KW7S-VQJ";

    /** Launches the launcher with a VIEW intent and returns the first activity it starts (within 10 s). */
    private Intent launchWith(String link, Activity[] launcher) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, LauncherActivity.class);
        shadowOf(app).clearNextStartedActivities(); // what sign-in started
        // The launcher is returned through the array so that callers can check isFinishing after
        // the poll.
        launcher[0] = Robolectric.buildActivity(LauncherActivity.class, view).setup().get();
        // Each round drains the main looper, so results posted from background resolution run,
        // then checks for a started activity. After 600 rounds of 50 ms sleeps without one, it
        // returns null.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void acceptedLinkIsResolvedAndOpened() throws Exception {
        SignIn.pat();
        // The server answers the redirect path for MAILED with a Location of LOCATION.
        stand.server.store.mapRedirect(MAILED, LOCATION);
        Activity[] launcher = new Activity[1];

        // localLink turns MAILED into a link served by the rule's server, so that resolution stays
        // local.
        Intent next = launchWith(RedirectRoutes.localLink(stand.server, MAILED), launcher);

        assertNotNull("the launcher stayed on the splash", next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The reopened intent carries the resolved Location as its data, not the redirect link.
        assertEquals(LOCATION, String.valueOf(next.getData()));
        assertTrue(launcher[0].isFinishing());
    }

    @Test
    public void refusedLinkStartsTheAppNormally() throws Exception {
        SignIn.pat();
        Activity[] launcher = new Activity[1];

        // A link that is not a redirect link at the server is not resolved, and the launcher goes
        // on to the main screen.
        Intent next = launchWith(LOCATION, launcher);

        assertNotNull(next);
        assertEquals(MemoriesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher[0].isFinishing());
    }

    /** A redirect link its server does not know (404, no Location) opens the app instead of hanging on the splash. */
    @Test
    public void unresolvedLinkStartsTheAppNormally() throws Exception {
        SignIn.pat();
        Activity[] launcher = new Activity[1];

        // Nothing is mapped for this source, so the lookup returns without a Location.
        Intent next = launchWith(RedirectRoutes.localLink(stand.server, "https://salesforce.records.example/r/unknown"), launcher);

        assertNotNull("the launcher stayed on the splash", next);
        assertEquals(MemoriesActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The discovery widget's add-artifact link of every artifact type is one its matcher knows. */
    @Test
    public void addArtifactLinksMatchTheDiscoveryWidget() {
        Application app = ApplicationProvider.getApplicationContext();
        // The assertion message is the type's name, so a failure shows which artifact type's link
        // went unmatched.
        for (ArtifactType type : ArtifactType.Companion.getAllTypes()) {
            Uri link = DeepLinkContract.DiscoveryWidgetLinkHelper.INSTANCE.createAddArtifactLink(app, "KW7S-VQJ", type);
            // match returns NO_MATCH for a URI that none of the registered patterns accept.
            assertNotEquals(type.name(), DeepLinkContract.NO_MATCH, DeepLinkContract.getInstance(app).getDiscoveryWidgetUris().match(link));
        }
    }
}
