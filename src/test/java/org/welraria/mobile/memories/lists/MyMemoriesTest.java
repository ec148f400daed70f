package org.welraria.mobile.memories.lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    static final int GRID = org.welraria.mobile.shared.R.id.person_detail_memories_grid_view;

    static MemoriesStore.Artifact artifact(StandInServerRule stand, String title) {
        for (MemoriesStore.Artifact a : stand.server.store.memories.artifacts.values()) {
            if (title.equals(a.title)) {
                return a;
            }
        }
        throw new AssertionError("no artifact " + title);
    }

    private MemoriesActivity open() {
        MemoriesActivity activity = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        Screen.idle();
        return activity;
    }

    private UserMemoriesListFragment fragment(MemoriesActivity activity) {
        return (UserMemoriesListFragment) activity.getSupportFragmentManager()
                .findFragmentById(org.welraria.mobile.memories.R.id.activity_memories_content);
    }

    @Test
    public void showsMyMemoriesFromTheServer() throws Exception {
        Screen.signInPat();
        MemoriesActivity activity = open();
        RecyclerView grid = Screen.list(activity, GRID);
        assertTrue("pat's four memories arrive", Screen.waitFor(() -> Screen.count(grid) == 4));
        List<String> texts = Screen.texts(activity, grid);
        assertTrue(texts.toString(), texts.contains("Grandma's garden"));
        assertTrue(texts.toString(), texts.contains("Grandma humming"));
        assertTrue(texts.toString(), texts.contains("The first tomato"));
    }

    @Test
    public void filterShowsOnlyPhotos() throws Exception {
        MemoriesStore store = stand.server.store.memories;
        for (int i = 0; i < 7; i++) {
            store.addArtifact("cis.pat", "TEXT", "STORY", "s" + i + ".txt", "text/plain",
                    ("story " + i).getBytes("UTF-8"), "Story " + i);
        }
        Screen.signInPat();
        MemoriesActivity activity = open();
        RecyclerView grid = Screen.list(activity, GRID);
        assertTrue(Screen.waitFor(() -> Screen.count(grid) == 11));
        View filterBar = activity.findViewById(org.welraria.mobile.shared.R.id.filter_photo);
        assertEquals(View.VISIBLE, filterBar.getVisibility());
        filterBar.performClick();
        assertTrue("only the photo stays", Screen.waitFor(() -> Screen.count(grid) == 1));
        assertTrue(Screen.texts(activity, grid).contains("Grandma's garden"));
        filterBar.performClick();
        assertTrue("a second tap clears the filter", Screen.waitFor(() -> Screen.count(grid) == 11));
    }

    @Test
    public void selectAndDeleteSendsTheDeletionToTheServer() throws Exception {
        Screen.signInPat();
        MemoriesActivity activity = open();
        RecyclerView grid = Screen.list(activity, GRID);
        assertTrue(Screen.waitFor(() -> Screen.count(grid) == 4));
        View story = Screen.itemWithText(activity, grid, "The first tomato");
        assertNotNull(story);
        assertTrue(story.performLongClick());
        Screen.idle();
        assertTrue(Screen.actionItem(fragment(activity), org.welraria.mobile.memories.R.id.action_delete_memory));
        Screen.confirmLatestDialog();

        MemoriesStore.Artifact a = artifact(stand, "The first tomato");
        assertTrue("the server holds it as recently deleted", Screen.waitFor(() -> !a.isLive()));
        assertTrue("and the list drops it", Screen.waitFor(() -> Screen.count(grid) == 3));
        assertFalse(Screen.texts(activity, grid).contains("The first tomato"));
    }

    @Test
    public void selectAndArchiveArchivesAtTheServer() throws Exception {
        Screen.signInPat();
        MemoriesActivity activity = open();
        RecyclerView grid = Screen.list(activity, GRID);
        assertTrue(Screen.waitFor(() -> Screen.count(grid) == 4));
        View audio = Screen.itemWithText(activity, grid, "Grandma humming");
        assertNotNull(audio);
        assertTrue(audio.performLongClick());
        Screen.idle();
        assertTrue(Screen.actionItem(fragment(activity), org.welraria.mobile.memories.R.id.action_archive));

        MemoriesStore.Artifact a = artifact(stand, "Grandma humming");
        assertTrue("archived at the server", Screen.waitFor(() -> a.archived));
        assertTrue("and gone from My Memories", Screen.waitFor(() -> Screen.count(grid) == 3));
    }
}
