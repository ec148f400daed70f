/*
 * Checks that the relationship-viewing switch in Settings follows pat's opt-in on the server, and
 * that tapping it opts out and back in. The test sets a future expire time in the server store and
 * builds SettingsActivity only up to create. It waits for the screen's server query to store true
 * under the switch's preference key, then shows the screen. It taps the switch row twice, each
 * time waiting for the server's expire time to change. Store reads and writes take the store's
 * lock.
 */
package org.welraria.mobile.people;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.ui.activity.SettingsActivity;
import org.welraria.mobile.testing.ScreenSteps;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The relationship-viewing switch of Settings: it shows the server's opt-in and opts out and in. A class of its
 * own: the settings manager is a static singleton, and one made by an earlier test reads that test's preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationshipSettingTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void switchShowsTheServerStateAndOptsOutAndIn() {
        PeopleWait.signIn("pat", "secret1");
        MemoriesStore memories = stand.server.store.memories;
        synchronized (memories) { // pat opted in on another phone
            memories.optInOf("cis.user.pat").expireTime = System.currentTimeMillis() + 3_600_000L;
        }
        // Only create runs here; start, resume and visible follow once the preference value has
        // arrived.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).create();
        ScreenSteps.idle();
        SettingsActivity settings = controller.get();
        SwitchPreferenceCompat relationship = ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container)).findPreference(settings.getString(R.string.key_pref_enable_relationship_viewing));
        // The screen asks the server as it is made; here the answer is stored before the screen shows.
        assertTrue(ScreenSteps.waitFor(() -> relationship.getSharedPreferences().getBoolean(relationship.getKey(), false)));
        controller.start().resume().visible();
        assertTrue("the server's opt-in is read back", ScreenSteps.waitFor(relationship::isChecked));
        // PreferenceFragmentCompat lists its preferences in this RecyclerView, and the switch's
        // row is found by its title text.
        RecyclerView list = settings.findViewById(androidx.preference.R.id.recycler_view);
        String title = settings.getString(R.string.settings_enable_relationship_viewing_title);

        // Tapping the checked switch opts out, so the store's expire time must drop to 0.
        ScreenSteps.itemWithText(settings, list, title).performClick();
        assertTrue("the opt-out reaches the server", ScreenSteps.waitFor(() -> expireTime(memories) == 0L));
        assertFalse(relationship.isChecked());

        ScreenSteps.itemWithText(settings, list, title).performClick();
        // The second tap opts back in, so a future expire time must reach the store.
        assertTrue("the opt-in reaches the server", ScreenSteps.waitFor(() -> expireTime(memories) > System.currentTimeMillis()));
        assertTrue(relationship.isChecked());
    }

    /**
     * Reads under the same lock that the writes in this test take.
     */
    private static long expireTime(MemoriesStore memories) {
        synchronized (memories) {
            return memories.optInOf("cis.user.pat").expireTime;
        }
    }
}
