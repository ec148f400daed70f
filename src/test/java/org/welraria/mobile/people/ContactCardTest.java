/*
 * Covers the contact card dialog against the server the rule runs. Each test signs in, shows
 * ContactCardDialog on a bare themed FragmentActivity, and polls its views with await while the
 * main looper and background work run. Contact changes are checked on the card's label and in the
 * server's store, which is read under the store's lock. The message-button test sets remote-config
 * kill switches before each new card, then reads the intent the tap started to see which screen
 * was chosen. Another test reaches the card from a memory's audio viewer, as a person would.
 */
package org.welraria.mobile.people;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.chip.Chip;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.welraria.mobile.chat.ui.compose.ComposeNewChatActivity;
import org.welraria.mobile.contributor.ContributorModel;
import org.welraria.mobile.contributor.ContributorRepository;
import org.welraria.mobile.domain.UserMessage;
import org.welraria.mobile.memories.ui.activity.MemoriesFindActivity;
import org.welraria.mobile.messages.ComposeMessageActivity;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.ScreenSteps;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.AudioViewActivity;
import org.welraria.mobile.ui.dialog.ContactCardDialog;
import org.welraria.mobile.utility.FirebaseConfigUtils;
import org.welraria.shared.utility.AppExecutors;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The contact card of a contributor: opened from a memory, who it is, add/remove contact, and the hand-on to chat or messages. */
@RunWith(RobolectricTestRunner.class)
public class ContactCardTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private Application app;
    private ContributorModel lee;

    @Before
    public void signIn() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        PeopleWait.signIn("pat", "secret1");
        // Loads lee's full contributor record once, for the tests that hand the card a complete
        // model.
        lee = new ContributorRepository(app, new AppExecutors()).getContributor("cis.user.lee");
        assertNotNull(lee);
    }

    @Test
    public void cardShowsContributorAndRemovesThenAddsContact() {
        FragmentActivity activity = host();
        ContactCardDialog card = open(activity, new UserMessage(lee, null, null, null, null, false));
        View view = card.requireView();
        TextView name = view.findViewById(R.id.profile_name);
        TextView action = view.findViewById(R.id.contact_action_label);
        // The label reads Remove contact because lee starts out among pat's contacts.
        await(() -> "Lee Sample".equals(name.getText().toString()) && "Remove contact".equals(action.getText().toString()));

        removeContact(card);
        // Waits for both the store and the label, so the change reached the server and the card
        // redrew.
        await(() -> !contactsOfPat().contains("cis.user.lee") && "Add contact".equals(action.getText().toString()));

        // Adding is awaited straight after the click, with no confirmation step handled.
        view.findViewById(R.id.contact_action_container).performClick();
        await(() -> contactsOfPat().contains("cis.user.lee") && "Remove contact".equals(action.getText().toString()));
    }

    @Test
    public void cardKeepsTheLookedUpContributorAfterAContactChange() {
        // Handed on as a memory's viewer does: the contact name only; the card looks up the rest.
        ContributorModel handedOn = new ContributorModel(lee.getCisUserId(), lee.getContributorId(), "lee", null, null, null,
                null, null, false, false, true, null, null);
        ContactCardDialog card = open(host(), new UserMessage(handedOn, null, null, null, null, false));
        View view = card.requireView();
        TextView name = view.findViewById(R.id.profile_name);
        TextView action = view.findViewById(R.id.contact_action_label);
        await(() -> "Lee Sample".equals(name.getText().toString()) && "Remove contact".equals(action.getText().toString()));

        removeContact(card);
        await(() -> "Add contact".equals(action.getText().toString()));
        // Checked after the change, so the card must keep the looked-up name rather than fall back
        // to the handed-on "lee".
        assertEquals("Lee Sample", name.getText().toString());
    }

    @Test
    public void memoryContributorNameOpensTheContactCard() {
        // lee finds pat's recording; its viewer names pat, and a tap on the name opens pat's contact card.
        PeopleWait.signIn("lee", "secret2");
        // Signing in as lee first, so the search finds another contributor's memory.
        MemoriesFindActivity find = Robolectric.buildActivity(MemoriesFindActivity.class).setup().get();
        ((Chip) find.findViewById(R.id.memories_find_text_chip)).setChecked(true);
        EditText input = find.findViewById(R.id.memories_find_input_value);
        input.setText("humming");
        // The search action sends the query as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = find.findViewById(R.id.person_detail_memories_grid_view);
        await(() -> ScreenSteps.itemWithText(find, results, "Grandma humming") != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the list's double-tap guard
        ScreenSteps.itemWithText(find, results, "Grandma humming").performClick();
        idle();
        // The tap only records a start; the viewer is built from that intent.
        AudioViewActivity viewer = Robolectric.buildActivity(AudioViewActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
        TextView contributor = viewer.findViewById(R.id.audio_player_contributor);
        await(() -> "pat".equals(contributor.getText().toString()));
        contributor.performClick();
        idle();
        ContactCardDialog card = (ContactCardDialog) viewer.getSupportFragmentManager().findFragmentByTag("MessagingDialog.FRAGMENT_TAG");
        assertNotNull("the contact card opens", card);
        TextView name = card.requireView().findViewById(R.id.profile_name);
        await(() -> "Pat Example".equals(name.getText().toString()));
    }

    @Test
    public void messageButtonFollowsKillSwitches() {
        FragmentActivity activity = host();
        // Both switches off: chat.
        assertEquals(ComposeNewChatActivity.class.getName(), tapMessage(activity, false, false).getComponent().getClassName());
        // Chat killed, messaging open: the older message screen.
        assertEquals(ComposeMessageActivity.class.getName(), tapMessage(activity, true, false).getComponent().getClassName());
        // Both killed: no message button.
        setSwitches(true, true);
        // Both switches are set before this card opens, so it reads both as killed.
        ContactCardDialog card = open(activity, new UserMessage(lee, null, null, null, null, false));
        assertEquals(View.GONE, card.requireView().findViewById(R.id.message_container).getVisibility());
    }

    private Intent tapMessage(FragmentActivity activity, boolean chatKilled, boolean messagingKilled) {
        // Switches go in before the card opens, so each new card reads the values for this case.
        setSwitches(chatKilled, messagingKilled);
        ContactCardDialog card = open(activity, new UserMessage(lee, null, null, null, null, false));
        View message = card.requireView().findViewById(R.id.message_container);
        assertEquals(View.VISIBLE, message.getVisibility());
        message.performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The start may be recorded on the host activity or on the application, depending on the
        // context the card starts from, so both are checked.
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // Chat gets the contributor's CIS id as its own extra; the older message screen gets the
        // whole UserMessage as a parcelable, whose contributor holds the id.
        String cisId = next.hasExtra(ComposeNewChatActivity.CIS_ID) ? next.getStringExtra(ComposeNewChatActivity.CIS_ID)
                : ((UserMessage) next.getParcelableExtra("ComposeMessageActivity.USER_MESSAGE_KEY")).getContributorModel().getCisUserId();
        assertEquals("cis.user.lee", cisId);
        return next;
    }

    private static void setSwitches(boolean chatKilled, boolean messagingKilled) {
        Map<String, Object> values = new HashMap<>();
        values.put("chat_kill_switch", chatKilled);
        values.put("messaging_kill_switch", messagingKilled);
        // Hands the values to Firebase Remote Config, then FirebaseConfigUtils fetches and
        // activates them, with no completion callback.
        FirebaseRemoteConfig.getInstance().setRemoteValues(values);
        FirebaseConfigUtils.INSTANCE.fetchAndActivate(null);
    }

    /** Taps the card's Remove contact and confirms it. */
    private static void removeContact(ContactCardDialog card) {
        card.requireView().findViewById(R.id.contact_action_container).performClick();
        // Runs the queued fragment transaction, so the confirmation dialog exists as a child
        // fragment of the card.
        idle();
        // orElseThrow fails the test when no RemoveContactDialog was shown.
        DialogFragment confirm = (DialogFragment) card.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof org.welraria.mobile.contacts.RemoveContactDialog).findFirst().orElseThrow();
        ((AlertDialog) confirm.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private Set<String> contactsOfPat() {
        // Copies under the store's lock, so the set is not read while the server changes it; with
        // no entry for pat the result is an empty set.
        synchronized (stand.server.store) {
            return Set.copyOf(stand.server.store.contacts.getOrDefault("cis.user.pat", Set.of()));
        }
    }

    private FragmentActivity host() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup runs onCreate, so the card's views inflate with the
        // Memories theme's attributes.
        controller.get().setTheme(org.welraria.mobile.memories.R.style.Theme_FSMaterial_Memories);
        return controller.setup().get();
    }

    private static ContactCardDialog open(FragmentActivity activity, UserMessage message) {
        // show() only queues the fragment transaction; idling commits it, so requireView works
        // once this returns.
        ContactCardDialog card = ContactCardDialog.Companion.createInstance(message);
        card.show(activity.getSupportFragmentManager(), ContactCardDialog.FRAGMENT_TAG);
        idle();
        return card;
    }

    private static void idle() {
        // Runs the main looper's due tasks without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) {
        // Up to 600 rounds: run the main looper, check, then sleep 50 ms of real time so
        // background threads and the server can move on.
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 10 s");
    }
}
