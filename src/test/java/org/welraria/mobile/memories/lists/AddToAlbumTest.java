/*
 * Drives the My Memories screen and checks the result in the server store held by the rule. It
 * tests two paths for a long-pressed memory: putting it into an existing album from the
 * add-to-album sheet, and putting it into a new album created from that same sheet. After each tap
 * the test polls the store rather than the screen. Then it opens the Albums list to check that the
 * item count includes the added memory. The sheet is opened a second time for another memory, so
 * the test first waits for the first sheet to leave.
 */
package org.welraria.mobile.memories.lists;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.ui.activity.AlbumAddUpdateActivity;
import org.welraria.mobile.memories.ui.activity.AlbumsActivity;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.memories.ui.fragment.AddToAlbumFragment;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: from My Memories, selected memories go into an album (AddToAlbumFragment), or into a new album. */
@RunWith(RobolectricTestRunner.class)
public class AddToAlbumTest {
    /**
     * Exposes the server as stand.server; the helpers and assertions read its store directly.
     */
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /**
     * Scans the store's albums for an exact name match and returns the first one, or null when
     * none exists. Returning null lets a caller poll for an album that has not been created yet.
     */
    private MemoriesStore.Album album(String name) {
        for (MemoriesStore.Album a : stand.server.store.memories.albums.values()) {
            if (name.equals(a.name)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Long-presses the memory titled title to select it, then invokes the add-memories action on
     * the list fragment in activity_memories_content. It returns the AddToAlbumFragment that
     * action attached. It fails if the item is missing, the action is not handled, or no sheet is
     * found.
     */
    private static AddToAlbumFragment openSheet(MemoriesActivity activity, RecyclerView grid, String title) throws Exception {
        View item = Screen.itemWithText(activity, grid, title);
        assertNotNull(title, item);
        assertTrue(item.performLongClick());
        // Lets the long-press take effect, so the selection exists before the action item is
        // invoked.
        Screen.idle();
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.activity_memories_content);
        assertTrue(Screen.actionItem(list, R.id.action_add_memories));
        // The sheet is attached as a child of the list fragment, not of the activity, so it is
        // searched for in the child fragment manager.
        for (Fragment f : list.getChildFragmentManager().getFragments()) {
            if (f instanceof AddToAlbumFragment) {
                return (AddToAlbumFragment) f;
            }
        }
        throw new AssertionError("the add-to-album sheet does not show");
    }

    @Test
    public void addToAnAlbumAndToANewAlbum() throws Exception {
        MemoriesStore.Album family = album("Family summers");
        MemoriesStore.Artifact audio = stand.server.store.memories.titled("Grandma humming");
        MemoriesStore.Artifact letter = stand.server.store.memories.titled("Letter from Grandpa");
        Screen.signInPat();
        MemoriesActivity activity = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        RecyclerView grid = Screen.list(activity, MyMemoriesTest.GRID);
        // The user starts with four memories; waiting for all four means the grid has loaded
        // before an item is looked up by its text.
        assertTrue(Screen.waitFor(() -> Screen.count(grid) == 4));

        AddToAlbumFragment sheet = openSheet(activity, grid, "Grandma humming");
        RecyclerView albums = sheet.getDialog().findViewById(R.id.album_list);
        assertTrue("the sheet lists pat's album", Screen.waitFor(() -> Screen.count(albums) == 1));
        // The sheet's list has no child views until it is measured and laid out. Forcing an exact
        // 1000x1000 pass makes getChildAt(0) return the single album row.
        albums.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        albums.layout(0, 0, 1000, 1000);
        albums.getChildAt(0).performClick();
        assertTrue("the audio is in the album at the server", Screen.waitFor(() -> family.artifactIds.contains(audio.id)));
        // the Albums list counts the album's items at the server, the added one included
        AlbumsActivity albumsList = Robolectric.buildActivity(AlbumsActivity.class).setup().get();
        RecyclerView rows = albumsList.findViewById(R.id.recycler_view);
        // The expected label is formatted from the server's current item count, which already
        // includes the added audio. A row still showing the old count would not match.
        String counted = albumsList.getString(R.string.album_items_label, family.artifactIds.size());
        assertTrue(counted, Screen.waitFor(() -> Screen.texts(albumsList, rows).contains(counted)));

        // a new album for the letter: the sheet's "new album" opens the form with the selection
        Screen.waitFor(() -> !sheet.isAdded());
        AddToAlbumFragment second = openSheet(activity, grid, "Letter from Grandpa");
        second.getDialog().findViewById(R.id.new_album).performClick();
        // The new-album button starts AlbumAddUpdateActivity; the form is then built from that
        // exact intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumAddUpdateActivity.class.getName(), next.getComponent().getClassName());
        AlbumAddUpdateActivity add = Robolectric.buildActivity(AlbumAddUpdateActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.et_album_name)).setText("Letters");
        // Lets the double-tap window pass so the save tap is not dropped.
        Screen.pause();
        shadowOf(add).clickMenuItem(R.id.album_edit_save);
        // The test first waits for the album to exist, because album returns null until then, and
        // only then checks what it holds.
        assertTrue("created at the server", Screen.waitFor(() -> album("Letters") != null));
        assertTrue("holding the letter", Screen.waitFor(() -> album("Letters").artifactIds.contains(letter.id)));
        assertTrue(Screen.waitFor(add::isFinishing));
    }
}
