/*
 * Walks one album through its life cycle against the rule's server store: open it from the Albums
 * list, remove a memory from it, rename it through the edit form, and delete it. Each UI step is
 * followed by polling the store, so the server side effect is what gets checked. The album record
 * fetched at the start is read again after every step, which relies on the store updating that
 * same object.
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
import org.welraria.mobile.memories.ui.activity.AlbumViewActivity;
import org.welraria.mobile.memories.ui.activity.AlbumsActivity;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.memories.ui.fragment.AddToAlbumFragment;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: albums: list, view an album's items, create, edit, delete, add memories to one, remove from one. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /**
     * Returns the first album in the store whose name matches exactly, or null.
     */
    private MemoriesStore.Album album(String name) {
        for (MemoriesStore.Album a : stand.server.store.memories.albums.values()) {
            if (name.equals(a.name)) {
                return a;
            }
        }
        return null;
    }

    /** Albums list → tap "Family summers" → the album screen with its items. */
    private AlbumViewActivity openFamilySummers() throws Exception {
        Screen.signInPat();
        AlbumsActivity albums = Robolectric.buildActivity(AlbumsActivity.class).setup().get();
        Screen.layout(albums);
        RecyclerView list = albums.findViewById(R.id.recycler_view);
        // Layout is repeated inside the poll because rows become children only after a layout
        // pass, and the list fills in only once the server answers.
        assertTrue("the server's album is listed", Screen.waitFor(() -> {
            Screen.layout(albums);
            return Screen.count(list) == 1;
        }));
        View row = Screen.itemWithText(albums, list, "Family summers");
        assertNotNull(row);
        // Waits past the double-tap guard, so the row click is not dropped.
        Screen.pause();
        row.performClick();
        Intent next = shadowOf(albums).getNextStartedActivity();
        assertEquals(AlbumViewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AlbumViewActivity.class, next).setup().get();
    }

    @Test
    public void viewRemoveFromEditAndDeleteAnAlbum() throws Exception {
        MemoriesStore.Album family = album("Family summers");
        MemoriesStore.Artifact story = stand.server.store.memories.titled("The first tomato");
        AlbumViewActivity view = openFamilySummers();
        RecyclerView items = Screen.list(view, MyMemoriesTest.GRID);
        // The album holds two of the user's memories at the start.
        assertTrue("the album's two memories show", Screen.waitFor(() -> Screen.count(items) == 2));
        assertTrue(Screen.texts(view, items).contains("The first tomato"));

        // remove the story from the album: long-press, then Remove in the action bar
        View item = Screen.itemWithText(view, items, "The first tomato");
        assertNotNull(item);
        assertTrue(item.performLongClick());
        Screen.idle();
        // The selection actions belong to the fragment in activity_album_content, so Remove is
        // invoked on that fragment.
        Object fragment = view.getSupportFragmentManager().findFragmentById(R.id.activity_album_content);
        assertTrue(Screen.actionItem(fragment, R.id.action_remove));
        assertTrue("removed at the server", Screen.waitFor(() -> !family.artifactIds.contains(story.id)));
        assertTrue(Screen.waitFor(() -> Screen.count(items) == 1));
        // Removing a memory from an album must leave the memory itself live at the server.
        assertTrue("the memory itself stays", story.isLive());

        // edit: the menu's Edit album opens the form with the name; Save renames it at the server
        Screen.pause();
        shadowOf(view).clickMenuItem(R.id.action_edit_album);
        Intent next = shadowOf(view).getNextStartedActivity();
        assertEquals(AlbumAddUpdateActivity.class.getName(), next.getComponent().getClassName());
        // The form is built from the intent the Edit menu item started, so it must open already
        // holding the current name, which is checked before editing.
        AlbumAddUpdateActivity edit = Robolectric.buildActivity(AlbumAddUpdateActivity.class, next).setup().get();
        EditText name = edit.findViewById(R.id.et_album_name);
        assertEquals("Family summers", name.getText().toString());
        name.setText("Summers at Grandma's");
        Screen.pause();
        shadowOf(edit).clickMenuItem(R.id.album_edit_save);
        // The test reads family.name, the record fetched at the start, so the rename shows once
        // the server updates that record.
        assertTrue("renamed at the server", Screen.waitFor(() -> "Summers at Grandma's".equals(family.name)));
        assertTrue(Screen.waitFor(edit::isFinishing));

        // delete: the menu's Delete album, confirm
        Screen.pause();
        // Delete is issued from the album screen, which stays open after the form finishes, and
        // must then be confirmed in the dialog it shows.
        shadowOf(view).clickMenuItem(R.id.action_delete_album);
        Screen.confirmLatestDialog();
        assertTrue("deleted at the server",
                Screen.waitFor(() -> !stand.server.store.memories.albums.containsKey(family.id)));
        // After a successful delete the album screen finishes itself.
        assertTrue(Screen.waitFor(view::isFinishing));
    }
}
