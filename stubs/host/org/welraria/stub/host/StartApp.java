/*
 * The host of the start command (README): runs the app in Robolectric from its manifest's launcher against the
 * stand-in server, takes the steps given in the system property "start.steps" and writes after each step a PNG of
 * the screen and the screen's visible text to the folder "start.out". It is the host's part only: no assertions.
 *
 * Steps, separated by ';':
 *   tap:id/NAME | tap:text/TEXT     click a view (in the top dialog first, then the activity); id/android:NAME is a framework id
 *   type:id/NAME=VALUE              set the text of an EditText (or of the one inside the view NAME)
 *   menu:id/NAME                    choose an options-menu item of the activity (menu:id/android:home opens the drawer)
 *   back                            press back
 *   wait:MILLIS                     let time pass
 *   intent:ACTION|URI               start an intent (e.g. a VIEW link) from the current screen
 */
package org.welraria.stub.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.welraria.stub.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private File out;
    private int shot;

    @Test
    public void run() throws Exception {
        out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        try (StandInServer server = StandInServer.start()) {
            Application app = ApplicationProvider.getApplicationContext();
            OnlineWork.start(app);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("the manifest has no launcher activity");
            }
            open(launch);
            settle();
            capture("start");
            String steps = System.getProperty("start.steps", "");
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                try {
                    perform(step);
                } catch (RuntimeException e) {
                    System.out.println("step '" + step + "' failed: " + e);
                }
                settle();
                capture(step);
            }
            System.out.println("start: " + shot + " screens in " + out.getAbsolutePath()
                    + "; server calls: " + server.requests());
        }
    }

    private void perform(String step) throws Exception {
        Activity activity = current();
        if (step.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else if (activity != null) {
                activity.onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            pause(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4));
            if (v == null) {
                throw new IllegalArgumentException("no view " + step.substring(4));
            }
            tap(clickable(v));
        } else if (step.startsWith("type:")) {
            String spec = step.substring(5);
            int eq = spec.indexOf('=');
            View v = editText(find(spec.substring(0, eq)));
            if (!(v instanceof EditText)) {
                throw new IllegalArgumentException("no text field " + spec.substring(0, eq));
            }
            ((EditText) v).setText(spec.substring(eq + 1));
        } else if (step.startsWith("menu:")) {
            shadowOf(activity).clickMenuItem(idOf(step.substring(5)));
        } else if (step.startsWith("intent:")) {
            String[] parts = step.substring(7).split("\\|", 2);
            Intent intent = new Intent(parts[0]);
            if (parts.length > 1) {
                intent.setData(Uri.parse(parts[1]));
            }
            intent.setPackage(ApplicationProvider.getApplicationContext().getPackageName());
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                open(intent);
            }
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Clicks a view; a row of a list (such as a dialog's choices) is chosen through its AdapterView. */
    private static void tap(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    private Activity current() {
        ActivityController<? extends Activity> top = stack.peek();
        return top == null ? null : top.get();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Application app = ApplicationProvider.getApplicationContext();
        if (intent.getComponent() == null) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("nothing here handles " + intent);
                return;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (!intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("leaves the app: " + intent);
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        android.content.pm.ActivityInfo info = null;
        try {
            info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
            // not declared: started as a standard activity
        }
        boolean reuse = (info != null && info.launchMode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE)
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
        if (previous != null && !previous.get().isFinishing()) {
            previous.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        controller.setup();
    }

    /** Runs the main looper and background work until the app is quiet, following started and finished activities. */
    private void settle() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                round = 0;
                continue;
            }
            ActivityController<? extends Activity> top = stack.peek();
            if (top != null && top.get().isFinishing()) {
                stack.pop();
                top.pause().stop().destroy();
                ActivityController<? extends Activity> below = stack.peek();
                if (below != null) {
                    below.restart().resume();
                }
                continue;
            }
            if (round > 20 && !shadowOf(Looper.getMainLooper()).isIdle()) {
                continue;
            }
            if (round > 20) {
                break;
            }
            pause(25);
        }
    }

    private static void pause(long millis) throws InterruptedException {
        Thread.sleep(Math.min(millis, 50));
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private View find(String spec) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        for (View root : roots) {
            View found;
            if (spec.startsWith("id/")) {
                found = root.findViewById(idOf(spec));
            } else if (spec.startsWith("text/")) {
                found = byText(root, spec.substring(5));
            } else {
                throw new IllegalArgumentException("a view is id/NAME or text/TEXT: " + spec);
            }
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** The view itself when it is a text field, else the first text field inside it (e.g. in a TextInputLayout). */
    private static View editText(View v) {
        if (v == null || v instanceof EditText) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = editText(g.getChildAt(i));
                if (found instanceof EditText) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View v) {
        View at = v;
        while (at != null && !at.isClickable()) {
            at = at.getParent() instanceof View ? (View) at.getParent() : null;
        }
        return at == null ? v : at;
    }

    private int idOf(String spec) {
        String name = spec.startsWith("id/") ? spec.substring(3) : spec;
        Application app = ApplicationProvider.getApplicationContext();
        if (name.startsWith("android:")) {
            return app.getResources().getIdentifier(name.substring(8), "id", "android");
        }
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id " + name);
        }
        return id;
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText() != null
                && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void capture(String step) throws IOException {
        shot++;
        String name = String.format("%02d-%s", shot, step.replaceAll("[^A-Za-z0-9_.-]+", "_"));
        if (name.length() > 60) {
            name = name.substring(0, 60);
        }
        StringBuilder text = new StringBuilder();
        Activity activity = current();
        text.append("activity: ").append(activity == null ? "none" : activity.getClass().getName()).append('\n');
        Bitmap bitmap = null;
        if (activity != null) {
            View root = activity.getWindow().getDecorView();
            bitmap = draw(root, null);
            collect(root, text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View droot = dialog.getWindow().getDecorView();
            text.append("dialog:\n");
            collect(droot, text);
            bitmap = draw(droot, bitmap);
        }
        if (bitmap != null) {
            try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        Files.write(new File(out, name + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("---- " + name + "\n" + text);
    }

    private static Bitmap draw(View root, Bitmap under) {
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        if (under == null) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            return bitmap;
        }
        Canvas canvas = new Canvas(under);
        canvas.drawColor(0x88000000);
        canvas.save();
        canvas.translate(Math.max(0, (under.getWidth() - w) / 2f), Math.max(0, (under.getHeight() - h) / 2f));
        root.draw(canvas);
        canvas.restore();
        return under;
    }

    private static void collect(View v, StringBuilder text) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                text.append(t.toString().trim()).append('\n');
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                text.append('[').append(((EditText) v).getHint()).append("]\n");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), text);
            }
        }
    }
}
