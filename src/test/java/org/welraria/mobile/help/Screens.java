/*
 * Helpers shared by the help tests: they run Robolectric's main looper, poll for conditions that
 * the app's background work brings about, and collect the visible text of a view tree. Work done
 * on other threads posts back to the main looper, so waitFor both runs the looper and sleeps in
 * real time to give those threads a chance to finish.
 */
package org.welraria.mobile.help;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Waiting for the app's background work and reading what a screen shows. */
final class Screens {
    private Screens() {
    }

    static void idle() {
        // Runs every task due now on the main looper; tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 15 s of real time. */
    static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            // Moves the looper's clock 10 ms forward, so short delays posted by the app also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // A real sleep gives background threads time; idling the looper alone does not
                // wait for them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up, returning false without a last check.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }

    /** The text of every shown TextView under view, one per line. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Gone or invisible views are skipped together with all their children, so hidden text
        // never matches.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Lays a view tree out at phone size so lists make their rows. */
    static void layout(View root) {
        // EXACTLY specs force a 1080 by 1920 pixel size, whatever size the window reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
