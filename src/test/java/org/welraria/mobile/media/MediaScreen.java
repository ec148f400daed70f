package org.welraria.mobile.media;

import org.welraria.mobile.testing.Work;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.testing.SignIn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the media tests read from and do on the screen. */
final class MediaScreen extends org.welraria.mobile.testing.ScreenSteps {
    private MediaScreen() {
    }

    /** Lets the app's double-tap guard pass the next tap. */
    static void pause() {
        try {
            // The guard's last tap is static; this JVM's earlier tests ran on a clock that restarts per test.
            java.lang.reflect.Field last = org.welraria.mobile.utility.DoubleClickGuard.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** As waitFor, running the app's enqueued work with the tag on each round (its network constraint is never met here). */
    static boolean waitForWork(String tag, BooleanSupplier condition) {
        return waitFor(() -> {
            Throwable[] failed = new Throwable[1];
            Thread runner = new Thread(() -> {
                try {
                    Work.runEnqueued(tag);
                } catch (Throwable e) {
                    failed[0] = e;
                }
            });
            runner.start();
            try {
                runner.join(60_000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (failed[0] != null) {
                throw new AssertionError(failed[0]);
            }
            return condition.getAsBoolean();
        });
    }

    /** Every visible text of the activity's window. */
    static List<String> screenTexts(Activity activity) {
        layout(activity);
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** Whether some visible text of the window contains the fragment. */
    static boolean shows(Activity activity, String fragment) {
        for (String t : screenTexts(activity)) {
            if (t.contains(fragment)) {
                return true;
            }
        }
        return false;
    }


    /** Signs in, opens My Memories, taps the memory titled so and opens the screen it starts. */
    static <T extends Activity> T openFromMyMemories(String title, Class<T> viewer) {
        SignIn.pat();
        MemoriesActivity list = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        RecyclerView grid = list.findViewById(org.welraria.mobile.shared.R.id.person_detail_memories_grid_view);
        assertTrue("pat's memories arrive", waitFor(() -> count(grid) == 4));
        View item = itemWithText(list, grid, title);
        assertNotNull(title + " is listed", item);
        pause();
        item.performClick();
        idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull("a tap on " + title + " opens a viewer", next);
        assertEquals(viewer.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(viewer, next).setup().get();
    }
}
