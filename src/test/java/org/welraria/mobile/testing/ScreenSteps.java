/*
 * Static helpers the tests use to drive Robolectric screens. They idle and poll the main looper,
 * lay out views so lists bind, read the texts of bound items, and press dialog buttons and menu
 * items. They can also open a viewer from My Memories. waitFor is the base most others build on:
 * it mixes main-looper idling with real sleeps, so work on other threads can finish between
 * checks. The constructor is protected, so the class is extended rather than created.
 */
package org.welraria.mobile.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests read from and do on the screen; each part's screen helper extends it with its own steps. */
public class ScreenSteps {
    protected ScreenSteps() {
    }

    /**
     * Runs every main-looper task that is due now, without moving the clock forward.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most about 30 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        // 600 rounds with a 50 ms sleep each give 600 × 50 ms = 30 s of real sleep, plus the time
        // spent idling.
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last idle and check after the final sleep, so a condition met during the last 50 ms
        // still counts.
        idle();
        return condition.getAsBoolean();
    }

    /** Lays out a view tree at a phone's size so a RecyclerView binds its items. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Both sizes are EXACTLY, at 1080 by 4000 px; the tall height lets a list bind many items
        // in one pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    public static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static int count(RecyclerView list) {
        // A list with no adapter yet counts as zero, so waitFor can poll before the list is ready.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The texts of the TextViews shown in the list's bound items. */
    public static List<String> texts(Activity activity, RecyclerView list) {
        layout(activity);
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    protected static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so only shown
        // text is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The list's item view holding a TextView with the text, or null. */
    public static View itemWithText(Activity activity, RecyclerView list, String text) {
        layout(activity);
        // Only item views already bound as children are searched, so an item outside the laid-out
        // 4000 px is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            List<String> texts = new ArrayList<>();
            collect(child, texts);
            if (texts.contains(text)) {
                return child;
            }
        }
        return null;
    }

    /** Presses an action-mode (contextual) menu item of a list fragment, as the action bar does. */
    public static boolean actionItem(Object fragment, int itemId) throws Exception {
        // Walks from the fragment's class up through its superclasses, so a method declared on a
        // base fragment is found; setAccessible allows calling a private one.
        Class<?> c = fragment.getClass();
        while (c != null) {
            try {
                Method m = c.getDeclaredMethod("actionItemClicked", int.class);
                m.setAccessible(true);
                boolean handled = (Boolean) m.invoke(fragment, itemId);
                idle();
                return handled;
            } catch (NoSuchMethodException e) {
                c = c.getSuperclass();
            }
        }
        // Reached only when no class in the chain declares actionItemClicked(int).
        throw new NoSuchMethodException("actionItemClicked");
    }

    /** Presses the positive button of the dialog on top. */
    public static void confirmLatestDialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both the androidx and the platform AlertDialog are handled. Any other dialog, or none,
        // fails with the dialog in the message.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            throw new AssertionError("no alert dialog on top: " + dialog);
        }
        idle();
    }

    /** Lets the app's double-tap guard pass the next tap. */
    public static void pause() {
        try {
            // The guard's last tap is static; this JVM's earlier tests ran on a clock that restarts per test.
            java.lang.reflect.Field last = org.welraria.mobile.utility.DoubleClickGuard.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Two seconds of looper time pass after the reset, so the next tap does not land within
        // the guard's window.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Signs in, opens My Memories, taps the memory titled so and opens the screen it starts. */
    public static <T extends Activity> T openFromMyMemories(String title, Class<T> viewer) {
        // Four is the number of memories pat has on the server.
        return openFromMyMemories(title, viewer, 4);
    }

    /** As openFromMyMemories, once pat's memories, so many, have arrived. */
    public static <T extends Activity> T openFromMyMemories(String title, Class<T> viewer, int memories) {
        SignIn.pat();
        // MemoriesActivity is built and set up directly, without going through the launcher.
        MemoriesActivity list = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        RecyclerView grid = list.findViewById(org.welraria.mobile.shared.R.id.person_detail_memories_grid_view);
        assertTrue("pat's memories arrive", waitFor(() -> count(grid) == memories));
        View item = itemWithText(list, grid, title);
        assertNotNull(title + " is listed", item);
        // The guard is reset before the tap, so the click on the item is passed through.
        pause();
        item.performClick();
        idle();
        // Robolectric records the started intent rather than starting the activity, so the viewer
        // is built from that intent after its class is checked.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull("a tap on " + title + " opens a viewer", next);
        assertEquals(viewer.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(viewer, next).setup().get();
    }

    /** Chooses an item of the activity's options menu as a person does, once the menu shows it; fails when it never does. */
    public static void chooseMenuItem(Activity activity, int itemId) {
        boolean shown = waitFor(() -> {
            // Each poll invalidates and rebuilds the menu, so an item shown only once data has
            // loaded is seen when it appears.
            activity.invalidateOptionsMenu();
            idle();
            android.view.Menu menu = shadowOf(activity).getOptionsMenu();
            android.view.MenuItem item = menu == null ? null : menu.findItem(itemId);
            return item != null && item.isVisible();
        });
        assertTrue("the menu offers " + activity.getResources().getResourceEntryName(itemId), shown);
        shadowOf(activity).getOptionsMenu().performIdentifierAction(itemId, 0);
        idle();
    }
}
