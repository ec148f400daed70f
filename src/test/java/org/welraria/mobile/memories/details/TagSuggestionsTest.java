/*
 * Opens the story screen from My Memories, runs the enqueued PotentialTagsWorker at once, then
 * opens the tag list through the story's tag menu item. It waits until the list's texts include a
 * tree person and a relative found from the pedigree the worker fetched.
 */
package org.welraria.mobile.memories.details;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.tagging.PotentialTagsWorker;
import org.welraria.mobile.testing.ScreenSteps;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.testing.Work;
import org.welraria.mobile.ui.activity.StoryActivity;
import org.welraria.mobile.ui.activity.TagListActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the people offered for tagging include the user's tree persons, which PotentialTagsWorker finds in the
 * pedigree the app fetched, and their relatives. (A class of its own: tags made by an earlier test in the same JVM
 * would make the worker skip its fetch.)
 */
@RunWith(RobolectricTestRunner.class)
public class TagSuggestionsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void treePersonsAreSuggested() throws Exception {
        // My Memories starts the worker
        StoryActivity story = ScreenSteps.openFromMyMemories("The first tomato", StoryActivity.class);
        // Running the worker here, before the tag list opens, makes its suggestions available for
        // the list to show.
        Work.runEnqueued(PotentialTagsWorker.class.getName());
        ScreenSteps.pause();
        ScreenSteps.chooseMenuItem(story, org.welraria.mobile.shared.R.id.action_tag);
        Intent next = shadowOf(story).getNextStartedActivity();
        // The intent the tag menu item started is recorded, not launched, so the activity is built
        // from it to get the same extras.
        TagListActivity activity = Robolectric.buildActivity(TagListActivity.class, next).setup().get();
        RecyclerView list = activity.findViewById(org.welraria.mobile.shared.R.id.tag_list_people);
        assertTrue("a pedigree person and a relative are offered " + ScreenSteps.texts(activity, list),
                ScreenSteps.waitFor(() -> ScreenSteps.texts(activity, list).containsAll(java.util.List.of("Robert Example", "Rosa Lopez"))));
    }
}
