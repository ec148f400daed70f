package org.welraria.mobile.media;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.memories.ui.activity.SelectPhotoActivity;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.AgreementActivity;
import org.welraria.stub.server.MemoriesStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: add a document through the list's add button, and share a PDF into the app. */
@RunWith(RobolectricTestRunner.class)
public class AddMemoryTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    private File pdf(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        String body = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [] /Count 0 >> endobj\n"
                + "% " + text + "\ntrailer << /Root 1 0 R >>\n%%EOF\n";
        Files.write(f.toPath(), body.getBytes(StandardCharsets.US_ASCII));
        return f;
    }

    private int count(String cisId, String category) {
        return stand.server.store.memories.artifactsOf(cisId, category).size();
    }

    private int pdfCount() {
        return stand.server.store.memories.artifactsOf("cis.user.pat", "PDF").size();
    }

    private MemoriesStore.Artifact newest(String category) {
        java.util.List<MemoriesStore.Artifact> list = stand.server.store.memories.artifactsOf("cis.user.pat", category);
        return list.isEmpty() ? null : list.get(0);
    }

    private Intent startedFor(Activity from, Class<?> expected) {
        MediaScreen.idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void addButtonAgreementGalleryUploadsTheDocument() throws Exception {
        SignIn.as("lee", "secret2"); // no uploads yet, so the submitter agreement is asked for
        SettingsManagerFactory.getInstance(app).setSubmitterAgreementAccepted(false); // the device flag of an earlier test's user
        int before = count("cis.user.lee", "PDF");
        MemoriesActivity list = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        MediaScreen.pause();
        list.onClick(3); // the add button's "Add document" item

        Intent agreementIntent = startedFor(list, AgreementActivity.class);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, agreementIntent).setup().get();
        agreement.findViewById(R.id.agreement_agree_btn).performClick();
        assertTrue(agreement.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        shadowOf(list).receiveResult(agreementIntent, Activity.RESULT_OK, null);

        Intent selectIntent = startedFor(list, SelectPhotoActivity.class);
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, selectIntent).setup().get();
        ListView sources = select.findViewById(R.id.select_photo_list_view);
        MediaScreen.layout(select);
        String gallery = select.getString(R.string.add_photo_gallery);
        boolean clicked = false;
        for (int i = 0; i < sources.getChildCount(); i++) {
            if (viewHolds(sources.getChildAt(i), gallery)) {
                sources.performItemClick(sources.getChildAt(i), i, sources.getItemIdAtPosition(i));
                clicked = true;
                break;
            }
        }
        assertTrue("the gallery source is offered", clicked);
        Intent chooser = shadowOf(select).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        File picked = pdf(new File(app.getCacheDir(), "picked"), "will.pdf", "the will");
        shadowOf(select).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setDataAndType(Uri.fromFile(picked), "application/pdf"));
        assertTrue("the document reaches the server", MediaScreen.waitForWork(org.welraria.mobile.artifact.ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID, () -> count("cis.user.lee", "PDF") == before + 1));
        assertEquals("will.pdf", stand.server.store.memories.artifactsOf("cis.user.lee", "PDF").get(0).originalFilename);
        assertTrue("the select screen closes", MediaScreen.waitFor(select::isFinishing));
    }

    private static boolean viewHolds(android.view.View v, String text) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().equals(text);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (viewHolds(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
