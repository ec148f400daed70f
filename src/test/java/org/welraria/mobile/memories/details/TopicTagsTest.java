/*
 * Opens the photo viewer for a seeded memory, opens its topic tags through the menu and waits for
 * exactly the two tags the server holds to show as chips. It then types a new tag, waits for the
 * input's end icon to become checkable and clicks it, waiting for the server to attach the topic
 * and for its chip to appear. Last it closes the garden chip, confirms the dialog and waits for
 * the topic to leave both the server's list and the chip group.
 */
package org.welraria.mobile.memories.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.testing.ScreenSteps;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.PhotoViewerActivity;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertTrue;

/**
 * Job 2: the photo viewer shows a memory's topic tags from the server as it opens; a tag is added by the input's
 * add icon and one detached on TopicTagsFragment; SyncTopicTagsWorker sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTagsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void viewAddAndDetachTopicTags() throws Exception {
        PhotoViewerActivity viewer = ScreenSteps.openFromMyMemories("Grandma's garden", PhotoViewerActivity.class);
        MemoriesStore m = stand.server.store.memories;
        MemoriesStore.Artifact a = m.titled("Grandma's garden");
        ScreenSteps.pause();
        ScreenSteps.chooseMenuItem(viewer, org.welraria.mobile.shared.R.id.action_topic_tags);
        View root = viewer.findViewById(android.R.id.content);
        ChipGroup chips = root.findViewById(org.welraria.mobile.shared.R.id.topic_tags_chip_group);
        // the tags show most recently used first (TopicTagsDao orders by lruTime), so their order is not the server's
        boolean shown = Details.await(() -> new java.util.HashSet<>(chips(chips)).equals(java.util.Set.of("garden", "family"))
                && chips(chips).size() == 2);
        // The unique work name includes the artifact id, so only this memory's sync work is
        // reported.
        assertTrue("the memory's tags show " + chips(chips) + Details.work("SyncTopicTagsWorker.WORKER_ID" + a.id) + stand.server.requests(), shown);

        EditText input = root.findViewById(org.welraria.mobile.shared.R.id.topic_tag_input_value);
        TextInputLayout layout = root.findViewById(org.welraria.mobile.shared.R.id.topic_tag_input_layout);
        input.setText("sunflowers");
        // The icon becomes checkable asynchronously, so it is polled rather than checked once.
        assertTrue("the prefix lookup allows adding", Details.await(layout::isEndIconCheckable));
        // The end icon is found by searching the layout's children for Material's end-icon id.
        View add = endIcon(layout);
        assertTrue("the input shows its add icon", add != null && add.isShown());
        add.performClick();
        assertTrue("the new tag reaches the server", Details.await(() -> {
            MemoriesStore.Topic t = m.findTopic("sunflowers");
            return t != null && a.topicIds.contains(t.id);
        }));
        assertTrue(Details.await(() -> chips(chips).contains("sunflowers")));

        Chip garden = null;
        // If several chips read garden the last one wins; if none does, garden stays null and the
        // close click below throws.
        for (int i = 0; i < chips.getChildCount(); i++) {
            if ("garden".contentEquals(((Chip) chips.getChildAt(i)).getText())) {
                garden = (Chip) chips.getChildAt(i);
            }
        }
        garden.performCloseIconClick();
        // The close click opens a dialog that must be confirmed before the tag is detached.
        ScreenSteps.confirmLatestDialog();
        // The topic's id is looked up once now; the wait then watches only the artifact's topic
        // list.
        String gardenId = m.findTopic("garden").id;
        assertTrue("the detached tag leaves the server", Details.await(() -> !a.topicIds.contains(gardenId)));
        assertTrue(Details.await(() -> !chips(chips).contains("garden")));
    }

    private static View endIcon(View v) {
        // Matching both the button class and Material's end-icon id skips other checkable buttons
        // in the layout.
        if (v instanceof CheckableImageButton && v.getId() == com.google.android.material.R.id.text_input_end_icon) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = endIcon(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Every child is cast to Chip, so a ChipGroup holding another view type would throw.
     */
    private static List<String> chips(ChipGroup group) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            names.add(((Chip) group.getChildAt(i)).getText().toString());
        }
        return names;
    }
}
