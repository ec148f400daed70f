/*
 * Exercises My Memories for the signed-in user. The grid loads the user's four memories from the
 * server, then one memory is archived and another deleted through the selection action bar.
 * Archiving is checked directly at the server. Deleting removes the item from the list at once,
 * but reaches the server only when the queued ArtifactSyncWorker work runs. GRID is the grid id
 * that the other list tests reuse.
 */
package org.welraria.mobile.memories.lists;

import org.welraria.mobile.testing.Work;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.artifact.ArtifactSyncWorker;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.memories.ui.fragment.UserMemoriesListFragment;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.stub.server.MemoriesStore;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: My Memories lists the signed-in user's memories from the server; filter; multi-select delete and archive. */
@RunWith(RobolectricTestRunner.class)
public class MyMemoriesTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /**
     * Id of the memories grid that every list screen in these tests shows; it is passed to
     * Screen.list.
     */
    static final int GRID = org.welraria.mobile.shared.R.id.person_detail_memories_grid_view;

    private MemoriesActivity open() {
        MemoriesActivity activity = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        Screen.idle();
        return activity;
    }

    /**
     * Casts the fragment in activity_memories_content; the selection actions are invoked on it.
     */
    private UserMemoriesListFragment fragment(MemoriesActivity activity) {
        return (UserMemoriesListFragment) activity.getSupportFragmentManager()
                .findFragmentById(org.welraria.mobile.memories.R.id.activity_memories_content);
    }

    /** The title of the selection's action bar. */
    private static String selectionTitle(MemoriesActivity activity) {
        // Returns an empty string when there is no action mode bar or the bar has no title. The
        // caller's contains check then fails instead of throwing.
        androidx.appcompat.widget.ActionBarContextView bar = activity.findViewById(androidx.appcompat.R.id.action_mode_bar);
        return bar == null || bar.getTitle() == null ? "" : bar.getTitle().toString();
    }

    @Test
    public void browseMyMemoriesThenArchiveAndDeleteSelected() throws Exception {
        Screen.signInPat();
        MemoriesActivity activity = open();
        RecyclerView grid = Screen.list(activity, GRID);
        assertTrue("pat's four memories arrive", Screen.waitFor(() -> Screen.count(grid) == 4));
        List<String> texts = Screen.texts(activity, grid);
        assertTrue(texts.toString(), texts.contains("Grandma's garden"));
        assertTrue(texts.toString(), texts.contains("Grandma humming"));
        assertTrue(texts.toString(), texts.contains("The first tomato"));

        // archive: long-press the audio, then Archive in the action bar
        View audio = Screen.itemWithText(activity, grid, "Grandma humming");
        assertNotNull(audio);
        assertTrue(audio.performLongClick());
        Screen.idle();
        // One item is selected, so the title must contain 1.
        assertTrue("the selection title counts it", Screen.waitFor(() -> selectionTitle(activity).contains("1")));
        assertTrue(Screen.actionItem(fragment(activity), org.welraria.mobile.memories.R.id.action_archive));
        MemoriesStore.Artifact archived = stand.server.store.memories.titled("Grandma humming");
        assertTrue("archived at the server", Screen.waitFor(() -> archived.archived));
        // Four memories minus the archived one leaves three.
        assertTrue("and gone from My Memories", Screen.waitFor(() -> Screen.count(grid) == 3));

        // delete: long-press the story, Delete, confirm; the deletion is sent by ArtifactSyncWorker
        View story = Screen.itemWithText(activity, grid, "The first tomato");
        assertNotNull(story);
        assertTrue(story.performLongClick());
        Screen.idle();
        assertTrue(Screen.actionItem(fragment(activity), org.welraria.mobile.memories.R.id.action_delete_memory));
        Screen.confirmLatestDialog();
        // The list removes the memory before any server call, so the count drops from 3 to 2
        // straight away.
        assertTrue("the list drops it at once", Screen.waitFor(() -> Screen.count(grid) == 2));
        assertFalse(Screen.texts(activity, grid).contains("The first tomato"));
        MemoriesStore.Artifact deleted = stand.server.store.memories.titled("The first tomato");
        // Runs the work enqueued under the sync worker id. The poll passes once some work has run
        // or the server already shows the memory as not live, so it does not depend on which of
        // the two happens first.
        assertTrue("the deletion is queued as work", Screen.waitFor(() -> {
            try {
                return Work.runEnqueued(ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID) > 0 || !deleted.isLive();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertTrue("the server holds it as recently deleted", Screen.waitFor(() -> !deleted.isLive()));
    }
}
