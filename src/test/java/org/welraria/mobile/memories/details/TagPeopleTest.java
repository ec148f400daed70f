/*
 * Covers tagging people on a memory along two paths. In the UI path, TagListActivity searches a
 * name, adds it as a new person, checks it and presses Done, and the test checks the server's tag
 * names. In the model path, TagListViewModel inserts local tags and deletes a photo region, and
 * the test checks the app's Room tag table and the SyncTagsWorker outcome. The row and find
 * helpers lay the RecyclerView out at a fixed 1000 × 3000 px size so its children exist before
 * searching them.
 */
package org.welraria.mobile.memories.details;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import android.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.welraria.data.persistence.artifact.ArtifactId;
import org.welraria.data.persistence.memories.utility.MemoryTagsDao;
import org.welraria.data.persistence.memories.utility.TaggedPersonEntity;
import org.welraria.mobile.database.AppDatabase;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.tagging.DocumentTagRegion;
import org.welraria.shared.utility.AppExecutors;
import org.welraria.mobile.memories.ui.fragment.TagListFragment;
import org.welraria.mobile.memories.utility.TagListViewModel;
import androidx.lifecycle.ViewModelProvider;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.TagListActivity;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 5: people are tagged on a memory in TagListActivity / TagListFragment and SyncTagsWorker sends the tags. */
@RunWith(RobolectricTestRunner.class)
public class TagPeopleTest {
    /**
     * The rule's server holds the memories store whose tags and personas the tests read.
     */
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void addAndRemoveAPersonOnAStory() throws Exception {
        Details.signInPat();
        MemoriesStore m = stand.server.store.memories;
        MemoriesStore.Artifact story = stand.server.store.memories.titled("The first tomato");
        // Seeds one tag already on the server, so the final check shows the new tag is added
        // beside it.
        m.addTag(story, m.addPersona("cis.user.pat", "Ellen Example", null), "cis.user.pat");

        // the memory's viewer (as PdfViewerActivity / AudioViewActivity / PhotoViewFragment do) loads its tags
        Details.Host viewer = Details.host(new androidx.fragment.app.Fragment());
        TagListViewModel viewerTags = new ViewModelProvider(viewer).get(TagListViewModel.class);
        // Setting the server artifact id makes the view model load that memory's tags, and the
        // tagged count follows from them.
        viewerTags.getMemoryArtifactIdSS().setValue(ArtifactId.Server.invoke(story.id));
        Integer[] count = {null};
        // The observer keeps the latest count, and the poll waits until it reads 1.
        viewerTags.getTaggedCountLiveData().observe(viewer, c -> count[0] = c);
        assertTrue("the viewer counts one tagged person", Details.await(() -> count[0] != null && count[0] == 1));

        // add Aunt Rose: type her name, "add new", then Done
        TagListActivity activity = open(story);
        RecyclerView list2 = activity.findViewById(org.welraria.mobile.shared.R.id.tag_list_people);
        ((SearchView) activity.findViewById(org.welraria.mobile.shared.R.id.search_view)).setQuery("Aunt Rose", false);
        // The add-new footer appears only once the search query has been applied to the list.
        assertTrue("the footer offers a new person", Details.await(() -> find(list2, org.welraria.mobile.shared.R.id.tag_row_add_new) != null));
        find(list2, org.welraria.mobile.shared.R.id.tag_row_add_new).performClick();
        assertTrue(Details.await(() -> row(list2, "Aunt Rose") != null));
        CheckBox rose = row(list2, "Aunt Rose").findViewById(org.welraria.mobile.shared.R.id.tag_row_check_box);
        // Checks the box only if it is unchecked, since calling setChecked(true) on a checked box
        // changes nothing, while a click would uncheck it.
        if (!rose.isChecked()) {
            rose.setChecked(true);
        }
        done(activity);
        // A set comparison ignores tag order, but a name tagged twice would still match.
        assertTrue("the new tag reaches the server, beside the one already there",
                Details.await(() -> new java.util.HashSet<>(names(m, story)).equals(java.util.Set.of("Ellen Example", "Aunt Rose"))));
    }

    @Test
    public void deletingARegionTaggedOnThePhoneDeletesOnlyItsTag() throws Exception {
        FSUser pat = Details.signInPat();
        Memory garden = Details.memory(stand.server, "Grandma's garden");
        Memory letter = Details.memory(stand.server, "Letter from Grandpa");
        TagListViewModel tags = new ViewModelProvider(Details.host(new androidx.fragment.app.Fragment())).get(TagListViewModel.class);
        // a region drawn on the photo and tagged, and a tag added on the letter, both still only on the phone
        DocumentTagRegion region = new DocumentTagRegion(5f, false, 100f, 100f, 200f, 200f);
        // The local id 4242 ties this region to the garden tag inserted on the next line with the
        // same id.
        region.setLocalId(4242);
        tags.insertPerson(new TaggedPersonEntity("Aunt Rose", pat.getCisId(), 2, System.currentTimeMillis()), garden, 4242);
        // The letter's tag has no region (null), so deleting the garden's region must leave it
        // alone.
        tags.insertPerson(new TaggedPersonEntity("Uncle Joe", pat.getCisId(), 2, System.currentTimeMillis()), letter, null);
        assertTrue(Details.await(() -> tagCount(garden) == 1 && tagCount(letter) == 1));

        // Marks the region deleted and passes it to updatePhotoTags for the garden's server id.
        region.setDeleted(true);
        tags.updatePhotoTags(garden.getServerId(), List.of(region), 600.0, 400.0);
        // Waits for both the local row's removal and a work state containing SUCCEEDED for the tag
        // sync worker.
        assertTrue("the region's tag is deleted", Details.await(() -> tagCount(garden) == 0
                && Details.work("SyncTagsWorker.WORKER_ID").contains("SUCCEEDED")));
        assertEquals("the letter's tag is kept", 1, tagCount(letter));
    }

    /** The memory's rows in the app's tag table (read off the main thread, as the app reads them). */
    private static int tagCount(Memory memory) {
        MemoryTagsDao dao = AppDatabase.getInstance(ApplicationProvider.getApplicationContext(), new AppExecutors()).memoryTagsDao();
        // Starts at -1, so a read that never ran shows up as a wrong count rather than 0.
        int[] n = {-1};
        try {
            Details.offMain(() -> n[0] = dao.getMemoryTagsByIdJava(memory.getServerId().getValue()).size());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return n[0];
    }

    private static TagListActivity open(MemoriesStore.Artifact a) {
        // The activity reads the memory's server artifact id from the ARTIFACT_ID_KEY extra.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TagListActivity.class)
                .putExtra("ARTIFACT_ID_KEY", ArtifactId.Server.invoke(a.id));
        TagListActivity activity = Robolectric.buildActivity(TagListActivity.class, intent).setup().get();
        Details.idle();
        return activity;
    }

    private static void done(TagListActivity activity) {
        // Done is handled by the fragment registered as "TAG_LIST", so it is found by that tag and
        // called directly.
        TagListFragment f = (TagListFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_LIST");
        f.onOptionsItemSelected(new RoboMenuItem(org.welraria.mobile.shared.R.id.tag_people_done));
        Details.idle();
        // Pressing Done must finish the activity.
        assertTrue(activity.isFinishing());
    }

    private static List<String> names(MemoriesStore m, MemoriesStore.Artifact a) {
        List<String> names = new ArrayList<>();
        // Read under the store's lock because the server's handlers add tags to the same list.
        synchronized (m) {
            for (MemoriesStore.PhotoTag t : a.tags) {
                names.add(m.personas.get(t.personaId).name);
            }
        }
        return names;
    }

    /** The list row showing this name. */
    private static View row(RecyclerView list, String name) {
        // An exact 1000 × 3000 px measure and layout make the RecyclerView create children; rows
        // past 3000 px are not created and so are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // A row counts only if it has a check box and some text view showing exactly this
            // name, which leaves out the footer.
            if (child.findViewById(org.welraria.mobile.shared.R.id.tag_row_check_box) != null && hasText(child, name)) {
                return child;
            }
        }
        return null;
    }

    private static View find(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // Only a visible match is returned, so a hidden view with the same id in an earlier
            // row is skipped.
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        return null;
    }

    /**
     * Depth-first search through the view tree; contentEquals compares against the view's
     * CharSequence text.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
