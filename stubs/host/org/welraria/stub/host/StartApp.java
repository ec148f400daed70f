/*
 * The host of the start command (README): runs the app in Robolectric from its manifest's launcher against the
 * stand-in server, takes the steps given in the system property "start.steps" and writes after each step a PNG of
 * the screen and the screen's visible text to the folder "start.out". It is the host's part only: no assertions.
 *
 * Steps, separated by ';':
 *   tap:id/NAME | tap:text/TEXT     click a view (in the windows the app shows top first: dialogs, drop-downs, popup menus,
 *                                   Compose's popups and sheets; then the activity); id/android:NAME is a framework id; on a
 *                                   Compose screen text/TEXT is a text or content description; a disabled view does nothing
 *   long:id/NAME | long:text/TEXT   long-press a view
 *   type:id/NAME=VALUE              focus an EditText (or the one inside the view NAME) and set its text
 *   type:text/TEXT=VALUE            on a Compose screen, set the text of the field TEXT labels (or shows)
 *   menu:id/NAME                    choose an item of the selection's action bar (overflow too) when one shows, else an
 *                                   options-menu item of the activity (menu:id/android:home opens the drawer)
 *   pick:PATH                       answer the request the app sent out of it (the system file chooser) with the file PATH
 *   share:PATH                      share the file PATH into the app, as another app's share (ACTION_SEND) would
 *   camera:PATH                     answer the app's request to the camera (Camera, a stand-in) with the picture file PATH
 *   back                            press back
 *   wait:MILLIS                     real time and the phone's clock pass together
 *   intent:ACTION|URI               start an intent (e.g. a VIEW link) from the current screen
 *   allow | deny                    answer the permission request of the current screen as the system's dialog would
 *   ime:id/NAME                     the keyboard's action key (the field's imeOptions action) on the text field NAME (or
 *                                   the one inside it); on a Compose screen ime:text/TEXT, the field TEXT labels
 *   close:text/TEXT | close:id/NAME the close icon of a chip (e.g. a tag's chip)
 *   refresh:id/NAME                 pull to refresh: a finger drags down the SwipeRefreshLayout NAME (or the one holding NAME)
 *   tapat:id/NAME=X,Y               a finger taps the view NAME at X,Y, fractions 0..1 of its width and height
 *   swipe:id/NAME=left|right        a finger drags the pager NAME (or the one inside it) left (next page) or right
 *   scroll:text/TEXT                scroll the lists of the screen, a page at a time, until a view TEXT shows on screen
 */
package org.welraria.stub.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import androidx.media3.session.MediaSessionService;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.welraria.mobile.compose.AudioPlaybackService;
import org.welraria.stub.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {ShadowMapView.class, Microphone.class})
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For an activity started for a result: the one that asked and its request; and the request that left the app. */
    private final Map<ActivityController<? extends Activity>, Map.Entry<ActivityController<? extends Activity>, Intent>> askedBy = new HashMap<>();
    private Map.Entry<ActivityController<? extends Activity>, Intent> outside;
    private File out;
    private int shot;

    @Test
    public void run() throws Exception {
        out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        try (StandInServer server = StandInServer.start()) {
            Application app = ApplicationProvider.getApplicationContext();
            OnlineWork.start(app);
            AudioDecoder.install();
            Robolectric.setupContentProvider(SharedFiles.class, SharedFiles.AUTHORITY);
            Camera.install(app);
            // media3 binds the app's audio service by class; Robolectric hands that bind no component or binder unless
            // told which service answers, so the app's own service answers it (as in people/ChatTest).
            android.content.ComponentName player = new android.content.ComponentName(app, AudioPlaybackService.class);
            Intent bind = new Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(player);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, player,
                    Robolectric.buildService(AudioPlaybackService.class, bind).create().get().onBind(bind));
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
        Windows.focus(roots());
        Activity activity = current();
        if (step.equals("back")) {
            if (!dialogs().isEmpty()) {
                dialogs().get(0).onBackPressed();
            } else if (activity != null) {
                activity.onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            pause(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4));
            SemanticsNode node = v == null ? composeNode(step.substring(4), SemanticsActions.INSTANCE.getOnClick()) : null;
            if (node != null && node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled())) {
                System.out.println("tap: " + step.substring(4) + " is disabled, nothing happens");
            } else if (node != null) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            } else if (v == null) {
                throw new IllegalArgumentException("no view " + step.substring(4));
            } else {
                tap(v);
            }
        } else if (step.startsWith("long:")) {
            View v = shown(step.substring(5));
            View at = v;
            while (at != null && !at.isLongClickable()) {
                at = at.getParent() instanceof View ? (View) at.getParent() : null;
            }
            (at == null ? v : at).performLongClick();
        } else if (step.startsWith("type:")) {
            String spec = step.substring(5);
            int eq = spec.indexOf('=');
            View v = editText(find(spec.substring(0, eq)));
            SemanticsNode node = v == null ? composeNode(spec.substring(0, eq), SemanticsActions.INSTANCE.getSetText()) : null;
            if (node != null) {
                node.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                        .invoke(new AnnotatedString(spec.substring(eq + 1), List.of(), List.of()));
            } else if (!(v instanceof EditText)) {
                throw new IllegalArgumentException("no text field " + spec.substring(0, eq));
            } else {
                v.requestFocus();
                ((EditText) v).setText(spec.substring(eq + 1));
            }
        } else if (step.startsWith("menu:")) {
            android.view.Menu mode = actionModeMenu(activity.getWindow().getDecorView());
            if (mode != null && mode.findItem(idOf(step.substring(5))) != null) {
                mode.performIdentifierAction(idOf(step.substring(5)), 0);
            } else {
                shadowOf(activity).clickMenuItem(idOf(step.substring(5)));
            }
        } else if (step.startsWith("pick:")) {
            if (outside == null) {
                throw new IllegalArgumentException("no request waits for a file");
            }
            shadowOf(outside.getKey().get()).receiveResult(outside.getValue(), Activity.RESULT_OK,
                    new Intent().setData(SharedFiles.uri(step.substring(5))));
            outside = null;
        } else if (step.startsWith("intent:") || step.startsWith("share:")) {
            String[] parts = step.substring(step.indexOf(':') + 1).split("\\|", 2);
            Intent intent = new Intent(parts[0]);
            if (step.startsWith("share:")) {
                Uri file = SharedFiles.uri(parts[0]);
                intent = new Intent(Intent.ACTION_SEND).setType(ApplicationProvider.getApplicationContext()
                        .getContentResolver().getType(file)).putExtra(Intent.EXTRA_STREAM, file);
            } else if (parts.length > 1) {
                intent.setData(Uri.parse(parts[1]));
            }
            intent.setPackage(ApplicationProvider.getApplicationContext().getPackageName());
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                open(intent);
            }
        } else if (step.startsWith("camera:")) {
            if (outside == null) {
                throw new IllegalArgumentException("no request waits for a picture");
            }
            Camera.take(outside.getKey().get(), outside.getValue(), step.substring(7));
            outside = null;
        } else if (step.equals("allow") || step.equals("deny")) {
            PermissionDialog.answer(stack.peek(), step.equals("allow"));
            outside = null; // the request went to the system's permission dialog, which has answered it
        } else if (step.startsWith("ime:")) {
            View v = editText(find(step.substring(4)));
            SemanticsNode node = v == null ? composeNode(step.substring(4), SemanticsActions.INSTANCE.getOnImeAction()) : null;
            if (node != null) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnImeAction()).getAction().invoke();
            } else if (!(v instanceof TextView)) {
                throw new IllegalArgumentException("no text field " + step.substring(4));
            } else {
                Gestures.ime((TextView) v);
            }
        } else if (step.startsWith("close:")) {
            Gestures.close(find(step.substring(6)));
        } else if (step.startsWith("refresh:")) {
            Gestures.refresh(find(step.substring(8)));
        } else if (step.startsWith("tapat:")) {
            String[] spec = step.substring(6).split("[=,]");
            Gestures.tapAt(shown(spec[0]), Float.parseFloat(spec[1]), Float.parseFloat(spec[2]));
        } else if (step.startsWith("swipe:")) {
            String[] spec = step.substring(6).split("=");
            Gestures.swipe(shown(spec[0]), spec[1]);
        } else if (step.startsWith("scroll:")) {
            if (Gestures.scroll(roots(), () -> find(step.substring(7))) == null) {
                throw new IllegalArgumentException("no list shows " + step.substring(7));
            }
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * Clicks the view or the nearest clickable view holding it; a row of a list (such as a dialog's choices) is chosen
     * through its AdapterView, before the list itself is reached. A disabled view on the way does nothing.
     */
    private static void tap(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (!at.isEnabled()) {
                System.out.println("tap: " + at + " is disabled, nothing happens");
                return;
            }
            if (at.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
            if (at.isClickable()) {
                at.performClick();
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
        open(intent, -1);
    }

    /** Starts the activity of the intent; with a request code of 0 or more its result goes back to the current one. */
    private void open(Intent request, int requestCode) throws ClassNotFoundException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = request;
        if (intent.getComponent() == null) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null) {
                intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println((intent.getComponent() == null ? "nothing here handles " : "leaves the app: ") + intent);
            if (requestCode >= 0 && !stack.isEmpty()) {
                outside = new java.util.AbstractMap.SimpleEntry<>(stack.peek(), request);
            }
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().close();
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        android.content.pm.ActivityInfo info = null;
        try {
            info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
            // not declared: started as a standard activity
        }
        // Any launch mode other than standard, or a SINGLE_TOP or CLEAR_TOP flag, reuses the first
        // live instance of the class anywhere in the stack: those above it are destroyed and it
        // gets the intent through newIntent. Android reuses a singleTop activity, or one started
        // with SINGLE_TOP, only when it is already on top. With CLEAR_TOP alone on a standard
        // activity, Android finishes that instance too and creates a new one.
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
        if (requestCode >= 0 && previous != null) {
            askedBy.put(controller, new java.util.AbstractMap.SimpleEntry<>(previous, request));
        }
        stack.push(controller);
        controller.setup();
    }

    /** Runs the main looper and background work until the app is quiet, following started and finished activities. */
    private void settle() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            if (next != null) {
                shadowOf(app).getNextStartedActivity(); // the same start, in the list without request codes
                open(next.intent, next.requestCode);
                round = 0;
                continue;
            }
            ActivityController<? extends Activity> finished = null;
            for (ActivityController<? extends Activity> c : stack) {
                finished = c.get().isFinishing() ? c : finished;
            }
            if (finished != null) {
                // a finished activity anywhere in the task is destroyed; its result goes back to the one that asked
                boolean top = finished == stack.peek();
                stack.remove(finished);
                finished.close();
                if (top && !stack.isEmpty()) {
                    stack.peek().restart();
                }
                Map.Entry<ActivityController<? extends Activity>, Intent> asked = askedBy.remove(finished);
                if (asked != null && stack.contains(asked.getKey()) && !asked.getKey().get().isFinishing()) {
                    shadowOf(asked.getKey().get()).receiveResult(asked.getValue(),
                            shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
                }
                if (top && !stack.isEmpty()) {
                    stack.peek().resume();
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

    /** A wait on the phone: real time and Robolectric's clock pass together, 50 ms at a time, so background threads run too. */
    private static void pause(long millis) throws InterruptedException {
        for (long left = millis; left > 0; left -= 50) {
            long slice = Math.min(left, 50);
            Thread.sleep(slice);
            shadowOf(Looper.getMainLooper()).idleFor(slice, TimeUnit.MILLISECONDS);
        }
    }

    /** The dialogs showing over the current activity, top first. */
    private List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && Windows.owner(dialog.getContext()) == current()) {
                showing.add(0, dialog);
            }
        }
        return showing;
    }

    /** The windows a step looks in: those the app shows over the activity (Windows), top first, then the activity. */
    private List<View> roots() {
        return Windows.of(current());
    }

    /** The view find gives; a step that needs one fails without it. */
    private View shown(String spec) {
        View v = find(spec);
        if (v == null) {
            throw new IllegalArgumentException("no view " + spec);
        }
        return v;
    }

    private View find(String spec) {
        for (View root : roots()) {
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
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (bitmap != null) {
                text.append(Windows.isDialog(root) ? "dialog:\n" : "window:\n");
            }
            collect(root, text);
            bitmap = Windows.draw(root, bitmap);
        }
        if (bitmap != null) {
            try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        Files.write(new File(out, name + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("---- " + name + "\n" + text);
    }

    private static void collect(View v, StringBuilder text) {
        if (!v.isShown()) {
            return;
        }
        for (SemanticsNode node : v instanceof ViewRootForTest ? composeNodes(v, new ArrayList<>()) : List.<SemanticsNode>of()) {
            for (String t : texts(node, false)) {
                text.append(t).append('\n');
            }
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

    /** The nodes (merged semantics) of a Compose view inside v. */
    private static List<SemanticsNode> composeNodes(View v, List<SemanticsNode> nodes) {
        if (v instanceof ViewRootForTest && v.isShown()) {
            Deque<SemanticsNode> open = new ArrayDeque<>(List.of(((ViewRootForTest) v).getSemanticsOwner().getRootSemanticsNode()));
            while (!open.isEmpty()) {
                SemanticsNode node = open.pop();
                nodes.add(node);
                List<SemanticsNode> children = new ArrayList<>(node.getChildren());
                java.util.Collections.reverse(children);
                children.forEach(open::push);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                composeNodes(((ViewGroup) v).getChildAt(i), nodes);
            }
        }
        return nodes;
    }

    /** The texts a Compose node shows (with its content descriptions when asked). */
    private static List<String> texts(SemanticsNode node, boolean descriptions) {
        List<String> texts = new ArrayList<>();
        SemanticsConfiguration config = node.getConfig();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            config.get(SemanticsProperties.INSTANCE.getText()).forEach(t -> texts.add(t.getText()));
        }
        if (config.contains(SemanticsProperties.INSTANCE.getEditableText())) {
            texts.add(config.get(SemanticsProperties.INSTANCE.getEditableText()).getText());
        }
        if (descriptions && config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            texts.addAll(config.get(SemanticsProperties.INSTANCE.getContentDescription()));
        }
        texts.removeIf(t -> t.trim().isEmpty());
        return texts;
    }

    /**
     * The Compose node of the shown windows that has the action and shows TEXT (text/TEXT: a text or
     * content description), or that sits beside the one showing it (a text field beside its label).
     */
    private SemanticsNode composeNode(String spec, SemanticsPropertyKey<?> action) {
        for (View root : spec.startsWith("text/") ? roots() : List.<View>of()) {
            for (SemanticsNode node : composeNodes(root, new ArrayList<>())) {
                if (texts(node, true).stream().noneMatch(t -> t.trim().equalsIgnoreCase(spec.substring(5)))) {
                    continue;
                }
                List<SemanticsNode> near = new ArrayList<>(List.of(node));
                if (node.getParent() != null) {
                    near.addAll(node.getParent().getChildren());
                }
                for (SemanticsNode candidate : near) {
                    if (candidate.getConfig().contains(action)) {
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    /** The menu of the selection's action bar (an action mode) showing inside v, or null. */
    private static android.view.Menu actionModeMenu(View v) {
        if (v.isShown() && v instanceof ActionMenuView && v.getParent() instanceof ActionBarContextView) {
            return ((ActionMenuView) v).getMenu();
        }
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.view.Menu menu = actionModeMenu(((ViewGroup) v).getChildAt(i));
            if (menu != null) {
                return menu;
            }
        }
        return null;
    }

    /** Another app's side of a file handed to the app (pick:, share:): serves the file by its path, with its type. */
    public static class SharedFiles extends android.content.ContentProvider {
        static final String AUTHORITY = "org.welraria.stub.host.files";

        static Uri uri(String path) {
            File file = new File(path).getAbsoluteFile();
            if (!file.isFile()) {
                throw new IllegalArgumentException("no file " + file);
            }
            return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getPath()).build();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // An extension MimeTypeMap does not know gives null here, unlike androidx
            // FileProvider, which answers application/octet-stream. A share: step then sets a null
            // type on its ACTION_SEND intent.
            return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase(java.util.Locale.ROOT));
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The mode argument is ignored and the file always opens read-only, unlike androidx
            // FileProvider, which opens it in the mode asked for. A caller asking for "w" still
            // gets a read-only descriptor.
            return android.os.ParcelFileDescriptor.open(new File(uri.getPath()), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Unlike androidx FileProvider, which answers OpenableColumns with the file's display
            // name and size, this gives no cursor at all. A reader that queries the name or size
            // gets null back from ContentResolver.query.
            return null; // no columns: a reader goes by the path
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            throw new UnsupportedOperationException("the shared files are read only");
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException("the shared files are read only");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException("the shared files are read only");
        }
    }
}
