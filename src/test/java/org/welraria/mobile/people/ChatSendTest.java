/*
 * Checks both sides of the send button in the chat with lee. With nothing typed it is disabled,
 * and a tap reaches no server and shows no failure; after typing it enables and the message
 * arrives.
 */
package org.welraria.mobile.people;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.chat.ui.compose.ComposeNewChatActivity;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The chat's send button: disabled while nothing is typed, so a tap on it sends nothing; once text is typed it sends. */
@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void sendInAnEmptyChatSendsNothing() {
        Application app = ApplicationProvider.getApplicationContext();
        SignIn.pat();
        ComposeNewChatActivity chat = ChatScreen.openWithLee(app);
        String send = app.getString(R.string.content_description_send_message);
        assertFalse(ChatScreen.clickable(chat, send).enabled());
        ChatScreen.tap(chat, send);
        // Gives the app about a second to act on the tap, so the checks below show that nothing
        // was tried rather than that it had no time yet.
        ChatScreen.settle();
        // The direct channel is made when the first message is sent, so an empty channel map shows
        // the tap sent nothing.
        assertTrue(stand.server.store.chatChannels.isEmpty());
        assertFalse(ChatScreen.shows(chat, app.getString(R.string.chat_message_send_failed)));

        ChatScreen.type(chat, app.getString(R.string.chat_compose_message), "Hi Lee");
        // Typing reaches the screen's state asynchronously, so the test waits for the button to
        // enable before tapping.
        ChatScreen.until(() -> ChatScreen.clickable(chat, send).enabled());
        ChatScreen.tap(chat, send);
        assertEquals("Hi Lee", ChatScreen.sent(stand.server.store, "Hi Lee").getText());
    }
}
