/*
 * Seeds a second photo on the server, opens the photo viewer from My Memories on the garden photo,
 * swipes the pager, and checks that the porch photo's title and a loaded image replace the garden
 * title. The two onScreen helpers walk the decor view tree. A view counts only if it and each
 * ancestor are VISIBLE and part of it lies in the visible window, so text on a pager page scrolled
 * off to the side never counts.
 */
package org.welraria.mobile.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.PhotoViewerActivity;
import org.welraria.stub.host.Gestures;

import java.io.ByteArrayOutputStream;
import java.util.function.Predicate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
/** Job 2, paging: with two photos, a finger swiping the photo viewer shows the other photo (a class of its own: the app's singletons outlive a test in its JVM). */
@RunWith(RobolectricTestRunner.class)
public class PhotoPagingTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void swipingTheViewerShowsTheOtherPhoto() {
        // The blue fill gives the 800×600 picture uniform content; quality 90 encodes it into the
        // byte array that is uploaded next.
        Bitmap porch = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        porch.eraseColor(Color.BLUE);
        // Larger than the screen: the viewer asks for a copy scaled to the screen.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        porch.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Added under account "cis.user.pat" with title "Front porch" before the screen opens, so
        // the list and the viewer load it along with the seeded photo.
        stand.server.store.memories.addArtifact("cis.user.pat", "IMAGE", "PHOTO", "porch.jpg", "image/jpeg", jpeg.toByteArray(), "Front porch");

        PhotoViewerActivity viewer = MediaScreen.openFromMyMemories("Grandma's garden", PhotoViewerActivity.class, 5);
        // waitFor polls until the title appears, because the viewer loads from the server in the
        // background.
        assertTrue(MediaScreen.waitFor(() -> onScreen(viewer, "Grandma's garden")));
        // The porch page sits beside the screen until the swipe, so its title fails the on-screen
        // check.
        assertFalse(onScreen(viewer, "Front porch"));
        // The newer photo comes first: a finger drags the page to the right, back to it.
        Gestures.swipe(viewer.findViewById(R.id.photo_pager), "right");
        assertTrue("the other photo shows", MediaScreen.waitFor(() -> onScreen(viewer, "Front porch")));
        assertFalse(onScreen(viewer, "Grandma's garden"));
        // Requires the display view to be on screen with a drawable set, so the picture itself was
        // decoded and shown, not only its title.
        assertTrue("its picture shows", MediaScreen.waitFor(() -> onScreen(viewer.getWindow().getDecorView(),
                v -> v.getId() == R.id.photo_display && ((ImageView) v).getDrawable() != null)));
    }

    /** Whether a text on the screen (not on a page off it) contains the fragment. */
    private static boolean onScreen(PhotoViewerActivity viewer, String fragment) {
        return onScreen(viewer.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(fragment));
    }

    /** Whether a view on the screen under v (not on a page off it) is such. */
    private static boolean onScreen(View v, Predicate<View> such) {
        // getGlobalVisibleRect returns false when no part of the view lies in the visible window,
        // which drops pages the pager holds off screen. A non-VISIBLE view ends the walk for its
        // whole subtree.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        if (such.test(v)) {
            return true;
        }
        // The instanceof test in the loop condition makes a plain view run zero passes.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (onScreen(((ViewGroup) v).getChildAt(i), such)) {
                return true;
            }
        }
        return false;
    }
}
