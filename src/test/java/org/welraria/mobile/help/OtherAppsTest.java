/*
 * Opens OtherAppsActivity for a signed-in pat and reads its list's text until the server's
 * featured apps show. The list must include "Heritage Guide" and "Family Tree" and leave out
 * "Memories". A second test seeds the app's other_app table with a stale row and opens the screen
 * twice. It checks that the row never shows and that the featured-apps endpoint is called just
 * once across both openings.
 */
package org.welraria.mobile.help;

import android.widget.ListView;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;

import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.database.AppDatabase;
import org.welraria.mobile.otherapps.OtherAppsActivity;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Other apps lists the featured apps the server offers, without this app itself. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
    /**
     * The rule's server answers the featured-apps request and records every request, which the
     * second test counts.
     */
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void listsFeaturedApps() throws Exception {
        SignIn.pat();
        OtherAppsActivity activity = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        ListView list = activity.findViewById(org.welraria.mobile.shared.R.id.other_app_list_view);
        // Each poll lays out the decor view again, because the ListView makes row views only in a
        // layout pass after the fetched apps reach its adapter.
        assertTrue("apps shown", Screens.waitFor(() -> {
            Screens.layout(activity.getWindow().getDecorView());
            return Screens.text(list).contains("Heritage Guide");
        }));
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("Family Tree"));
        assertFalse(shown, shown.contains("Memories"));
    }

    /** An app cached 13 weeks ago that the service no longer lists goes with the next fetch, so the list stays fresh. */
    @Test
    public void appTheServiceNoLongerListsIsDropped() throws Exception {
        SignIn.pat();
        // Writes through the app's own Room open helper, so the seeded row is in the same database
        // the screen reads.
        SupportSQLiteDatabase db = AppDatabase.getInstance(ApplicationProvider.getApplicationContext()).getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM other_app"); // the database outlives a test
        // The age is 13 × 7 × 86,400,000 ms = 91 days = 7,862,400,000 ms. The L suffix makes the
        // product a long, since 91 × 86,400,000 would overflow an int. The row is keyed to the
        // current locale's ISO-3 language.
        db.execSQL("INSERT INTO other_app VALUES (?, 'org.welraria.mobile.almanac', 'Almanac', '', ?, 0)",
                new Object[]{Locale.getDefault().getISO3Language(), System.currentTimeMillis() - 13 * 7 * 86_400_000L});
        // The first opening fetches and replaces the cached rows. The second must show the same
        // list from the cache without a new fetch.
        for (int i = 0; i < 2; i++) {
            OtherAppsActivity activity = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
            ListView list = activity.findViewById(org.welraria.mobile.shared.R.id.other_app_list_view);
            assertTrue("apps shown", Screens.waitFor(() -> {
                Screens.layout(activity.getWindow().getDecorView());
                return Screens.text(list).contains("Heritage Guide");
            }));
            assertFalse(Screens.text(list).contains("Almanac"));
        }
        // Exactly one featured-apps request over two openings shows that the second opening read
        // the refreshed cache.
        assertEquals("the second opening reads the fresh list", 1L,
                stand.server.requests().stream().filter(r -> r.contains("/featured-apps/android/")).count());
    }
}
