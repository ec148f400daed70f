/*
 * Drives ComposeMessageActivity as a user would, signed in as pat and writing to lee, whose model
 * the repository fetches before each test. Each message is opened through the activity's own start
 * helper and sent with the send button. The result is checked in the server store's threads and
 * pending invites, which are copied under the store's lock. A message without a body, or one
 * opened while the messaging kill switch is set in remote config, must leave the store without
 * threads.
 */
package org.welraria.mobile.people;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.contributor.ContributorModel;
import org.welraria.mobile.contributor.ContributorRepository;
import org.welraria.mobile.domain.UserMessage;
import org.welraria.mobile.messages.ComposeMessageActivity;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.utility.FirebaseConfigUtils;
import org.welraria.shared.utility.AppExecutors;
import org.welraria.stub.server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older messaging: compose a message to a contact; MessageSyncWorker sends the thread to the server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private Application app;
    private ContributorModel lee;

    @Before
    public void signIn() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        org.welraria.mobile.testing.SignIn.pat();
        lee = new ContributorRepository(app, new AppExecutors()).getContributor("cis.user.lee");
    }

    private ComposeMessageActivity open(UserMessage message) {
        // A plain set-up Activity is the context that startComposeMessageActivity starts from.
        // Robolectric records the started intent instead of launching it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeMessageActivity.Companion.startComposeMessageActivity(host, message);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Building from the recorded intent hands the compose screen the same extras that the
        // start helper wrote.
        return Robolectric.buildActivity(ComposeMessageActivity.class, intent).setup().get();
    }

    private List<Store.MessageThread> threads() {
        // Copied under the store's lock, so the list cannot change while the test reads it.
        synchronized (stand.server.store) {
            return new ArrayList<>(stand.server.store.threads.values());
        }
    }

    @Test
    public void composedMessageReachesServerThread() {
        // The body is typed into the screen's field before the send button is clicked.
        ComposeMessageActivity activity = open(new UserMessage(lee, "Grandma's photo", "A photo - Grandma", null, null, false));
        ((EditText) activity.findViewById(R.id.user_message_body_value)).setText("Do you know who this is?");
        activity.findViewById(R.id.message_send_button).performClick();
        // The screen finishes after the send, but the thread reaches the server later, so a second
        // wait follows.
        PeopleWait.until(activity::isFinishing);

        PeopleWait.until(() -> threads().size() == 1);
        Store.MessageThread thread = threads().get(0);
        assertEquals("Grandma's photo", thread.subject);
        assertEquals("A photo - Grandma", thread.about);
        // Compared as sets, so the order of participants on the server is not tested.
        assertEquals(java.util.Set.of("cis.user.pat", "cis.user.lee"), new java.util.HashSet<>(thread.participantIds));
        assertEquals(1, thread.messages.size());
        assertEquals("cis.user.pat", thread.messages.get(0).authorId);
        assertEquals("Do you know who this is?", thread.messages.get(0).body);
        // A plain message must not create an invite.
        assertTrue(stand.server.store.pendingInvites.isEmpty());
    }

    @Test
    public void userToUserInviteMarksInvitePending() {
        ComposeMessageActivity activity = open(new UserMessage(lee, "Relationship", null, null, "Please opt in", true));
        activity.findViewById(R.id.message_send_button).performClick();
        // Passes only once the thread exists and the store marks pat's invite to lee as pending.
        PeopleWait.until(() -> threads().size() == 1 && stand.server.store.isInvitePending("cis.user.pat", "cis.user.lee"));
    }

    @Test
    public void killSwitchOrMissingTextSendsNothing() {
        // No body: nothing is sent.
        ComposeMessageActivity activity = open(new UserMessage(lee, "Subject only", null, null, null, false));
        activity.findViewById(R.id.message_send_button).performClick();
        PeopleWait.idle();
        // The screen stays open when nothing was sent.
        assertTrue(!activity.isFinishing());

        // Messaging killed: the screen shows the update instructions instead of the form.
        FirebaseRemoteConfig.getInstance().setRemoteValues(Map.of("messaging_kill_switch", true));
        // The new values are activated before the screen is built, so the screen reads the kill
        // switch as it is created.
        FirebaseConfigUtils.INSTANCE.fetchAndActivate(null);
        ComposeMessageActivity killed = open(new UserMessage(lee, "Subject", null, null, "Body", false));
        assertEquals(1, ((ViewSwitcher) killed.findViewById(R.id.view_switcher)).getDisplayedChild());
        // Neither screen created a thread: the bodiless send was refused, and the killed screen
        // showed no form.
        assertTrue(threads().isEmpty());
    }
}
