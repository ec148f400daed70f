/*
 * Exercises the chat layer under the UI. ChatAuthViewModel connects pat to the chat client, then a
 * ComposeNewChatViewModel built from the contact card's intent loads and sends the drafted text.
 * The server's store and the chat client are then checked for the new direct channel and its
 * message, and a second view model for lee must find that channel again and add a second message.
 * Each view model's state flow is turned into LiveData and observed forever into a one-slot array,
 * which PeopleWait polls. The other test only starts the real activity and waits for it to
 * connect.
 */
package org.welraria.mobile.people;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import io.getstream.chat.android.client.ChatClient;
import io.getstream.chat.android.client.models.Channel;
import io.getstream.chat.android.client.models.Message;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.welraria.mobile.chat.repository.ChatConnectionResult;
import org.welraria.mobile.chat.ui.ChatAuthViewModel;
import org.welraria.mobile.chat.ui.compose.ComposeChatUIState;
import org.welraria.mobile.chat.ui.compose.ComposeNewChatActivity;
import org.welraria.mobile.chat.ui.compose.ComposeNewChatViewModel;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.stub.server.Store;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Chat with a contributor: the compose-new-chat screen connects pat, makes the direct channel with lee and sends. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        org.welraria.mobile.testing.SignIn.pat();
    }

    /** The intent the contact card sends for lee. */
    private Intent chatIntentForLee(String text) {
        return ChatScreen.chatWithLee(app, text);
    }

    /**
     * Copies every intent extra into a map, so the view model gets its arguments through
     * SavedStateHandle as it would from the activity; the intent must carry extras.
     */
    private static ComposeNewChatViewModel composeViewModel(Application app, Intent intent) {
        Map<String, Object> extras = new HashMap<>();
        for (String key : intent.getExtras().keySet()) extras.put(key, intent.getExtras().get(key));
        return new ComposeNewChatViewModel(app, new SavedStateHandle(extras));
    }

    @Test
    public void newChatConnectsCreatesDirectChannelAndSends() {
        Intent intent = chatIntentForLee("Hello Lee");
        // StreamTheme connects the user through ChatAuthViewModel (ChatAuthRepo -> token endpoint -> Stream client).
        ChatAuthViewModel auth = new ChatAuthViewModel(app);
        PeopleWait.until(() -> auth.getConnectionUIState().getValue() == ChatConnectionResult.CONNECTED);
        Store.User pat = stand.server.store.userByCisId("cis.user.pat");
        assertEquals(Store.chatStreamId(pat), ChatClient.instance().getCurrentUser().getId());

        ComposeNewChatViewModel compose = composeViewModel(app, intent);
        // A one-element array lets the observer lambda publish each state; it stays null until the
        // first emission.
        final ComposeChatUIState[] state = new ComposeChatUIState[1];
        FlowLiveDataConversions.asLiveData(compose.getState()).observeForever(s -> state[0] = s);
        // Waits for the channel lookup to end before the draft and channel id are read.
        PeopleWait.until(() -> state[0] != null && !state[0].getLoadingChannel());
        assertEquals("Hello Lee", state[0].getMessage());
        assertEquals(null, state[0].getChannelId());

        compose.sendMessage();
        // Both are needed: a channel id shows the direct channel was made, and the emptied draft
        // shows the send ran.
        PeopleWait.until(() -> state[0].getChannelId() != null && state[0].getMessage().isEmpty());
        String cid = state[0].getChannelId();
        assertTrue(state[0].getMessages().isEmpty());

        Store.ChatChannel channel = stand.server.store.channelByCid(cid);
        assertNotNull(channel);
        // Members are held by CIS id, so the new channel must hold exactly pat and lee.
        assertEquals(java.util.Set.of("cis.user.pat", "cis.user.lee"), channel.members);
        // The draft is cleared before the message is stored on the IO thread: wait for the stored message.
        PeopleWait.until(() -> !ChatClient.instance().channel(cid).watch().execute().data().getMessages().isEmpty());
        Channel streamChannel = ChatClient.instance().channel(cid).watch().execute().data();
        List<String> texts = streamChannel.getMessages().stream().map(Message::getText).collect(Collectors.toList());
        // Exactly one message with the drafted text, so the send was neither lost nor doubled.
        assertEquals(List.of("Hello Lee"), texts);

        // Opening the chat with lee again finds the same channel, and a second message joins it.
        ComposeNewChatViewModel again = composeViewModel(app, chatIntentForLee(null));
        final ComposeChatUIState[] state2 = new ComposeChatUIState[1];
        FlowLiveDataConversions.asLiveData(again.getState()).observeForever(s -> state2[0] = s);
        PeopleWait.until(() -> state2[0] != null && !state2[0].getLoadingChannel());
        assertEquals(cid, state2[0].getChannelId());
        again.updateNewMessage("Second");
        again.sendMessage();
        // Two messages under the same cid show the second send joined the existing channel instead
        // of making another.
        PeopleWait.until(() -> ChatClient.instance().channel(cid).watch().execute().data().getMessages().size() == 2);
    }

    @Test
    public void composeNewChatActivityStarts() {
        Intent intent = chatIntentForLee("Hello Lee");
        ComposeNewChatActivity activity = ChatScreen.open(app, intent);
        // ViewModelProvider on the activity returns the ChatAuthViewModel in the activity's
        // ViewModelStore, so the wait watches the connection that belongs to the screen.
        ChatAuthViewModel auth = new ViewModelProvider(activity).get(ChatAuthViewModel.class);
        PeopleWait.until(() -> auth.getConnectionUIState().getValue() == ChatConnectionResult.CONNECTED);
        assertFalse(activity.isFinishing());
    }
}
