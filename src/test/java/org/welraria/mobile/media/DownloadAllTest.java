/*
 * Confirms the download-memories dialog on the memories list and runs the work tagged
 * DOWNLOAD_ALL_MEMORIES until the app's notification text starts with the download-complete
 * string. It then checks the server's request log for GETs of the photo's file and of the
 * document's image sizes.
 */
package org.welraria.mobile.media;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.dialog.DownloadMemoriesConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 7: confirming "Download memories" fetches every memory and reports progress in one notification. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAllTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Finds the active notification whose tag is the download_memories string followed by the
     * user's pid. It returns that notification's text, an empty string when there is none, or null
     * when no such notification exists, so a wait can tell "not posted" from "posted without
     * text".
     */
    private String downloadText() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        String tag = app.getString(R.string.download_memories) + FSUser.getInstance(app).getPid();
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (tag.equals(n.getTag())) {
                CharSequence text = n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
                return text == null ? "" : text.toString();
            }
        }
        return null;
    }

    @Test
    public void confirmedDownloadFetchesTheMemoriesAndNotifiesCompletion() throws Exception {
        SignIn.pat();
        MemoriesActivity list = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        DownloadMemoriesConfirmDialog.createInstance(null, "Pat Example")
                .show(list.getSupportFragmentManager(), DownloadMemoriesConfirmDialog.TAG_DOWNLOAD_MEMORIES_DIALOG);
        MediaScreen.confirmLatestDialog();
        String done = app.getString(R.string.notify_content_download_complete);
        // Checking for null first means startsWith is never called on a missing notification.
        boolean completed = MediaScreen.waitForWork("DOWNLOAD_ALL_MEMORIES", () -> downloadText() != null && downloadText().startsWith(done));
        // The failure message includes the last text, the work infos and every server request, to
        // show where the download stopped.
        assertTrue("the notification reports completion, last: " + downloadText() + " work: "
                        + androidx.work.WorkManager.getInstance(app).getWorkInfosByTag("DOWNLOAD_ALL_MEMORIES").get()
                        + " requests: " + stand.server.requests(), completed);
        List<String> asked = new ArrayList<>(stand.server.requests());
        // Each fragment is /artifacts/<id>/ with a trailing slash, so only sub-paths under that
        // one artifact match.
        String photo = "/artifacts/" + stand.server.store.memories.titled("Grandma's garden").id + "/";
        String document = "/artifacts/" + stand.server.store.memories.titled("Letter from Grandpa").id + "/";
        assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.startsWith("GET") && r.contains(photo) && !r.endsWith("/artifacts")));
        // The document must be fetched at a path ending in thumb, mobile, square or icon.
        assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.startsWith("GET") && r.contains(document) && r.matches(".*/(thumb|mobile|square|icon)$")));
    }
}
