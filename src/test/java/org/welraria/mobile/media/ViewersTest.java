package org.welraria.mobile.media;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.AudioViewActivity;
import org.welraria.mobile.ui.activity.PdfViewerActivity;

import static org.junit.Assert.assertTrue;

/** Jobs 4, 5: a tap on a memory in My Memories opens its viewer, which shows the memory from the server. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void documentViewerShowsTheDocument() {
        PdfViewerActivity viewer = MediaScreen.openFromMyMemories("Letter from Grandpa", PdfViewerActivity.class);
        assertTrue(MediaScreen.screenTexts(viewer).toString(),
                MediaScreen.waitFor(() -> MediaScreen.shows(viewer, "Letter from Grandpa")));
    }

    @Test
    public void audioViewerShowsTheRecording() {
        AudioViewActivity viewer = MediaScreen.openFromMyMemories("Grandma humming", AudioViewActivity.class);
        assertTrue(MediaScreen.screenTexts(viewer).toString(),
                MediaScreen.waitFor(() -> MediaScreen.shows(viewer, "Grandma humming")));
    }
}
