package org.welraria.mobile.media;

import org.welraria.mobile.testing.Work;
import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the media tests read from and do on the screen. */
final class MediaScreen extends org.welraria.mobile.testing.ScreenSteps {
    private MediaScreen() {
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
}
