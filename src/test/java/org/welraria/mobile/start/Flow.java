/*
 * Runs the app through Robolectric the way a launcher and the activity manager would. launch opens
 * the manifest's launcher intent, and open builds an activity or reuses one according to its
 * launch mode and intent flags. settle keeps idling the main looper, opens intents the app
 * started, and destroys finishing activities while resuming the one below. The stack of
 * controllers, newest at the head, is the Flow's picture of the task. Every Flow registers in a
 * static list, so freshInstall can destroy its screens and clear the user, preferences and
 * singletons before the next test.
 */
package org.welraria.mobile.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app from its launcher as the start command does: follows started and finished activities. */
final class Flow {
    /**
     * Static, so it outlives each test in a class; this is how freshInstall reaches screens left
     * by earlier tests.
     */
    private static final java.util.List<Flow> FLOWS = new java.util.ArrayList<>();

    Flow() {
        FLOWS.add(this);
    }

    /**
     * Gives each test a freshly installed app: tests in one class share the app's static singletons, which keep
     * the previous test's user, settings (version-info fetch time, notices, what's-new version) and live screens.
     */
    static void freshInstall() {
        for (Flow flow : FLOWS) {
            for (ActivityController<? extends Activity> c : flow.stack) {
                if (!c.get().isDestroyed()) {
                    c.get().finish();
                    c.pause().stop().destroy();
                }
            }
            flow.stack.clear();
        }
        FLOWS.clear();
        android.content.Context app = ApplicationProvider.getApplicationContext();
        org.welraria.mobile.security.FSUser user = org.welraria.mobile.security.FSUser.getInstance(app);
        if (user.isCredentialsSet() || user.getPid() != null) {
            user.logoutUser();
        }
        try {
            // The settings manager keeps its preferences in a private field, reached through
            // reflection. commit writes the clear before the test goes on.
            Object settings = org.welraria.mobile.context.AppConfig.getFsSharedObjectFactory().getSettingsManager(app);
            java.lang.reflect.Field prefs = org.welraria.mobile.manager.SettingsManagerBase.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            ((android.content.SharedPreferences) prefs.get(settings)).edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // Singletons made by an earlier test would read that test's preferences.
        try {
            // Clearing the cached InactivityTimer and SettingsManagerFactory instances keeps the
            // next test from reusing ones bound to the earlier preferences.
            java.lang.reflect.Field f = org.welraria.mobile.utility.InactivityTimer.class.getDeclaredField("singleton");
            f.setAccessible(true);
            f.set(null, null);
            f = org.welraria.mobile.manager.SettingsManagerFactory.class.getDeclaredField("mSingleton");
            f.setAccessible(true);
            // The factory's field holds a WeakReference, so it gets an empty one rather than null.
            f.set(null, new java.lang.ref.WeakReference<>(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the activity's frames for a while, so view animations (a sliding drawer) run as on a screen. */
    static void frames(Activity activity, int count) {
        android.view.View root = activity.getWindow().getDecorView();
        // At least 1x1, because createBitmap rejects a zero width or height, which the root has
        // before layout.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        for (int i = 0; i < count; i++) {
            // Each round advances the main looper clock by 16 ms and draws once, so 60 rounds
            // cover about 960 ms of animation time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    final Application app = ApplicationProvider.getApplicationContext();

    /** Starts the manifest's launcher and lets the app settle. */
    Flow launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        settle();
        return this;
    }

    Activity top() {
        ActivityController<? extends Activity> c = stack.peek();
        return c == null ? null : c.get();
    }

    /** Delivers an intent as Android would (a singleTask/singleTop activity on the stack gets onNewIntent). */
    void open(Intent intent) {
        try {
            // The intent must name an explicit component; its class is loaded to build the
            // activity and to match reusable instances.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // An undeclared activity leaves info null, so only the intent flags can make it
            // reusable.
            ActivityInfo info = null;
            try {
                info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException ignored) {
                // not declared
            }
            // CLEAR_TASK finishes and destroys the whole stack before the new activity is placed.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    ActivityController<? extends Activity> c = stack.pop();
                    if (!c.get().isDestroyed()) {
                        c.get().finish();
                        c.pause().stop().destroy();
                    }
                }
            }
            // Any launch mode other than standard, or a SINGLE_TOP or CLEAR_TOP flag, reuses a
            // live instance found anywhere in the stack. Example: with B over a singleTask A,
            // opening A destroys B and delivers the intent to the existing A, which is then
            // resumed.
            boolean reuse = (info != null && info.launchMode != ActivityInfo.LAUNCH_MULTIPLE)
                    || (intent.getFlags() & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0;
            if (reuse) {
                for (ActivityController<? extends Activity> c : stack) {
                    if (c.get().getClass() == type && !c.get().isFinishing()) {
                        while (stack.peek() != c) {
                            stack.pop().pause().stop().destroy();
                        }
                        c.newIntent(intent).resume();
                        return;
                    }
                }
            }
            ActivityController<? extends Activity> previous = stack.peek();
            // A finishing activity is left for settle to destroy instead of being stopped here.
            if (previous != null && !previous.get().isFinishing()) {
                previous.pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // Pushed before setup, so an activity that finishes during its own creation is already
            // on top for settle to pop.
            stack.push(controller);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper and background work until the app is quiet (bounded). */
    void settle() {
        int quiet = 0;
        for (int round = 0; round < 400 && quiet < 8; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Intents the app starts are recorded rather than launched. One is taken per round,
            // and only intents for the app's own package are opened.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(next);
                }
                // Any change resets the quiet count, so settle ends only after 8 quiet rounds in a
                // row, or after 400 rounds in all.
                quiet = 0;
                continue;
            }
            ActivityController<? extends Activity> top = stack.peek();
            if (top != null && top.get().isFinishing()) {
                stack.pop();
                top.pause().stop().destroy();
                ActivityController<? extends Activity> below = stack.peek();
                if (below != null && !below.get().isFinishing()) {
                    // The activity below is restarted and resumed, as when the user returns to it.
                    below.restart().resume();
                }
                quiet = 0;
                continue;
            }
            quiet++;
            // Each quiet round waits at least 15 ms, so a settle with nothing to do takes 8
            // rounds, over 120 ms.
            pause();
        }
    }

    /** Settles until the condition holds (at most about 15 s). */
    boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        // Once the 15 s have passed, the condition is checked one more time and its value is
        // returned instead of failing.
        return condition.getAsBoolean();
    }

    boolean topIs(Class<? extends Activity> type) {
        Activity top = top();
        return top != null && top.getClass() == type && !top.isFinishing();
    }

    static void pause() {
        try {
            // The real sleep lets background threads advance. An interruption is restored on the
            // thread rather than thrown.
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Advancing the looper clock runs main-thread tasks that were posted with a delay of up to
        // 15 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
    }

    /** The dialog fragment with the tag on the top activity, or null. */
    DialogFragment dialog(String tag) {
        Activity top = top();
        if (!(top instanceof FragmentActivity)) {
            return null;
        }
        Fragment f = ((FragmentActivity) top).getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null when the top is not a FragmentActivity or when no DialogFragment has the
        // tag.
        return f instanceof DialogFragment ? (DialogFragment) f : null;
    }

    /** The message of the dialog shown last. */
    static String latestDialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown, when it was dismissed, or when it has no view
        // with android.R.id.message.
        if (d == null || !d.isShowing()) {
            return null;
        }
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : String.valueOf(message.getText());
    }
}
