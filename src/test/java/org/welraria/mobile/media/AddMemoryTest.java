/*
 * Drives the add flows end to end and checks that the rule's server ends up holding one more
 * artifact of the category. One flow goes from the list's add item through the submitter agreement
 * and the source picker to a picked PDF. The other goes through the camera permission, a capture
 * and the crop screen. Each hand-off reads the started intent off the shadow, builds the next
 * activity from it and delivers that activity's result back with receiveResult on the same intent.
 * The app's artifact sync work is then run by hand until the server count rises.
 */
package org.welraria.mobile.media;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.memories.ui.activity.SelectPhotoActivity;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.AgreementActivity;
import org.welraria.mobile.ui.activity.CropImageView;
import org.welraria.mobile.ui.activity.PhotoInterstitial;
import org.welraria.stub.server.MemoriesStore;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: add a document through the list's add button, and a photo taken with the camera. */
@RunWith(RobolectricTestRunner.class)
public class AddMemoryTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Creates dir if missing and writes a minimal PDF with a catalog and no pages, carrying the
     * text in a comment line. The body is encoded as US-ASCII so the header and trailer stay
     * byte-exact.
     */
    private File pdf(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        String body = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [] /Count 0 >> endobj\n"
                + "% " + text + "\ntrailer << /Root 1 0 R >>\n%%EOF\n";
        Files.write(f.toPath(), body.getBytes(StandardCharsets.US_ASCII));
        return f;
    }

    /**
     * Counts the server store's artifacts for a user id and category; taking the count before and
     * after makes earlier uploads by the same user irrelevant.
     */
    private int count(String cisId, String category) {
        return stand.server.store.memories.artifactsOf(cisId, category).size();
    }

    private int pdfCount() {
        return stand.server.store.memories.artifactsOf("cis.user.pat", "PDF").size();
    }

    /**
     * Returns the store list's first entry for the category, or null when the list is empty; the
     * caller treats that entry as the latest upload.
     */
    private MemoriesStore.Artifact newest(String category) {
        java.util.List<MemoriesStore.Artifact> list = stand.server.store.memories.artifactsOf("cis.user.pat", category);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Idles, pops the next started intent off the shadow and asserts that it targets expected. The
     * intent is returned so the test can build that activity from it and later hand the same
     * intent to receiveResult.
     */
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
        // This count is taken before the screen opens, so the wait further down needs exactly one
        // more PDF for this user.
        int before = count("cis.user.lee", "PDF");
        MemoriesActivity list = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        MediaScreen.pause();
        list.onClick(3); // the add button's "Add document" item

        Intent agreementIntent = startedFor(list, AgreementActivity.class);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, agreementIntent).setup().get();
        agreement.findViewById(R.id.agreement_agree_btn).performClick();
        assertTrue(agreement.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        // Activities built separately are not linked, so the agreement's OK is delivered to the
        // list by hand; only then does the list start the select screen.
        shadowOf(list).receiveResult(agreementIntent, Activity.RESULT_OK, null);

        Intent selectIntent = startedFor(list, SelectPhotoActivity.class);
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, selectIntent).setup().get();
        tapSource(select, R.string.add_photo_gallery);
        // Gallery opens a system chooser rather than a named app, so only the chooser action is
        // checked.
        Intent chooser = shadowOf(select).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        File picked = pdf(new File(app.getCacheDir(), "picked"), "will.pdf", "the will");
        // The picked file comes back as a file uri with the PDF mime type.
        shadowOf(select).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setDataAndType(Uri.fromFile(picked), "application/pdf"));
        // The upload happens inside the artifact sync work, which is run each round until the
        // count is exactly one above the starting count.
        assertTrue("the document reaches the server", MediaScreen.waitForWork(org.welraria.mobile.artifact.ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID, () -> count("cis.user.lee", "PDF") == before + 1));
        assertEquals("will.pdf", stand.server.store.memories.artifactsOf("cis.user.lee", "PDF").get(0).originalFilename);
        assertTrue("the select screen closes", MediaScreen.waitFor(select::isFinishing));
    }

    @Test
    public void cameraPhotoIsCroppedAndUploaded() throws Exception {
        // The device has a camera, and a camera app of another package answers the capture request.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, capturing);
        int before = count("cis.user.pat", "IMAGE");
        // Index 0 of the add button opens the select screen, going past the agreement if it is
        // asked for.
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, MediaScreen.add(0, SelectPhotoActivity.class)).setup().get();
        tapSource(select, R.string.add_photo_camera);

        // The system's dialog asks for the camera; allowed, the result reaches the screen.
        ShadowActivity.PermissionsRequest asked = shadowOf(select).getLastRequestedPermission();
        assertNotNull("the camera permission is asked for", asked);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The permission dialog shows up as a started activity with the request-permissions
        // action; popping it here leaves the camera request as the next started intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(select).getNextStartedActivity().getAction());
        // No dialog answers the request, so the grant is made on the application shadow and the
        // callback is called by hand with PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        select.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});

        // The camera app takes the picture into the request's output uri.
        Intent capture = shadowOf(select).getNextStartedActivity();
        assertNotNull("the camera is asked for a picture", capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The intent must resolve to the camera component registered above, which shows that it
        // matches that filter with the default category.
        assertEquals(cameraApp, capture.resolveActivity(app.getPackageManager()));
        // The camera app's part happens here: an 800 by 600 green frame is JPEG-compressed at
        // quality 90 into the EXTRA_OUTPUT uri the select screen chose. The result carries no data
        // because the picture is already at that uri.
        Bitmap shot = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GREEN);
        try (OutputStream to = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class))) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, to);
        }
        shadowOf(select).receiveResult(capture, Activity.RESULT_OK, null);

        // The crop screen shows the picture; crop, save, and the photo goes up.
        Intent cropIntent = startedFor(select, PhotoInterstitial.class);
        PhotoInterstitial crop = Robolectric.buildActivity(PhotoInterstitial.class, cropIntent).setup().get();
        CropImageView picture = crop.findViewById(R.id.crop_image_view);
        // The bitmap appears in the crop view later, so the buttons are pressed only once it
        // shows.
        assertTrue("the picture shows", MediaScreen.waitFor(() -> picture.getImageBitmap() != null));
        crop.findViewById(R.id.image_crop_button).performClick();
        crop.findViewById(R.id.crop_save_button).performClick();
        crop.findViewById(R.id.image_save_button).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's own result intent is passed on, so the select screen receives whatever
        // data the crop put in it.
        shadowOf(select).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue("the photo reaches the server", MediaScreen.waitForWork(org.welraria.mobile.artifact.ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID,
                () -> count("cis.user.pat", "IMAGE") == before + 1));
        MemoriesStore.Artifact photo = newest("IMAGE");
        assertEquals(List.of("PHOTO"), photo.contentCategories);
        // The bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the server received encoded
        // JPEG data.
        assertTrue("the upload is a JPEG picture", photo.content.length > 2 && photo.content[0] == (byte) 0xFF && photo.content[1] == (byte) 0xD8);
        assertTrue("the select screen closes", MediaScreen.waitFor(select::isFinishing));
    }

    /** Taps the source with the title in the select screen's list. */
    private static void tapSource(SelectPhotoActivity select, int titleId) {
        // The screen is laid out before its children are read, because a ListView has no child
        // rows until layout.
        ListView sources = select.findViewById(R.id.select_photo_list_view);
        MediaScreen.layout(select);
        String title = select.getString(titleId);
        // Only rows that exist on screen are searched; the first whose text matches exactly is
        // clicked with its position and adapter id, and no match fails the test.
        for (int i = 0; i < sources.getChildCount(); i++) {
            if (viewHolds(sources.getChildAt(i), title)) {
                sources.performItemClick(sources.getChildAt(i), i, sources.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError(title + " is not offered");
    }

    /**
     * Searches depth-first: a TextView matches on its whole text, a ViewGroup matches when any
     * descendant does, and any other view never matches.
     */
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
