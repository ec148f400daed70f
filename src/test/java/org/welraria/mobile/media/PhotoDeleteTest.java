/*
 * Opens the seeded garden photo in the viewer, deletes it from the menu and confirms. It then
 * waits for the viewer to finish and for the store's artifact to stop being live.
 */
package org.welraria.mobile.media;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.PhotoViewerActivity;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2, delete: the photo viewer's delete, once confirmed, deletes the photo at the server, and the viewer closes when
 * no photo is left (a class of its own: the app's singletons outlive a test in its JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDeleteTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void deletingTheOnlyPhotoDeletesItAtTheServerAndClosesTheViewer() {
        // The artifact is looked up before the delete so that its isLive can be polled afterwards.
        MemoriesStore.Artifact garden = stand.server.store.memories.titled("Grandma's garden");
        PhotoViewerActivity viewer = MediaScreen.openFromMyMemories("Grandma's garden", PhotoViewerActivity.class);
        assertTrue(MediaScreen.waitFor(() -> MediaScreen.shows(viewer, "Grandma's garden")));
        MediaScreen.pause();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.action_delete));
        MediaScreen.confirmLatestDialog();
        assertTrue("the viewer closes", MediaScreen.waitFor(viewer::isFinishing));
        // Deletion at the server shows as the stored artifact no longer being live, checked by
        // polling.
        assertTrue("deleted at the server", MediaScreen.waitFor(() -> !garden.isLive()));
    }
}
