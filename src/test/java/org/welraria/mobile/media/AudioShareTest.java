/*
 * Checks that Share in the audio viewer still works after the session id is replaced with
 * FSUser.DUMMY_SESSION while the viewer is open. The chosen text app must receive the recording's
 * link, built from the cloud base url and the artifact's server id.
 */
package org.welraria.mobile.media;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.manager.CloudManager;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.AudioViewActivity;
import org.welraria.stub.host.AudioDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The audio viewer's Share sends a link to the recording. (A class of its own: a second viewer test in AudioPlaybackTest's JVM finds the database pointing at the first test's downloaded file.) */
@RunWith(RobolectricTestRunner.class)
public class AudioShareTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void afterTheSessionRanOutShareSendsALinkToTheRecording() throws Exception {
        // an app on the phone that takes shared text
        Application app = ApplicationProvider.getApplicationContext();
        // The app is registered for text/plain so that Share has it to list.
        ComponentName mail = MediaScreen.installMailApp("text/plain");

        AudioDecoder.install();
        AudioViewActivity viewer = MediaScreen.openFromMyMemories("Grandma humming", AudioViewActivity.class);
        // the session runs out while the viewer is open; the menu signs the user in again before it shares
        FSUser.getInstance(viewer).setSessionId(FSUser.DUMMY_SESSION);
        // The menu is rebuilt and the looper idled, so the share item is prepared under the
        // replaced session.
        viewer.invalidateOptionsMenu();
        MediaScreen.idle();
        Intent shared = MediaScreen.shareWithFirstApp(viewer, R.id.action_audio_share);
        assertNotNull("choosing the app shares the recording", shared);
        assertEquals(mail, shared.getComponent());
        // The link is base url + /photos/artifacts/ + the artifact id, so id 42 gives
        // base/photos/artifacts/42. The shared text only needs to contain it.
        String link = CloudManager.getInstance(app).getBaseUrl() + "/photos/artifacts/"
                + stand.server.store.memories.titled("Grandma humming").id;
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text != null && text.contains(link));
    }
}
