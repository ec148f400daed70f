package org.welraria.mobile.media;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.testing.SignIn;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.AudioViewActivity;
import org.welraria.mobile.ui.activity.PdfViewerActivity;
import org.welraria.mobile.ui.activity.PhotoViewerActivity;
import org.welraria.mobile.ui.activity.StoryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 4, 5, 6: a tap on a memory in My Memories opens its viewer, which shows the memory from the server. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private static final int GRID = org.welraria.mobile.shared.R.id.person_detail_memories_grid_view;

    /** Signs in, opens My Memories, taps the memory titled so and opens the screen it starts. */
    private <T extends Activity> T open(String title, Class<T> viewer) {
        SignIn.pat();
        MemoriesActivity list = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        RecyclerView grid = list.findViewById(GRID);
        assertTrue("pat's memories arrive", MediaScreen.waitFor(() -> MediaScreen.count(grid) == 4));
        View item = MediaScreen.itemWithText(list, grid, title);
        assertNotNull(title + " is listed", item);
        MediaScreen.pause();
        item.performClick();
        MediaScreen.idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull("a tap on " + title + " opens a viewer", next);
        assertEquals(viewer.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(viewer, next).setup().get();
    }

    @Test
    public void documentViewerShowsTheDocument() {
        PdfViewerActivity viewer = open("Letter from Grandpa", PdfViewerActivity.class);
        assertTrue(MediaScreen.screenTexts(viewer).toString(),
                MediaScreen.waitFor(() -> MediaScreen.shows(viewer, "Letter from Grandpa")));
    }

    @Test
    public void audioViewerShowsTheRecording() {
        AudioViewActivity viewer = open("Grandma humming", AudioViewActivity.class);
        assertTrue(MediaScreen.screenTexts(viewer).toString(),
                MediaScreen.waitFor(() -> MediaScreen.shows(viewer, "Grandma humming")));
    }
}
