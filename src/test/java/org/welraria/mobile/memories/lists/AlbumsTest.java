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
        assertTrue("the server's album is listed", Screen.waitFor(() -> {
            Screen.layout(albums);
            return Screen.count(list) == 1;
        }));
        View row = Screen.itemWithText(albums, list, "Family summers");
        assertNotNull(row);
        row.performClick();
        Intent next = shadowOf(albums).getNextStartedActivity();
        assertEquals(AlbumViewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AlbumViewActivity.class, next).setup().get();
    }

    @Test
    public void listAndViewAnAlbum() throws Exception {
        AlbumViewActivity view = openFamilySummers();
        RecyclerView items = Screen.list(view, MyMemoriesTest.GRID);
        assertTrue("the album's two memories show", Screen.waitFor(() -> Screen.count(items) == 2));
        assertTrue(Screen.texts(view, items).contains("The first tomato"));
    }

    @Test
    public void createAlbum() throws Exception {
        Screen.signInPat();
        AlbumsActivity albums = Robolectric.buildActivity(AlbumsActivity.class).setup().get();
        AlbumAddUpdateActivity.startAddActivity(albums, null);
        Intent next = shadowOf(albums).getNextStartedActivity();
        AlbumAddUpdateActivity add = Robolectric.buildActivity(AlbumAddUpdateActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.et_album_name)).setText("Road trips");
        assertTrue(shadowOf(add).clickMenuItem(R.id.album_edit_save));
        assertTrue("created at the server", Screen.waitFor(() -> album("Road trips") != null));
        assertTrue(Screen.waitFor(add::isFinishing));
    }

    @Test
    public void editAndDeleteAnAlbum() throws Exception {
        MemoriesStore.Album family = album("Family summers");
        AlbumViewActivity view = openFamilySummers();
        Screen.idle();
        assertTrue(shadowOf(view).clickMenuItem(R.id.action_edit_album));
        Intent next = shadowOf(view).getNextStartedActivity();
        assertEquals(AlbumAddUpdateActivity.class.getName(), next.getComponent().getClassName());
        AlbumAddUpdateActivity edit = Robolectric.buildActivity(AlbumAddUpdateActivity.class, next).setup().get();
        EditText name = edit.findViewById(R.id.et_album_name);
        assertEquals("Family summers", name.getText().toString());
        name.setText("Summers at Grandma's");
        Thread.sleep(600); // the double-tap guard of the menu
        assertTrue(shadowOf(edit).clickMenuItem(R.id.album_edit_save));
        assertTrue("renamed at the server", Screen.waitFor(() -> "Summers at Grandma's".equals(family.name)));

        Thread.sleep(600);
        assertTrue(shadowOf(view).clickMenuItem(R.id.action_delete_album));
        Screen.confirmLatestDialog();
        assertTrue("deleted at the server",
                Screen.waitFor(() -> !stand.server.store.memories.albums.containsKey(family.id)));
        assertTrue(Screen.waitFor(view::isFinishing));
    }

    @Test
    public void addToAlbumFromMyMemories() throws Exception {
        MemoriesStore.Album family = album("Family summers");
        MemoriesStore.Artifact audio = MyMemoriesTest.artifact(stand, "Grandma humming");
        Screen.signInPat();
        MemoriesActivity activity = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        RecyclerView grid = Screen.list(activity, MyMemoriesTest.GRID);
        assertTrue(Screen.waitFor(() -> Screen.count(grid) == 4));
        View item = Screen.itemWithText(activity, grid, "Grandma humming");
        assertNotNull(item);
        assertTrue(item.performLongClick());
        Screen.idle();
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.activity_memories_content);
        assertTrue(Screen.actionItem(list, R.id.action_add_memories));

        AddToAlbumFragment sheet = null;
        for (Fragment f : list.getChildFragmentManager().getFragments()) {
            if (f instanceof AddToAlbumFragment) {
                sheet = (AddToAlbumFragment) f;
            }
        }
        assertNotNull("the add-to-album sheet shows", sheet);
        View root = sheet.getDialog().findViewById(R.id.album_list);
        RecyclerView albums = (RecyclerView) root;
        assertTrue(Screen.waitFor(() -> Screen.count(albums) == 1));
        albums.measure(0, 0);
        albums.layout(0, 0, 1000, 1000);
        albums.getChildAt(0).performClick();
        assertTrue("the audio is in the album at the server", Screen.waitFor(() -> family.artifactIds.contains(audio.id)));
    }

    @Test
    public void removeFromAlbum() throws Exception {
        MemoriesStore.Album family = album("Family summers");
        MemoriesStore.Artifact story = MyMemoriesTest.artifact(stand, "The first tomato");
        AlbumViewActivity view = openFamilySummers();
        RecyclerView items = Screen.list(view, MyMemoriesTest.GRID);
        assertTrue(Screen.waitFor(() -> Screen.count(items) == 2));
        View item = Screen.itemWithText(view, items, "The first tomato");
        assertNotNull(item);
        assertTrue(item.performLongClick());
        Screen.idle();
        Object fragment = view.getSupportFragmentManager().findFragmentById(R.id.activity_album_content);
        assertTrue(Screen.actionItem(fragment, R.id.action_remove));
        assertTrue("removed at the server", Screen.waitFor(() -> !family.artifactIds.contains(story.id)));
        assertTrue(Screen.waitFor(() -> Screen.count(items) == 1));
        assertFalse(Screen.texts(view, items).contains("The first tomato"));
        assertTrue("the memory itself stays", story.isLive());
    }
}
