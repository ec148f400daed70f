/*
 * Opens the photo viewer from My Memories on the seeded "Grandma's garden" photo and waits until
 * its title shows on screen.
 */
package org.welraria.mobile.media;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.PhotoViewerActivity;

import static org.junit.Assert.assertTrue;

/** Job 2: a tap on a photo in My Memories opens the photo viewer, which pages to it and shows its title. (A class of its own: the app's singletons outlive a test in its JVM.) */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void photoViewerShowsThePhoto() {
        PhotoViewerActivity viewer = MediaScreen.openFromMyMemories("Grandma's garden", PhotoViewerActivity.class);
        // The message argument is built before waitFor runs, so on failure it lists the screen's
        // texts as they were when the wait began.
        assertTrue(MediaScreen.screenTexts(viewer).toString(),
                MediaScreen.waitFor(() -> MediaScreen.shows(viewer, "Grandma's garden")));
    }
}
