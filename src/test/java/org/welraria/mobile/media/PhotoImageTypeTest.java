/*
 * Opens "Grandma's garden" in PhotoViewerActivity from My Memories and finds the visible options
 * item whose title is the image-type header. It triggers that item, clicks the document option in
 * the dialog and confirms. It then polls three things: the server's artifact gaining the DOCUMENT
 * category, the saved toast, and the dialog closing.
 */
package org.welraria.mobile.media;

import android.app.Dialog;
import android.view.Menu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.PhotoViewerActivity;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2, image type: the photo viewer's "Image type" dialog makes the photo a document at the server and says it is
 * saved (a class of its own: the app's singletons outlive a test in its JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoImageTypeTest {
    /**
     * The rule's server holds the artifact whose contentCategories the test reads.
     */
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void aPhotoMadeADocumentIsSavedAndSaysSo() {
        // garden is the server's own record, so its fields change as soon as the app's request is
        // handled.
        MemoriesStore.Artifact garden = stand.server.store.memories.titled("Grandma's garden");
        PhotoViewerActivity viewer = MediaScreen.openFromMyMemories("Grandma's garden", PhotoViewerActivity.class);
        String imageType = viewer.getString(R.string.event_image_type_header);
        // Holds the item id found inside the lambda. 0 means not found yet and is the poll's stop
        // test.
        int[] item = {0};
        assertTrue("the menu offers Image type", MediaScreen.waitFor(() -> {
            // Each poll rebuilds and idles the menu, so the item's visibility reflects the
            // viewer's current state.
            viewer.invalidateOptionsMenu();
            MediaScreen.idle();
            Menu menu = shadowOf(viewer).getOptionsMenu();
            for (int i = 0; menu != null && i < menu.size(); i++) {
                // contentEquals compares against the title as a CharSequence, and only a visible
                // item counts.
                if (imageType.contentEquals(menu.getItem(i).getTitle()) && menu.getItem(i).isVisible()) {
                    item[0] = menu.getItem(i).getItemId();
                }
            }
            return item[0] != 0;
        }));
        MediaScreen.pause();
        // The item is triggered by the id found above, through the same options menu.
        shadowOf(viewer).getOptionsMenu().performIdentifierAction(item[0], 0);
        MediaScreen.idle();
        // The latest dialog is the one the image-type action just opened. It is kept for the final
        // isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.document_radio_layout).performClick();
        MediaScreen.confirmLatestDialog();

        // The change is applied by a server request, so the test polls the artifact until DOCUMENT
        // appears.
        assertTrue("a document at the server", MediaScreen.waitFor(() -> garden.contentCategories.contains("DOCUMENT")));
        assertTrue("the dialog says it is saved", MediaScreen.waitFor(
                () -> viewer.getString(R.string.saved_toast).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue("then closes", MediaScreen.waitFor(() -> !dialog.isShowing()));
    }
}
