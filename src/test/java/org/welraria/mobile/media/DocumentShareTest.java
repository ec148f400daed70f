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
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.PdfViewerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 5: the document viewer's Share sends a link to the document to the chosen app. (A class of its own: FileProvider keeps the first test's folders.) */
@RunWith(RobolectricTestRunner.class)
public class DocumentShareTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void documentViewerSharesALinkToTheDocument() throws Exception {
        // an app on the phone that takes shared images
        Application app = ApplicationProvider.getApplicationContext();
        ComponentName mail = MediaScreen.installMailApp("image/*");

        PdfViewerActivity viewer = MediaScreen.openFromMyMemories("Letter from Grandpa", PdfViewerActivity.class);
        Intent shared = MediaScreen.shareWithFirstApp(viewer, R.id.action_share);
        assertNotNull("choosing the app shares the document", shared);
        assertEquals(mail, shared.getComponent());
        String link = CloudManager.getInstance(app).getBaseUrl() + "/photos/artifacts/"
                + stand.server.store.memories.titled("Letter from Grandpa").id;
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        // Only containment of the link is checked, so other words may surround it; the text itself
        // serves as the failure message.
        assertTrue(text, text != null && text.contains(link));
    }
}
