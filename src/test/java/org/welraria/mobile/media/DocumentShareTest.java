package org.welraria.mobile.media;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.SubMenu;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.welraria.mobile.manager.CloudManager;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.PdfViewerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the document viewer's Share sends a link to the document to the chosen app. (A class of its own: FileProvider keeps the first test's folders.) */
@RunWith(RobolectricTestRunner.class)
public class DocumentShareTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void documentViewerSharesALinkToTheDocument() throws Exception {
        // an app on the phone that takes shared images
        Application app = ApplicationProvider.getApplicationContext();
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(mail);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addDataType("image/*");
        packages.addIntentFilterForActivity(mail, sends);

        PdfViewerActivity viewer = MediaScreen.openFromMyMemories("Letter from Grandpa", PdfViewerActivity.class);
        Menu menu = ((Toolbar) viewer.findViewById(R.id.common_toolbar)).getMenu();
        // Share in the menu lists the apps to share with, once the share is made
        assertTrue("Share lists the mail app", MediaScreen.waitFor(() -> {
            menu.performIdentifierAction(R.id.action_share, 0);
            SubMenu apps = menu.findItem(R.id.action_share).getSubMenu();
            return apps != null && apps.size() > 0;
        }));
        SubMenu apps = menu.findItem(R.id.action_share).getSubMenu();
        apps.performIdentifierAction(apps.getItem(0).getItemId(), 0);
        Intent shared = shadowOf(viewer).getNextStartedActivity();
        assertNotNull("choosing the app shares the document", shared);
        assertEquals(mail, shared.getComponent());
        String link = CloudManager.getInstance(app).getBaseUrl() + "/photos/artifacts/"
                + stand.server.store.memories.titled("Letter from Grandpa").id;
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text != null && text.contains(link));
    }
}
