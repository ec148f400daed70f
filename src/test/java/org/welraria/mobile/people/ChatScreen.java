/*
 * Test helpers that work the chat's Compose UI through the view tree and the semantics tree.
 * Lookups walk every shown Compose root in an activity's windows breadth first and match nodes by
 * exact text or content description. find then moves to the nearest node that has the needed
 * action. Waiting goes through until, which lays out a frame before each check, so sliding sheets
 * and new state are visible to the lookups. open keeps one AudioPlaybackService controller in a
 * static field across tests and destroys the previous one before binding a new one.
 */
package org.welraria.mobile.people;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;

import io.getstream.chat.android.client.ChatClient;
import io.getstream.chat.android.client.channel.ChannelClient;
import io.getstream.chat.android.client.models.Message;

import org.robolectric.Robolectric;
import org.welraria.mobile.chat.ui.compose.ComposeNewChatActivity;
import org.welraria.mobile.contributor.ContributorModel;
import org.welraria.mobile.contributor.ContributorRepository;
import org.welraria.mobile.domain.UserMessage;
import org.welraria.mobile.shared.R;
import org.welraria.shared.utility.AppExecutors;
import org.welraria.stub.host.Windows;
import org.welraria.stub.server.Store;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The chat's Compose screens as a person uses them: nodes found by what they show, tapped with a finger, typed into. */
final class ChatScreen {
    /** The app's audio service answering the chat screen's bind, in this JVM's latest test. */
    private static org.robolectric.android.controller.ServiceController<org.welraria.mobile.compose.AudioPlaybackService> playerService;

    private ChatScreen() {
    }

    /** The intent the contact card sends to chat with lee, with the text to start from (or null). */
    static Intent chatWithLee(Application app, String text) {
        // The intent comes from the app's own starter, called on a blank host activity, so its
        // extras are the ones the app itself puts there.
        ContributorModel lee = new ContributorRepository(app, new AppExecutors()).getContributor("cis.user.lee");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeNewChatActivity.Companion.startComposeNewChatActivity(host, new UserMessage(lee, null, null, null, text, false));
        // Robolectric records the start instead of launching it, so the intent is read back from
        // the host's shadow.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        shadowOf(host).getNextStartedActivityForResult(); // the same start, in the list with request codes
        return intent;
    }

    /** Opens the chat screen of the intent. */
    static ComposeNewChatActivity open(Application app, Intent intent) {
        // The screen's audio player binds AudioPlaybackService; Robolectric hands a bound connection a null
        // component and binder unless told which service answers, so bind it to the app's own service.
        android.content.ComponentName player = new android.content.ComponentName(app, org.welraria.mobile.compose.AudioPlaybackService.class);
        Intent bind = new Intent(androidx.media3.session.MediaSessionService.SERVICE_INTERFACE).setComponent(player);
        if (playerService != null) {
            playerService.destroy(); // media3 keeps its session ids in static state: free the earlier test's
        }
        // create() runs only onCreate; this controller's instance answers the bind below, and the
        // next open destroys it.
        playerService = Robolectric.buildService(org.welraria.mobile.compose.AudioPlaybackService.class, bind).create();
        // From here on, any bindService for that component receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(player, playerService.get().onBind(bind));
        // setup() runs create, start and resume, so the Compose content is set and can be laid out
        // by the first frame.
        return Robolectric.buildActivity(ComposeNewChatActivity.class, intent).setup().get();
    }

    /** Opens the chat with lee, with nothing typed, once its send button shows. */
    static ComposeNewChatActivity openWithLee(Application app) {
        ComposeNewChatActivity chat = open(app, chatWithLee(app, null));
        String send = app.getString(R.string.content_description_send_message);
        // A clickable send node is taken as the sign that the screen has composed its input row.
        until(() -> find(chat, send, SemanticsActions.INSTANCE.getOnClick()) != null);
        return chat;
    }

    /** The message with the text in the direct channel the server made for pat and lee, once it arrives. */
    static Message sent(Store store, String text) {
        // Waits until the store holds exactly one channel and takes it as the direct channel; any
        // other count keeps it waiting.
        until(() -> store.chatChannels.size() == 1);
        Store.ChatChannel channel = store.chatChannels.values().iterator().next();
        // The chat client addresses a channel by its cid, which is the type and id joined by a
        // colon.
        ChannelClient chat = ChatClient.instance().channel(channel.type + ":" + channel.id);
        // watch().execute() blocks until the chat client answers, so each check reads the
        // channel's messages afresh until one has exactly this text.
        until(() -> chat.watch().execute().data().getMessages().stream().anyMatch(m -> text.equals(m.getText())));
        // Queries once more and returns the first message with equal text; the wait has already
        // shown one exists.
        return chat.watch().execute().data().getMessages().stream().filter(m -> text.equals(m.getText())).findFirst().get();
    }

    /**
     * Lets 20 ms pass on the main looper, then lays out what changed in every Compose window, as the frame a phone
     * draws would (Robolectric draws no frames; a sheet moves as it slides only when laid out).
     */
    private static void frame() {
        // Moves the looper's clock 20 ms and runs everything due by then, so animations and
        // delayed posts advance one step per frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Breadth first over each window's views, stopping at Compose roots, whose content
            // Compose measures itself.
            List<View> open = new ArrayList<>(List.of(root));
            while (!open.isEmpty()) {
                View v = open.remove(0);
                if (v instanceof ViewRootForTest) {
                    ((ViewRootForTest) v).measureAndLayoutForTest();
                } else if (v instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                        open.add(((ViewGroup) v).getChildAt(i));
                    }
                }
            }
        }
    }

    /** Lets frames and the app's work run until the condition holds; fails after about 15 s. */
    static void until(BooleanSupplier condition) {
        // Each poll lays out a frame first, so the condition sees the screen as it would be drawn.
        PeopleWait.until(() -> {
            frame();
            return condition.getAsBoolean();
        });
    }

    /** Lets frames and the app's work run for about a second. */
    static void settle() {
        // Twenty rounds of 20 ms of looper time plus 30 ms of real sleep come to about one second;
        // the sleeps let background threads run.
        for (int i = 0; i < 20; i++) {
            frame();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt ends the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** A node of the activity's windows, top first, and the Compose view it is in. */
    static final class Node {
        final View view;
        final SemanticsNode node;

        Node(View view, SemanticsNode node) {
            this.view = view;
            this.node = node;
        }

        boolean enabled() {
            // A node counts as enabled unless its semantics carry the Disabled property.
            return !node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled());
        }
    }

    /** Whether a window of the activity shows the text (or content description). */
    static boolean shows(Activity activity, String text) {
        // Matching uses List.contains, so the text must equal a node's text or description
        // exactly; a substring does not count.
        return Windows.of(activity).stream().anyMatch(root -> nodes(root, new ArrayList<>()).stream()
                .anyMatch(shown -> texts(shown.node.getConfig()).contains(text)));
    }

    /** The node showing the text (or content description) that has the action, or one beside or above it; null if none. */
    static Node find(Activity activity, String text, SemanticsPropertyKey<?> action) {
        for (View root : Windows.of(activity)) {
            for (Node shown : nodes(root, new ArrayList<>())) {
                if (!texts(shown.node.getConfig()).contains(text)) {
                    continue;
                }
                // Candidates come in this order: the shown node, then its ancestors from nearest
                // to root, then its siblings. The first with the action wins, so a Text inside a
                // Button resolves to the Button, and a clickable ancestor beats a clickable
                // sibling.
                List<SemanticsNode> near = new ArrayList<>(List.of(shown.node));
                for (SemanticsNode up = shown.node.getParent(); up != null; up = up.getParent()) {
                    near.add(up);
                }
                // The root has no parent and so no siblings to add.
                if (shown.node.getParent() != null) {
                    near.addAll(shown.node.getParent().getChildren());
                }
                for (SemanticsNode candidate : near) {
                    if (candidate.getConfig().contains(action)) {
                        return new Node(shown.view, candidate);
                    }
                }
            }
        }
        return null;
    }

    /** The clickable node showing the text; fails when the screen shows none. */
    static Node clickable(Activity activity, String text) {
        Node node = find(activity, text, SemanticsActions.INSTANCE.getOnClick());
        assertNotNull("the screen shows " + text, node);
        return node;
    }

    /** A finger taps the middle of the node showing the text. */
    static void tap(Activity activity, String text) {
        // a finger reaches the node once it is on screen (a sheet slides in first)
        until(() -> {
            Node shown = clickable(activity, text);
            // A node whose bottom edge lies below its Compose view's height is still sliding in,
            // and a touch there would miss it.
            return shown.node.getBoundsInRoot().getBottom() <= shown.view.getHeight();
        });
        Node node = clickable(activity, text);
        Rect bounds = node.node.getBoundsInRoot();
        // Bounds are floats in root pixels; a node from 100 to 300 across gets its tap at x 200.
        float x = (bounds.getLeft() + bounds.getRight()) / 2, y = (bounds.getTop() + bounds.getBottom()) / 2;
        // Both events share this down time, which marks them as one gesture.
        long down = SystemClock.uptimeMillis();
        node.view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the finger for 50 ms of looper time, far short of a long press, and lets the
        // down's work run before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        node.view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Types the value into the text field the label names, as the keyboard does. */
    static void type(Activity activity, String label, String value) {
        Node field = find(activity, label, SemanticsActions.INSTANCE.getSetText());
        assertNotNull("a text field " + label, field);
        // Calls the field's SetText action with a plain AnnotatedString that has no spans,
        // replacing its text with the whole value at once instead of sending key events.
        field.node.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                .invoke(new AnnotatedString(value, List.of(), List.of()));
    }

    private static List<Node> nodes(View v, List<Node> out) {
        // Only shown Compose roots count, so hidden windows are skipped; each root's semantics
        // tree is walked breadth first.
        if (v instanceof ViewRootForTest && v.isShown()) {
            List<SemanticsNode> open = new ArrayList<>(List.of(((ViewRootForTest) v).getSemanticsOwner().getRootSemanticsNode()));
            while (!open.isEmpty()) {
                SemanticsNode node = open.remove(0);
                out.add(new Node(v, node));
                open.addAll(node.getChildren());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                nodes(((ViewGroup) v).getChildAt(i), out);
            }
        }
        // Returns the list it was given, so the recursive calls all add to one result.
        return out;
    }

    private static List<String> texts(SemanticsConfiguration config) {
        List<String> texts = new ArrayList<>();
        // Text holds a list of AnnotatedString pieces, each read as a plain string.
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            config.get(SemanticsProperties.INSTANCE.getText()).forEach(t -> texts.add(t.getText()));
        }
        if (config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            // Content descriptions follow the texts; they are how an icon without text is found.
            texts.addAll(config.get(SemanticsProperties.INSTANCE.getContentDescription()));
        }
        return texts;
    }
}
