/*
 * Drives memory attachment end to end on a phone-sized screen. The chat's add-attachment sheet
 * starts MemorySelectionActivity for a result. The test builds that picker from the captured
 * intent, picks two memories and saves, then passes the picker's result back to the chat by hand.
 * The message is then sent, and the server's stored copy must carry one memory attachment per
 * pick. ChatScreen does every tap, wait and lookup.
 */
package org.welraria.mobile.people;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import io.getstream.chat.android.client.models.Attachment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.welraria.mobile.chat.ui.attachments.memories.MemorySelectionActivity;
import org.welraria.mobile.chat.ui.compose.ComposeNewChatActivity;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Memories attached to a chat message through the add-attachment sheet's memory picker go with the message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone tall enough that the add-attachment sheet opens in full
public class ChatMemoriesTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void twoMemoriesFromThePickerAreSentWithTheMessage() {
        Application app = ApplicationProvider.getApplicationContext();
        SignIn.pat();
        ComposeNewChatActivity chat = ChatScreen.openWithLee(app);
        ChatScreen.tap(chat, app.getString(R.string.content_description_add_attachment));
        String gallery = app.getString(R.string.chat_attachment_fs_gallery);
        ChatScreen.until(() -> ChatScreen.shows(chat, gallery));
        ChatScreen.tap(chat, gallery);
        // The sheet starts the picker with startActivityForResult, so the request is on the
        // for-result list; null here means no picker was started.
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("the sheet opens the memory picker", request);
        assertEquals(MemorySelectionActivity.class.getName(), request.intent.getComponent().getClassName());

        // Robolectric records started activities rather than launching them, so the picker is
        // built from the very intent the chat sent.
        MemorySelectionActivity picker = Robolectric.buildActivity(MemorySelectionActivity.class, request.intent).setup().get();
        // One title showing means the picker has loaded the server's memories before anything is
        // tapped.
        ChatScreen.until(() -> ChatScreen.shows(picker, "Letter from Grandpa"));
        ChatScreen.tap(picker, "The first tomato");
        ChatScreen.tap(picker, "Letter from Grandpa");
        ChatScreen.until(() -> ChatScreen.clickable(picker, app.getString(R.string.save)).enabled());
        ChatScreen.tap(picker, app.getString(R.string.save));
        // Waits for the picker to finish, so the result code and intent read next are the ones
        // Save produced.
        ChatScreen.until(picker::isFinishing);
        // Delivers the picker's result to the chat as the system would; receiveResult matches the
        // request intent to the request code recorded when the picker was started.
        shadowOf(chat).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ChatScreen.type(chat, app.getString(R.string.chat_compose_message), "Two memories for you");
        String send = app.getString(R.string.content_description_send_message);
        ChatScreen.until(() -> ChatScreen.clickable(chat, send).enabled());
        ChatScreen.tap(chat, send);
        List<Attachment> attached = ChatScreen.sent(stand.server.store, "Two memories for you").getAttachments();
        // Compared as sets of strings, so the picking order does not matter; the ids are turned
        // into strings to match the attachment's extra data.
        assertEquals(Set.of(String.valueOf(stand.server.store.memories.titled("The first tomato").id),
                        String.valueOf(stand.server.store.memories.titled("Letter from Grandpa").id)),
                attached.stream().map(a -> a.getExtraData().get("id")).collect(Collectors.toSet()));
        assertTrue(attached.stream().allMatch(a -> "MEMORY_ARTIFACT".equals(a.getExtraData().get("serviceType"))));
    }
}
