/*
 * Tombstones two of the user's memories in the server store before the Recently deleted screen
 * opens. It then restores one and permanently deletes the other through the selection actions. The
 * checks read the store: the restored memory must be live again, and the purged one must be gone
 * from both the artifacts map and the tombstones map.
 */
package org.welraria.mobile.memories.lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.ui.activity.RecentlyDeletedActivity;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 4: Recently deleted lists the tombstoned memories; restore brings one back, permanent delete purges it. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyDeletedTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private RecentlyDeletedActivity open() throws Exception {
        Screen.signInPat();
        return Robolectric.buildActivity(RecentlyDeletedActivity.class).setup().get();
    }

    /**
     * Long-presses the item with the given title so it becomes the selection. It fails with the
     * title in the message when that item is not shown.
     */
    private static void select(RecentlyDeletedActivity activity, RecyclerView grid, String title) {
        View item = Screen.itemWithText(activity, grid, title);
        assertNotNull(title + " shows", item);
        assertTrue(item.performLongClick());
        Screen.idle();
    }

    /**
     * On this screen the list fragment is found by its tag.
     */
    private static Object fragment(RecentlyDeletedActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("PersonMemoriesListFragment");
    }

    @Test
    public void restoreOneAndPermanentlyDeleteAnother() throws Exception {
        MemoriesStore store = stand.server.store.memories;
        MemoriesStore.Artifact story = stand.server.store.memories.titled("The first tomato");
        MemoriesStore.Artifact audio = stand.server.store.memories.titled("Grandma humming");
        // Both memories are tombstoned before sign-in and activity start, so the first load lists
        // both.
        store.tombstone(story);
        store.tombstone(audio);
        RecentlyDeletedActivity activity = open();
        RecyclerView grid = Screen.list(activity, MyMemoriesTest.GRID);
        assertTrue("the two deleted memories show", Screen.waitFor(() -> Screen.count(grid) == 2));

        select(activity, grid, "The first tomato");
        assertTrue(Screen.actionItem(fragment(activity), org.welraria.mobile.memories.R.id.action_restore_memories));
        assertTrue("live again at the server", Screen.waitFor(story::isLive));
        assertTrue("and gone from the list", Screen.waitFor(() -> Screen.count(grid) == 1));

        select(activity, grid, "Grandma humming");
        assertTrue(Screen.actionItem(fragment(activity), org.welraria.mobile.memories.R.id.action_permanently_delete));
        Screen.confirmLatestDialog();
        // The tombstone id is saved before the purge, because it is needed afterwards to check
        // that the tombstone entry was removed too.
        long tombstone = audio.tombstoneId;
        assertTrue("purged at the server", Screen.waitFor(() -> !store.artifacts.containsKey(audio.id)));
        // This is checked only after the artifact has gone, by which point the purge has finished.
        assertFalse(store.tombstones.containsKey(tombstone));
        assertTrue(Screen.waitFor(() -> Screen.count(grid) == 0));
    }
}
