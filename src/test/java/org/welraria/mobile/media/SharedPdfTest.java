/*
 * Writes a tiny PDF to the cache dir, shares it into MemoriesActivity through a FileProvider
 * content URI with ACTION_SEND, and follows the app to SelectPhotoActivity until the sync worker
 * uploads it as a document. The @Before hook clears FileProvider's static root cache by
 * reflection, so each test's URI resolves against its own data directory. The second test checks
 * that recreating the list after a share does not start the next screen a second time.
 */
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
import org.robolectric.android.controller.ActivityController;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: a PDF shared into the app is uploaded as a document (own JVM: after an earlier upload the agreement flow differs). */
@RunWith(RobolectricTestRunner.class)
public class SharedPdfTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    @org.junit.Before
    public void dropFileProviderRoots() throws Exception {
        // FileProvider caches its roots statically per authority; each test has its own data dir.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        }
    }

    private File pdf(File dir, String name, String text) throws Exception {
        // mkdirs returns false when the folder already exists; the result is ignored, which is
        // fine on a second call.
        dir.mkdirs();
        File f = new File(dir, name);
        // A minimal PDF: a catalog, an empty page tree, a comment line carrying the text so each
        // file differs, and a trailer. US-ASCII keeps one byte per character.
        String body = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [] /Count 0 >> endobj\n"
                + "% " + text + "\ntrailer << /Root 1 0 R >>\n%%EOF\n";
        Files.write(f.toPath(), body.getBytes(StandardCharsets.US_ASCII));
        return f;
    }

    /**
     * Counts the server's "PDF" category for the account; tests compare it with the count taken
     * before sharing, so earlier uploads don't matter.
     */
    private int pdfCount() {
        return stand.server.store.memories.artifactsOf("cis.user.pat", "PDF").size();
    }

    private MemoriesStore.Artifact newest(String category) {
        java.util.List<MemoriesStore.Artifact> list = stand.server.store.memories.artifactsOf("cis.user.pat", category);
        // Treats the first entry as the newest, which holds only if the store lists newest first.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Idles so pending starts happen, then takes the next started intent and checks its class by
     * name; each call consumes one intent from the shadow's queue.
     */
    private Intent startedFor(Activity from, Class<?> expected) {
        MediaScreen.idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void sharedPdfIsUploadedAsADocument() throws Exception {
        SignIn.pat();
        // With the submitter agreement already accepted, the list goes straight to the picker
        // instead of AgreementActivity.
        SettingsManagerFactory.getInstance(app).setSubmitterAgreementAccepted(true);
        int before = pdfCount();
        File shared = pdf(new File(app.getCacheDir(), "shared"), "deed.pdf", "the deed");
        // The URI resolves only if this authority's roots cover the file; the @Before clear makes
        // them follow this test's cache dir.
        Uri uri = FileProvider.getUriForFile(app, "org.welraria.memories.photoprovider", shared);
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri);
        // The clip data carries the URI as well, so the read-grant flag covers it as on a share
        // from another app.
        share.setClipData(ClipData.newRawUri("", uri));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        MemoriesActivity list = Robolectric.buildActivity(MemoriesActivity.class, share).setup().get();

        Intent selectIntent = startedFor(list, SelectPhotoActivity.class);
        // Running SelectPhotoActivity with the list's intent submits the file; the test needs no
        // clicks on it.
        Robolectric.buildActivity(SelectPhotoActivity.class, selectIntent).setup();
        assertTrue("the shared document reaches the server", MediaScreen.waitForWork(org.welraria.mobile.artifact.ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID, () -> pdfCount() == before + 1));
        // The uploaded file's first content category must be DOCUMENT.
        assertEquals("DOCUMENT", newest("PDF").contentCategories.get(0));
    }

    @Test
    public void turningThePhoneAfterASharedPdfDoesNotTakeItUpAgain() throws Exception {
        SignIn.pat();
        File shared = pdf(new File(app.getCacheDir(), "shared"), "will.pdf", "the will");
        Uri uri = FileProvider.getUriForFile(app, "org.welraria.memories.photoprovider", shared);
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri);
        share.setClipData(ClipData.newRawUri("", uri));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ActivityController<MemoriesActivity> list = Robolectric.buildActivity(MemoriesActivity.class, share).setup();
        MediaScreen.idle();
        // getNextStartedActivity removes the intent it returns, so the null check below sees only
        // starts made after recreate.
        assertNotNull("the share is taken up", shadowOf(list.get()).getNextStartedActivity());

        // recreate rebuilds the activity with the same ACTION_SEND intent, so the share would be
        // handled again unless the app records that it was taken up.
        list.recreate();
        MediaScreen.idle();
        assertNull("the shared document is not started a second time", shadowOf(list.get()).getNextStartedActivity());
    }
}
