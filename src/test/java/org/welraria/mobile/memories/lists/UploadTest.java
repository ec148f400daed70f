/*
 * Checks that memories queued on the phone reach the server store and are marked SYNCED locally.
 * The repository calls are Kotlin suspend functions, so the test makes them through run, which
 * blocks until they finish. It queues a story and a photo, runs the enqueued sync work, then reads
 * both the server store and the local rows. Editing the synced story queues another round of the
 * same work. That round must update the server title while the local row stays SYNCED.
 */
package org.welraria.mobile.memories.lists;

import org.welraria.mobile.testing.Work;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.data.persistence.artifact.ArtifactEntity;
import org.welraria.data.persistence.artifact.ArtifactId;
import org.welraria.mobile.artifact.ArtifactRepository;
import org.welraria.mobile.artifact.ArtifactSyncRepository;
import org.welraria.mobile.artifact.ArtifactSyncWorker;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.shared.constants.memories.VisibilityType;
import org.welraria.stub.server.MemoriesStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 5: memories queued on the phone are sent to the server by ArtifactSyncWorker (enqueued by ArtifactSyncRepository
 * through WorkManager), and their local sync state becomes SYNCED.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /**
     * Lets a Java lambda call a Kotlin suspend function by passing on the continuation it is
     * given.
     */
    interface Suspend<T> {
        Object call(kotlin.coroutines.Continuation<? super T> c);
    }

    @SuppressWarnings("unchecked")
    static <T> T run(Suspend<T> body) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> body.call((kotlin.coroutines.Continuation<? super T>) c));
    }

    /**
     * Returns the first artifact in the store with exactly this title, or null, so it can be
     * polled until the upload arrives.
     */
    private MemoriesStore.Artifact serverArtifact(String title) {
        for (MemoriesStore.Artifact a : stand.server.store.memories.artifacts.values()) {
            if (title.equals(a.title)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Reads the phone's row for a local row id through ArtifactRepository, blocking through run.
     */
    private static ArtifactEntity local(long rowId) throws InterruptedException {
        Context app = ApplicationProvider.getApplicationContext();
        return run(c -> ArtifactRepository.getInstance(app).selectArtifact(ArtifactId.Local.invoke(rowId), false, c));
    }

    @Test
    public void queuedStoryAndPhotoAreUploadedAndMarkedSynced() throws Exception {
        Screen.signInPat();
        Context app = ApplicationProvider.getApplicationContext();
        ArtifactSyncRepository sync = ArtifactSyncRepository.getInstance(app);

        ArtifactEntity story = run(c -> sync.submitStoryForUpload(null, "A winter walk",
                "We walked to the frozen pond and back.", VisibilityType.PUBLIC, 0L, Collections.emptyList(), c));
        assertNotNull(story);
        // A newly submitted story is stored locally as NEW before any work runs.
        assertEquals("NEW", story.getSyncStatus().name());

        File png = new File(app.getCacheDir(), "walk.png");
        // Writes a blank 64x48 RGB image as a PNG in the cache dir, so the photo upload has a real
        // image file to send.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        ArtifactEntity photo = run(c -> sync.submitPhotoForUpload(false, false, true, 0L, png.getPath(), null,
                "Frozen pond", null, null, null, c));
        assertNotNull(photo);

        // A count above zero shows that the submissions queued work under the sync worker id;
        // running that work sends the uploads.
        assertTrue("the uploads are queued as work", Work.runEnqueued(ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID) > 0);
        assertTrue("the story reaches the server", Screen.waitFor(() -> serverArtifact("A winter walk") != null));
        MemoriesStore.Artifact sentStory = serverArtifact("A winter walk");
        assertEquals("TEXT", sentStory.category);
        assertEquals("We walked to the frozen pond and back.", sentStory.text());
        // The user already has one photo, so two IMAGE artifacts means the new photo has arrived.
        assertTrue("the photo reaches the server", Screen.waitFor(
                () -> stand.server.store.memories.artifactsOf("cis.user.pat", "IMAGE").size() == 2));

        // The row is read back by its local id to confirm that the sync work updated its status.
        ArtifactEntity sent = local(story.get_id());
        assertEquals("the story is marked synced on the phone", "SYNCED", sent.getSyncStatus().name());
        assertEquals("SYNCED", local(photo.get_id()).getSyncStatus().name());

        // a changed title is sent by the EDIT work
        sent.setTitle("A winter walk to the pond");
        sent.setBody("We walked to the frozen pond and back.");
        assertNotNull(run(c -> sync.submitArtifactToEdit(sent, null, null, Collections.emptyList(), c)));
        assertTrue(Work.runEnqueued(ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID) > 0);
        // sentStory is the store record fetched earlier, so its title changes once the edit
        // reaches the server.
        assertTrue("the new title reaches the server",
                Screen.waitFor(() -> "A winter walk to the pond".equals(sentStory.title)));
        // After the edit round the local row must be SYNCED again.
        assertEquals("SYNCED", local(story.get_id()).getSyncStatus().name());
    }
}
