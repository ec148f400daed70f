package org.welraria.mobile.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.PhotoViewerActivity;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.Predicate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2, paging: with two photos, a finger swiping the photo viewer shows the other photo (a class of its own: the app's singletons outlive a test in its JVM). */
@RunWith(RobolectricTestRunner.class)
public class PhotoPagingTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void swipingTheViewerShowsTheOtherPhoto() {
        Bitmap porch = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        porch.eraseColor(Color.BLUE);
        // Larger than the screen: the viewer asks for a copy scaled to the screen.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        porch.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        stand.server.store.memories.addArtifact("cis.user.pat", "IMAGE", "PHOTO", "porch.jpg", "image/jpeg", jpeg.toByteArray(), "Front porch");

        PhotoViewerActivity viewer = MediaScreen.openFromMyMemories("Grandma's garden", PhotoViewerActivity.class, 5);
        assertTrue(MediaScreen.waitFor(() -> onScreen(viewer, "Grandma's garden")));
        assertFalse(onScreen(viewer, "Front porch"));
        // The newer photo comes first: a finger drags the page to the right, back to it.
        drag(viewer.findViewById(R.id.photo_pager), 0.2f, 0.8f);
        assertTrue("the other photo shows", MediaScreen.waitFor(() -> onScreen(viewer, "Front porch")));
        assertFalse(onScreen(viewer, "Grandma's garden"));
        assertTrue("its picture shows", MediaScreen.waitFor(() -> onScreen(viewer.getWindow().getDecorView(),
                v -> v.getId() == R.id.photo_display && ((ImageView) v).getDrawable() != null)));
    }

    /** A finger drags across the view, at half its height, from x0 to x1 (fractions of its width). */
    private static void drag(ViewPager2 pager, float x0, float x1) {
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0 * pager.getWidth(), y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = (x0 + (x1 - x0) * i / 10) * pager.getWidth();
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x1 * pager.getWidth(), y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whether a text on the screen (not on a page off it) contains the fragment. */
    private static boolean onScreen(PhotoViewerActivity viewer, String fragment) {
        return onScreen(viewer.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(fragment));
    }

    /** Whether a view on the screen under v (not on a page off it) is such. */
    private static boolean onScreen(View v, Predicate<View> such) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        if (such.test(v)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (onScreen(((ViewGroup) v).getChildAt(i), such)) {
                return true;
            }
        }
        return false;
    }
}
