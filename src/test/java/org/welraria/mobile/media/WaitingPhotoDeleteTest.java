/*
 * Holds upload work so two photos submitted from PNG files stay local and waiting. The test opens
 * the viewer on one of them, deletes it through the menu and the confirmation dialog, then checks
 * through the local repository that only that photo left the list. waiting reads the user's local
 * photo list, so waiting entries count without reaching the server.
 */
package org.welraria.mobile.media;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.data.persistence.artifact.ArtifactEntity;
import org.welraria.mobile.artifact.ArtifactRepository;
import org.welraria.mobile.artifact.ArtifactSyncRepository;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.PhotoViewerActivity;
import org.welraria.shared.constants.memories.ArtifactType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2, delete: deleting a photo that still waits for its upload leaves the other waiting photo, the viewer's next
 * page, in place (a class of its own, as PhotoDeleteTest: the app's singletons outlive a test in its JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class WaitingPhotoDeleteTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void deletingAWaitingPhotoKeepsTheOtherWaitingPhoto() throws Exception {
        // Held before sign-in and submission so neither photo uploads during the test; the delete
        // must act on local waiting entries.
        stand.holdWork();
        SignIn.pat();
        // Loads My Memories once before any photo exists, so the porch photo must be absent; the
        // later submissions then have to appear in a list already loaded.
        assertFalse("My memories, loaded before the photos are taken", waiting("Front porch"));
        Application app = ApplicationProvider.getApplicationContext();
        for (String title : new String[] {"Front porch", "Back porch"}) {
            // Spaces become underscores, giving Front_porch.png and Back_porch.png in the cache
            // dir.
            File png = new File(app.getCacheDir(), title.replace(' ', '_') + ".png");
            // A blank 64×48 RGB image written with the JVM's ImageIO is enough for a submittable
            // photo.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
            // runBlocking waits for the suspend call to finish, passing its continuation c as the
            // last argument, so both photos are submitted before the viewer opens.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> ArtifactSyncRepository.getInstance(app)
                    .submitPhotoForUpload(false, false, true, 0L, png.getPath(), null, title, null, null, null, c));
        }
        PhotoViewerActivity viewer = MediaScreen.openFromMyMemories("Front porch", PhotoViewerActivity.class, 6);
        assertTrue(MediaScreen.waitFor(() -> MediaScreen.shows(viewer, "Front porch")));
        MediaScreen.pause();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.action_delete));
        MediaScreen.confirmLatestDialog();
        assertTrue("the deleted photo is gone", MediaScreen.waitFor(() -> !waiting("Front porch")));
        // One more idle lets follow-up work from the delete finish, so a delete that also removed
        // the neighbouring photo is caught.
        MediaScreen.idle();
        assertTrue("the other photo still waits", waiting("Back porch"));
    }

    /**
     * True when the local list holds a photo with exactly this title; a null list, not yet loaded,
     * counts as not waiting.
     */
    private static boolean waiting(String title) {
        List<ArtifactEntity> mine = ArtifactRepository.getInstance(ApplicationProvider.getApplicationContext())
                .getArtifactsForPersonJava(ArtifactRepository.MY_UPLOADS_KEY, true, false, ArtifactType.PHOTO);
        return mine != null && mine.stream().anyMatch(a -> title.equals(a.getTitle()));
    }
}
