/*
 * Adds seven text stories for the user to the server store, giving enough memories of more than
 * one type for the filter bar to appear. It then checks that the photo filter narrows the grid to
 * the single photo, and that tapping the filter again restores the full list.
 */
package org.welraria.mobile.memories.lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1, filter: with enough memories of several types the filter bar shows, and a type icon filters the list. */
@RunWith(RobolectricTestRunner.class)
public class MemoryFilterTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void photoFilterShowsOnlyPhotosAndASecondTapClearsIt() throws Exception {
        MemoriesStore store = stand.server.store.memories;
        // Each story gets its own file name, bytes and title, so the seven are distinct artifacts.
        for (int i = 0; i < 7; i++) {
            store.addArtifact("cis.user.pat", "TEXT", "STORY", "s" + i + ".txt", "text/plain",
                    ("story " + i).getBytes("UTF-8"), "Story " + i);
        }
        Screen.signInPat();
        MemoriesActivity activity = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        RecyclerView grid = Screen.list(activity, MyMemoriesTest.GRID);
        // Seven added stories plus the user's four existing memories gives 11 items.
        assertTrue(Screen.waitFor(() -> Screen.count(grid) == 11));
        View photoFilter = activity.findViewById(org.welraria.mobile.shared.R.id.filter_photo);
        // The filter bar shows only after the list has loaded, so the test waits for the icon to
        // be visible before tapping it.
        assertTrue(Screen.waitFor(() -> photoFilter.isShown()));
        photoFilter.performClick();
        // Only one of the 11 memories is a photo.
        assertTrue("only the photo stays", Screen.waitFor(() -> Screen.count(grid) == 1));
        assertTrue(Screen.texts(activity, grid).contains("Grandma's garden"));
        photoFilter.performClick();
        assertTrue("a second tap clears the filter", Screen.waitFor(() -> Screen.count(grid) == 11));
    }
}
