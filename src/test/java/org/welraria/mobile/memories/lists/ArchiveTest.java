/*
 * Checks the Archive screen against the rule's server store. One memory is flagged archived
 * directly in the store before sign-in, so the screen must list only that memory. Long-pressing it
 * and choosing move-to-memories must clear the flag at the server, empty the grid and show the
 * empty-list instructions.
 */
package org.welraria.mobile.memories.lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.ui.activity.ArchiveActivity;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.stub.server.MemoriesStore;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 3: the Archive screen lists the archived memories; moving one back unarchives it at the server. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void listsArchivedMemoriesAndUnarchives() throws Exception {
        MemoriesStore.Artifact letter = stand.server.store.memories.titled("Letter from Grandpa");
        // The flag is set before the activity starts, so the first load already sees this memory
        // as archived.
        letter.archived = true;
        Screen.signInPat();
        ArchiveActivity activity = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        RecyclerView grid = Screen.list(activity, MyMemoriesTest.GRID);
        // Of the user's four memories only this one is archived, so the grid must hold exactly 1.
        assertTrue("only the archived letter shows", Screen.waitFor(() -> Screen.count(grid) == 1));
        List<String> texts = Screen.texts(activity, grid);
        assertFalse(texts.toString(), texts.contains("Grandma's garden"));

        // With a single row, the first child is the letter, so no lookup by text is needed.
        View item = grid.getChildAt(0);
        assertNotNull(item);
        assertTrue(item.performLongClick());
        Screen.idle();
        // On this screen the list fragment is found by its tag, not by a container id.
        Object fragment = activity.getSupportFragmentManager().findFragmentByTag("PersonMemoriesListFragment");
        assertTrue(Screen.actionItem(fragment, org.welraria.mobile.memories.R.id.action_move_to_memories));

        assertTrue("unarchived at the server", Screen.waitFor(() -> !letter.archived));
        assertTrue("and gone from the archive", Screen.waitFor(() -> Screen.count(grid) == 0));
        // Once the grid is empty, the empty-list instruction container must be visible.
        assertEquals(View.VISIBLE, activity.findViewById(
                org.welraria.mobile.shared.R.id.empty_list_instruction_text_container).getVisibility());
    }
}
