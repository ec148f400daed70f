/*
 * Checks the daily "in foreground" analytics tag through MobileCore, which keeps every tracked
 * action for the whole JVM. Each test counts the actions before it interacts, and foregroundTags
 * looks only past that count, so tags from earlier tests don't count. The tag can arrive after the
 * looper idles, so the helper polls for it and then waits a little longer in case a second one
 * follows. The day of sending is read from default shared preferences, and an earlier stored day
 * must not block a new tag.
 */
package org.welraria.mobile.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.adobe.marketing.mobile.MobileCore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.otherapps.OtherAppsActivity;
import org.welraria.mobile.utility.DateUtility;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Analytics over the Adobe SDK as FSApp starts it, and the daily "in foreground" tag of the Interaction* screens. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /** The "in foreground" tags tracked after the first {@code before} actions (the stand-in keeps them for the JVM). */
    private static List<MobileCore.TrackedAction> foregroundTags(int before) throws InterruptedException {
        List<MobileCore.TrackedAction> found = new ArrayList<>();
        // Up to 50 rounds with a 20 ms sleep, about one second, before giving up with an empty
        // list.
        for (int i = 0; i < 50; i++) {
            found.clear();
            List<MobileCore.TrackedAction> all = MobileCore.getTrackedActions();
            // subList from before skips actions tracked by earlier tests or during setup.
            for (MobileCore.TrackedAction a : all.subList(before, all.size())) {
                if (a.getAction().equals("in foreground")) {
                    found.add(a);
                }
            }
            if (!found.isEmpty()) {
                Thread.sleep(100); // let a second, wrongly sent tag arrive too
                return found;
            }
            Thread.sleep(20);
        }
        return found;
    }

    @Test
    public void dailyTagIsSentOnceWithTheUser() throws Exception {
        // MobileCore must already be started by the application, before the test does any setup.
        assertTrue(MobileCore.isStarted());
        FSUser user = SignIn.pat();
        Activity screen = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        // Counted after setup, so only actions caused by the interactions below are examined.
        int before = MobileCore.getTrackedActions().size();

        // Two interactions on the same day must give exactly one tag, which the size check of 1
        // below asserts.
        screen.onUserInteraction();
        screen.onUserInteraction();
        shadowOf(Looper.getMainLooper()).idle();

        List<MobileCore.TrackedAction> tags = foregroundTags(before);
        assertEquals(1, tags.size());
        // The tag's context data carries the signed-in user's cisid under the key "cisid".
        assertEquals(user.getCisId(), tags.get(0).getContextData().get("cisid"));
        Application app = ApplicationProvider.getApplicationContext();
        // The preference holds today's date in DateUtility's simple format, recording that today's
        // tag went out.
        assertEquals(DateUtility.todaySimpleFormat(), PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getString(R.string.key_pref_daily_analytics), null));
    }

    /** A tag sent on an earlier day does not stop today's. */
    @Test
    public void tagOfAnEarlierDayIsSentAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // commit() writes synchronously, so the screen built next already sees the earlier day.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_pref_daily_analytics), "20200101").commit();
        Activity screen = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        int before = MobileCore.getTrackedActions().size();

        screen.onUserInteraction();
        shadowOf(Looper.getMainLooper()).idle();

        // One tag even though a day was stored: the stored value differs from today's.
        assertEquals(1, foregroundTags(before).size());
    }
}
