/*
 * Opens the story screen from My Memories on the seeded story "The first tomato" and waits until
 * text containing "Every summer Grandma planted tomatoes" appears. The failure message lists the
 * screen's texts captured before the wait began, since it is built first.
 */
package org.welraria.mobile.media;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.StoryActivity;

import static org.junit.Assert.assertTrue;

/** Job 6: a tap on a story in My Memories opens the story screen, which shows the story's text from the server. (A class of its own: the app's singletons outlive a test in its JVM.) */
@RunWith(RobolectricTestRunner.class)
public class StoryViewerTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void storyViewerShowsTheStoryText() {
        StoryActivity viewer = MediaScreen.openFromMyMemories("The first tomato", StoryActivity.class);
        assertTrue(MediaScreen.screenTexts(viewer).toString(),
                MediaScreen.waitFor(() -> MediaScreen.shows(viewer, "Every summer Grandma planted tomatoes")));
    }
}
