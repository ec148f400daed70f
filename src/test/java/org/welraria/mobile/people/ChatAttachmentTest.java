/*
 * Tests photo attachments in the chat compose screen against the rule's server store. Before each
 * test the user is signed in, the chat connection is awaited, and a ComposeNewChatViewModel is
 * opened for a chat with one contact. Its state flow is mirrored into state[0] so that polls can
 * read the latest UI state. Files are shared through FileProvider, so the view model receives
 * content Uris. One test follows a PNG from upload through sending to screening approval; the
 * other checks that a text file is refused without any upload.
 */
package org.welraria.mobile.people;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.SavedStateHandle;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;

import io.getstream.chat.android.client.ChatClient;
import io.getstream.chat.android.client.models.Attachment;
import io.getstream.chat.android.client.models.Message;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.chat.repository.ChatConnectionResult;
import org.welraria.mobile.chat.ui.ChatAuthViewModel;
import org.welraria.mobile.chat.ui.compose.ComposeChatUIState;
import org.welraria.mobile.chat.ui.compose.ComposeNewChatViewModel;
import org.welraria.mobile.chat.ui.compose.ComposeScreenMessage;
import org.welraria.mobile.database.AppDatabase;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.shared.utility.AppExecutors;
import org.welraria.stub.server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Photos attached to a chat message: uploaded, sent with the message, and their screening followed by the polling worker. */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachmentTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    private Application app;
    private ComposeNewChatViewModel compose;
    /**
     * A one-element array lets the observer lambda store into it; it holds the last state emitted.
     */
    private final ComposeChatUIState[] state = new ComposeChatUIState[1];

    /**
     * The view model must have the chat connection up and its channel loaded before any attachment
     * is consumed, so both are awaited here.
     */
    @Before
    public void openChatWithLee() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        org.welraria.mobile.testing.SignIn.pat();
        ChatAuthViewModel auth = new ChatAuthViewModel(app);
        PeopleWait.until(() -> auth.getConnectionUIState().getValue() == ChatConnectionResult.CONNECTED);
        Map<String, Object> extras = new HashMap<>();
        extras.put("cisId", "cis.user.lee");
        extras.put("contact_name", "lee");
        compose = new ComposeNewChatViewModel(app, new SavedStateHandle(extras));
        // observeForever keeps the LiveData active without a lifecycle owner, so every emitted
        // state reaches state[0].
        FlowLiveDataConversions.asLiveData(compose.getState()).observeForever(s -> state[0] = s);
        PeopleWait.until(() -> state[0] != null && !state[0].getLoadingChannel());
    }

    /**
     * Writes bytes to a file in the cache dir and returns its Uri under the photoprovider
     * authority. getUriForFile throws if the file lies outside that provider's roots.
     */
    private Uri shared(String name, byte[] bytes) throws Exception {
        // FileProvider caches its roots statically per authority; each test has its own data dir, so
        // drop the roots an earlier test of this class resolved.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        Uri uri = FileProvider.getUriForFile(app, "org.welraria.memories.photoprovider", file);
        return uri;
    }

    @Test
    public void photoIsUploadedSentAndItsScreeningFollowed() throws Exception {
        compose.consumeImageUris(List.of(shared("lake.png", Base64.decode(PNG, Base64.DEFAULT))));
        // The attachment is ready once its loading extra is gone; its id extra then names the
        // upload in the server store.
        PeopleWait.until(() -> state[0].getAttachments().size() == 1 && !state[0].getAttachments().get(0).getExtraData().containsKey("loading"));
        String id = (String) state[0].getAttachments().get(0).getExtraData().get("id");
        // The owner and content type confirm that the upload was stored as the signed-in user's
        // PNG.
        Store.ChatAttachment uploaded = stand.server.store.chatAttachment(id);
        assertEquals("cis.user.pat", uploaded.ownerCisId);
        assertEquals("image/png", uploaded.contentType);

        compose.updateNewMessage("The lake");
        compose.sendMessage();
        // Sending gives the state a channel id and clears the pending attachments.
        PeopleWait.until(() -> state[0].getChannelId() != null && state[0].getAttachments().isEmpty());
        // The screen empties before the message is stored on the IO thread; wait for the stored message.
        PeopleWait.until(() -> !ChatClient.instance().channel(state[0].getChannelId()).watch().execute().data().getMessages().isEmpty());
        List<Message> sent = ChatClient.instance().channel(state[0].getChannelId()).watch().execute().data().getMessages();
        // The channel is new, so the sent message must be its only one.
        assertEquals(1, sent.size());
        assertEquals("The lake", sent.get(0).getText());
        Attachment attached = sent.get(0).getAttachments().get(0);
        assertEquals(id, attached.getExtraData().get("id"));
        // The attachment carries the upload id and the ARTIFACT_STORE service type, which tie the
        // message to the stored upload.
        assertEquals("ARTIFACT_STORE", attached.getExtraData().get("serviceType"));

        // Screening approves the upload; the polling worker ends and the stored state follows.
        stand.server.store.setAttachmentScreeningState(id, "APPROVED");
        // The work is named after the attachment id; the last WorkInfo in the list is the one
        // whose final state is checked.
        List<WorkInfo> work = PeopleWait.workFinished(app, "ArtifactAttachmentScreeningStatePollingWorker:" + id, 40);
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(work.size() - 1).getState());
        // The local chat_attachment row is keyed by the upload id in fileName, and it must now
        // hold the approved state.
        try (Cursor c = AppDatabase.getInstance(app, new AppExecutors()).getOpenHelper().getReadableDatabase()
                .query("SELECT screeningState FROM chat_attachment WHERE fileName = ?", new Object[]{id})) {
            assertTrue(c.moveToFirst());
            assertEquals("APPROVED", c.getString(0));
        }
    }

    @Test
    public void nonImageIsRefusedWithMessageAndNoAttachment() throws Exception {
        // Plain text under a .txt name is not an image, so the view model must refuse it.
        compose.consumeImageUris(List.of(shared("notes.txt", "not a photo".getBytes())));
        PeopleWait.until(() -> !state[0].getMessages().isEmpty());
        // Exactly one message, UNSUPPORTED_FILE_TYPE, must be shown.
        assertEquals(List.of(ComposeScreenMessage.UNSUPPORTED_FILE_TYPE), state[0].getMessages());
        PeopleWait.until(() -> state[0].getAttachments().isEmpty());
        // Nothing must have been uploaded to the server.
        assertTrue(stand.server.store.chatAttachments.isEmpty());
    }
}
