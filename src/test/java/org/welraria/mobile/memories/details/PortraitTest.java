/*
 * Saves a portrait for a person through PortraitRepository, cut from a region of a seeded photo,
 * then checks that the server stored the photo id and region. It expires the local copy and reads
 * the portrait again so it comes from the server, and finally removes it at the server and checks
 * that both the fetched and the local portrait come back null. Suspend repository calls run under
 * runBlocking, and expirePortrait on a separate thread.
 */
package org.welraria.mobile.memories.details;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.file.Files;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.portrait.client.SetPortraitModel;
import org.welraria.mobile.portrait.model.Portrait;
import org.welraria.mobile.portrait.repository.PortraitRepository;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.shared.utility.AppExecutors;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 6: a person's portrait is set from a region of a photo (PortraitRepository, as PortraitActivity saves it) and read back. */
@RunWith(RobolectricTestRunner.class)
public class PortraitTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void portraitFromAPhotoRegionIsSavedAndReadBack() throws Exception {
        Details.signInPat();
        Context app = ApplicationProvider.getApplicationContext();
        MemoriesStore m = stand.server.store.memories;
        MemoriesStore.Artifact photo = stand.server.store.memories.titled("Grandma's garden");
        PortraitRepository repo = new PortraitRepository(app, new AppExecutors());
        // Three bytes are enough for the cropped file here; only its path is passed to the save.
        File crop = File.createTempFile("portrait", ".jpg");
        Files.write(crop.toPath(), new byte[]{1, 2, 3});

        // The four doubles after the person id are the region; the assertions below read them back
        // as x 0.55 and height 0.4, and the photo id is narrowed to int.
        SetPortraitModel model = new SetPortraitModel("KW1-ELN", 0.55, 0.1, 0.3, 0.4, (int) photo.id, null);
        Portrait saved = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repo.savePortrait(model, crop.getPath(), c));
        assertNotNull("the server accepts the portrait", saved);
        MemoriesStore.Portrait atServer = m.portraits.get("KW1-ELN");
        assertNotNull(atServer);
        assertEquals(photo.id, atServer.srcArtifactId);
        assertEquals(0.55, atServer.x, 1e-6);
        assertEquals(0.4, atServer.height, 1e-6);

        // Expiring first means the read that follows must go back to the server instead of
        // returning the stored copy.
        Details.offMain(() -> repo.expirePortrait("KW1-ELN"));
        Portrait read = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repo.getPersonPortraitForPid("KW1-ELN", c));
        assertNotNull(read);
        assertEquals(atServer.id, read.getId());
        assertEquals((int) photo.id, read.getSrcArtifactId());
        assertTrue("the stored picture is the server's", read.getIconUrl().startsWith(stand.server.url()));

        // removed at the server: the stored portrait goes too
        m.portraits.remove("KW1-ELN");
        Details.offMain(() -> repo.expirePortrait("KW1-ELN"));
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repo.getPersonPortraitForPid("KW1-ELN", c)));
        // Both the server lookup and the local store are checked, so the expiry must also have
        // deleted the stored portrait.
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repo.getLocalPortrait("KW1-ELN", c)));
    }
}
