/*
 * Checks the long-press hint over My Memories across two launches of the main screen. The hint is
 * found by its resource text in the laid-out window, dismissed with a single touch-down on the
 * tooltip view, and the dismissal is then checked in OverlayStateManager. A second
 * MemoriesActivity in the same test must not show the hint, which holds only if the dismissal is
 * kept after the first activity.
 */
package org.welraria.mobile.help;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.memories.ui.fragment.UserMemoriesListFragment;
import org.welraria.mobile.overlays.OverlayStateManager;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The long-press hint over My Memories shows until it is touched, and is not shown again once dismissed. */
@RunWith(RobolectricTestRunner.class)
public class ToolTipTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /**
     * Read from resources, so the check follows the app's own string.
     */
    private static String hint() {
        Context app = ApplicationProvider.getApplicationContext();
        return app.getString(org.welraria.mobile.memories.R.string.tooltip_memories_long_press);
    }

    /**
     * Lays the window out first, so the hint's text view is measured and placed before its text is
     * collected.
     */
    private static boolean hintShown(MemoriesActivity activity) {
        Screens.layout(activity.getWindow().getDecorView());
        return Screens.text(activity.getWindow().getDecorView()).contains(hint());
    }

    @Test
    public void hintShowsUntilTouchedAndStaysDismissed() throws Exception {
        SignIn.pat();
        Context app = ApplicationProvider.getApplicationContext();
        MemoriesActivity activity = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        assertTrue("hint shown over the memories", Screens.waitFor(() -> hintShown(activity)));

        View tooltip = activity.getWindow().getDecorView().findViewById(org.welraria.mobile.shared.R.id.tooltip);
        // Event times use the uptime clock, the time base MotionEvent expects.
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN at 10,10 in the tooltip's coordinates is enough here; no ACTION_UP
        // follows.
        tooltip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Screens.idle();
        assertFalse(hintShown(activity));
        // isNotOverlayDismissed returning false means the overlay with this id is recorded as
        // dismissed.
        assertFalse(OverlayStateManager.getInstance(app).isNotOverlayDismissed(UserMemoriesListFragment.OVERLAY_ID));

        MemoriesActivity again = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        // Waits until the new screen is live and shows some text, so the absence check below does
        // not run on an empty window; the wait's result is not asserted.
        Screens.waitFor(() -> false == again.isFinishing() && Screens.text(again.getWindow().getDecorView()).length() > 0);
        Screens.idle();
        assertFalse(hintShown(again));
    }
}
