/*
 * Drives two find screens after sign-in: MemoriesFindActivity with the text chip checked and a
 * search submitted by the keyboard action, and TopicTagsFindActivity started with a search term in
 * its intent. Both are checked through the titles in MemoriesFindViewModel's result LiveData,
 * which titlesFound polls; the text search then taps the found item and checks that the story
 * screen is the next activity started.
 */
package org.welraria.mobile.memories.details;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.memories.find.FindArtifactData;
import org.welraria.mobile.memories.find.FindArtifactsResult;
import org.welraria.mobile.memories.find.MemoriesFindViewModel;
import org.welraria.mobile.memories.topictags.TopicTagsFindActivity;
import org.welraria.mobile.memories.ui.activity.MemoriesFindActivity;
import org.welraria.mobile.testing.ScreenSteps;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.StoryActivity;

import androidx.appcompat.app.AppCompatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: finding memories by text (MemoriesFindActivity) and by a topic tag (TopicTagsFindActivity); a found memory opens its viewer. */
@RunWith(RobolectricTestRunner.class)
public class FindMemoriesTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void textSearchFindsTheStory() throws Exception {
        Details.signInPat();
        MemoriesFindActivity activity = Robolectric.buildActivity(MemoriesFindActivity.class).setup().get();
        Details.idle();
        ((Chip) activity.findViewById(org.welraria.mobile.shared.R.id.memories_find_text_chip)).setChecked(true);
        EditText input = activity.findViewById(org.welraria.mobile.shared.R.id.memories_find_input_value);
        input.setText("tomato");
        // The search is triggered as the keyboard's search key would trigger it, through the
        // editor action rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Exactly one title is expected, so the search must not return other seeded memories.
        assertEquals(List.of("The first tomato"), titlesFound(activity));
        // a tap on the found story opens the story screen
        RecyclerView grid = activity.findViewById(org.welraria.mobile.shared.R.id.person_detail_memories_grid_view);
        View story = ScreenSteps.itemWithText(activity, grid, "The first tomato");
        ScreenSteps.pause();
        story.performClick();
        Details.idle();
        // getNextStartedActivity reads the intent Robolectric recorded; the story screen is not
        // actually launched.
        assertEquals(StoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topicTagChipFindsTheTaggedMemories() throws Exception {
        Details.signInPat();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TopicTagsFindActivity.class)
                .putExtra("SEARCH_CRITERIA", "family");
        TopicTagsFindActivity activity = Robolectric.buildActivity(TopicTagsFindActivity.class, intent).setup().get();

        List<String> found = titlesFound(activity);
        assertEquals(2, found.size());
        // The size check together with containsAll accepts the two titles in any order.
        assertTrue(found.containsAll(List.of("Grandma's garden", "The first tomato")));
    }

    private static List<String> titlesFound(AppCompatActivity activity) throws InterruptedException {
        // ViewModelProvider on the same activity returns the instance the screen itself uses, so
        // its LiveData holds the screen's results.
        MemoriesFindViewModel vm = new ViewModelProvider(activity).get(MemoriesFindViewModel.class);
        List<String> titles = new ArrayList<>();
        Details.await(() -> {
            FindArtifactsResult r = vm.getArtifactResultLiveData().getValue();
            // The list is cleared on every poll so a repeated result is not added twice.
            titles.clear();
            if (r != null && r.getFindArtifactsData() != null && r.getFindArtifactsData().getArtifacts() != null) {
                for (FindArtifactData a : r.getFindArtifactsData().getArtifacts()) {
                    titles.add(a.getTitle());
                }
            }
            // Any non-empty result ends the wait; if none arrives within about ten seconds the
            // list comes back empty and the caller's assertion fails.
            return !titles.isEmpty();
        });
        return titles;
    }
}
