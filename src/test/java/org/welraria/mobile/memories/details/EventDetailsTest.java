/*
 * Edits a memory's title, date and place on EventDetailsFragment hosted by Details.host, and
 * checks what reaches the server's MemoriesStore. Another test drives DatePlaceRepository
 * directly. Typing into StandardsAutoCompleteTextView fields goes through pickFirstSuggestion and
 * typeWithoutStandard: they set text, advance the main looper in 250 ms steps until the
 * suggestions settle, then click and dismiss the list. Saves run asynchronously, so the server's
 * Artifact fields are polled with Details.await. Changes the test makes to the store are done
 * inside synchronized(store), since the server's handlers use the same objects.
 */
package org.welraria.mobile.memories.details;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.memories.client.DatePlace;
import org.welraria.mobile.memories.client.DatePlaceRepository;
import org.welraria.mobile.memories.ui.fragment.EventDetailsFragment;
import org.welraria.mobile.memories.ui.fragment.EventDetailsFragmentKt;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.view.autocomplete.StandardsAutoCompleteTextView;
import org.welraria.shared.utility.AppExecutors;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: a memory's title, date and place are edited on EventDetailsFragment with the standard date/place autocomplete. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {
    /**
     * The rule's server holds the seeded memories, date-places and places, and records each
     * request.
     */
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /**
     * The date field's id, used for the free-text date input.
     */
    private static final int SHARED_ID_DATE = org.welraria.mobile.shared.R.id.fact_date_value;

    @Test
    public void editTitleDateAndPlaceWithStandardSuggestions() throws Exception {
        Details.signInPat();
        Memory photo = Details.memory(stand.server, "Grandma's garden");
        MemoriesStore.Artifact a = stand.server.store.memories.titled("Grandma's garden");
        EventDetailsFragment fragment = EventDetailsFragmentKt.createEventDetailsInstance(photo);
        Details.Host host = Details.host(fragment);
        View root = fragment.requireView();
        StandardsAutoCompleteTextView date = root.findViewById(SHARED_ID_DATE);
        StandardsAutoCompleteTextView place = root.findViewById(org.welraria.mobile.shared.R.id.fact_place_value);
        // The seeded date and place load asynchronously, so the test polls until both fields show
        // them.
        assertTrue("the seeded date and place show", Details.await(() ->
                date.getText().toString().equals("June 1975") && place.getText().toString().startsWith("Provo")));

        ((EditText) root.findViewById(org.welraria.mobile.shared.R.id.fact_title_value)).setText("Grandma's rose garden");
        // The typed text "12 mar 1976" is kept as the non-standard date and the picked "12 March
        // 1976" as the standard, as the later assertions check.
        pickFirstSuggestion(date, "12 mar 1976", "12 March 1976");
        pickFirstSuggestion(place, "London", "London, England, United Kingdom");
        // Picking a suggestion also fills the separate standard-date field with the standard text.
        assertEquals("12 March 1976",
                ((EditText) root.findViewById(org.welraria.mobile.shared.R.id.fact_date_standard_value)).getText().toString());
        assertTrue(fragment.isSaveEnabled());

        // Triggers save directly with a RoboMenuItem carrying the save id, with no menu inflated.
        fragment.onOptionsItemSelected(new RoboMenuItem(org.welraria.mobile.shared.R.id.menu_item_save));
        assertTrue("the title reaches the server", Details.await(() -> "Grandma's rose garden".equals(a.title)));
        assertTrue("the date and place reach the server", Details.await(() -> a.datePlace != null
                && "12 March 1976".equals(a.datePlace.dateNormalizedText)
                && "London, England, United Kingdom".equals(a.datePlace.placeNormalizedText)));
        assertEquals("12 mar 1976", a.datePlace.dateNonStandardizedText);
        // Compared with a 0.001 tolerance, since the latitude is a float.
        assertEquals(51.5072f, a.datePlace.placeLatitude, 0.001f);
    }

    @Test
    public void refreshThatMeetsAServerErrorKeepsTheCachedDateAndPlace() throws Exception {
        Details.signInPat();
        MemoriesStore.Artifact a = stand.server.store.memories.titled("Grandma's garden");
        DatePlaceRepository repository = new DatePlaceRepository(ApplicationProvider.getApplicationContext(), new AppExecutors());
        Details.offMain(repository::deleteDatePlaces); // the database outlives a test: none cached yet
        // With the cache emptied, this read fetches from the server, which is the first of the two
        // requests counted below.
        assertEquals("June 1975", read(repository, a.id).getDateNormalizedText());
        Details.offMain(() -> repository.expireDatePlace(a.id)); // the weekly refresh is due
        synchronized (stand.server.store.memories) { // the server now fails on this date and place (500)
            // The change is made under the store's lock because the server's handlers read the
            // same object.
            a.datePlace.placeLatitude = Float.NaN;
        }
        // This read meets the server error. The repository still returns what it cached from the
        // first read.
        DatePlace kept = read(repository, a.id);
        // Exactly 2 date-place requests: the first fill and the failed refresh.
        assertEquals(2L, stand.server.requests().stream().filter(r -> r.endsWith("/datesplaces/DEFAULT")).count());
        assertEquals("June 1975", kept.getDateNormalizedText());
        // The kept place is checked against the store's Provo place name, the value the first read
        // cached.
        assertEquals(stand.server.store.memories.placeOf("Provo").name, kept.getPlaceNormalizedText());
    }

    /** The repository's read, off the main thread as the details screen's view model runs it. */
    private static DatePlace read(DatePlaceRepository repository, long artifactId) throws InterruptedException {
        // Holds the read result because the lambda cannot assign a local variable.
        DatePlace[] read = new DatePlace[1];
        Details.offMain(() -> {
            try {
                // runBlocking runs the suspend function on this thread; the lambda passes its
                // continuation c straight on as the last argument.
                read[0] = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, c) -> repository.getDatePlaceByArtifactId(artifactId, c));
            } catch (Exception e) {
                // Rewraps any exception from runBlocking, which can include checked ones, as an
                // assertion failure, so the test fails with the cause.
                throw new AssertionError(e);
            }
        });
        return read[0];
    }

    /**
     * A place typed with no standard puts a placeholder string in the standard field. The save
     * must send no standard text in its place.
     */
    @Test
    public void placeholdersAreNotSavedAsStandards() throws Exception {
        Details.signInPat();
        Memory letter = Details.memory(stand.server, "Letter from Grandpa");
        MemoriesStore.Artifact a = stand.server.store.memories.titled("Letter from Grandpa");
        EventDetailsFragment fragment = EventDetailsFragmentKt.createEventDetailsInstance(letter);
        Details.host(fragment);
        View root = fragment.requireView();
        StandardsAutoCompleteTextView place = root.findViewById(org.welraria.mobile.shared.R.id.fact_place_value);
        assertTrue("the letter's empty date and place load", Details.await(() -> root.findViewById(
                org.welraria.mobile.shared.R.id.event_detail_place_container).getVisibility() == View.VISIBLE));

        // "Grandpa's farm" gets no suggestions from the server, so no standard is chosen.
        typeWithoutStandard(place, "Grandpa's farm");
        assertEquals(fragment.getString(org.welraria.mobile.shared.R.string.non_standardized_place),
                ((EditText) root.findViewById(org.welraria.mobile.shared.R.id.fact_place_standard_value)).getText().toString());
        fragment.onOptionsItemSelected(new RoboMenuItem(org.welraria.mobile.shared.R.id.menu_item_save));
        assertTrue("the place reaches the server", Details.await(() -> a.datePlace != null
                && "Grandpa's farm".equals(a.datePlace.placeNonStandardizedText)));
        // The server receives null for the normalized place, not the placeholder text shown in the
        // standard field.
        assertNull("no standard place, not the placeholder", a.datePlace.placeNormalizedText);
        // The date was never touched, so neither date text is sent.
        assertNull("no date, not the placeholder", a.datePlace.dateNonStandardizedText);
        assertNull(a.datePlace.dateNormalizedText);
    }

    @Test
    public void aPlaceThePlacesServiceDoesNotListStillShows() throws Exception {
        Details.signInPat();
        // Gives the memory a standard place with id 20077, which the places service does not list.
        seedUnlistedPlace("Grandma humming");
        EventDetailsFragment fragment = EventDetailsFragmentKt.createEventDetailsInstance(Details.memory(stand.server, "Grandma humming"));
        Details.host(fragment);
        EditText place = fragment.requireView().findViewById(org.welraria.mobile.shared.R.id.fact_place_value);
        assertTrue("the place is looked up", Details.await(() -> stand.server.requests().stream().anyMatch(r -> r.contains("/places/locations"))));
        // 20 rounds of idle plus 50 ms sleep, about 1 s, let any late answer to the lookup be
        // applied before the text is checked.
        for (int i = 0; i < 20; i++) {
            Details.idle();
            Thread.sleep(50);
        }
        // The stored place text still shows even though the places lookup had nothing for its id.
        assertEquals("Orem, Utah, United States", place.getText().toString());
    }

    @Test
    public void aTitleEditKeepsTheStandardPlace() throws Exception {
        Details.signInPat();
        MemoriesStore.Artifact a = seedUnlistedPlace("The first tomato");
        EventDetailsFragment fragment = EventDetailsFragmentKt.createEventDetailsInstance(Details.memory(stand.server, "The first tomato"));
        Details.host(fragment);
        View root = fragment.requireView();
        EditText place = root.findViewById(org.welraria.mobile.shared.R.id.fact_place_value);
        assertTrue("the stored place shows", Details.await(() -> place.getText().toString().startsWith("Orem")));

        ((EditText) root.findViewById(org.welraria.mobile.shared.R.id.fact_title_value)).setText("The first tomatoes");
        fragment.onOptionsItemSelected(new RoboMenuItem(org.welraria.mobile.shared.R.id.menu_item_save));
        // A title-only edit still sends a PUT to the place endpoint, and the test waits for it.
        assertTrue("the place is saved", Details.await(() -> stand.server.requests().stream().anyMatch(r -> r.startsWith("PUT ")
                && r.endsWith("/datesplaces/DEFAULT/place"))));
        // The place sent keeps the seeded id 20077 rather than losing it.
        assertEquals("the place keeps its standard id", Long.valueOf(20077L), a.datePlace.placeRepId);
    }

    /** Gives the memory a standard place whose id the stand-in's places service does not list. */
    private MemoriesStore.Artifact seedUnlistedPlace(String title) {
        MemoriesStore m = stand.server.store.memories;
        MemoriesStore.Artifact a = m.titled(title);
        // Edits the shared store under its lock, like the other writes to server-side objects.
        synchronized (m) {
            MemoriesStore.DatePlace dp = m.datePlaceOf(a, true);
            dp.placeNonStandardizedText = "Orem, Utah, United States";
            dp.placeNormalizedText = "Orem, Utah, United States";
            dp.placeRepId = 20077L;
        }
        return a;
    }

    /** Types a place the server has no standard for, waits for its (empty) suggestions, opens and closes the list. */
    static void typeWithoutStandard(StandardsAutoCompleteTextView field, String typed) throws InterruptedException {
        field.requestFocus();
        field.setText(typed);
        // Runs at least 8 rounds (8 × 250 ms = 2 s of looper time), then goes on until the adapter
        // is empty, up to 100 rounds. Stale suggestions from earlier text would otherwise stay in
        // the list.
        for (int i = 0; i < 100 && (i < 8 || field.getAdapter().getCount() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        field.performClick();
        Details.idle();
        field.dismissDropDown();
        Details.idle();
    }

    /**
     * Types into the field, waits for the typed text's suggestions (the seeded value's may still be in the list),
     * opens and closes the list: the first standard is taken.
     */
    static void pickFirstSuggestion(StandardsAutoCompleteTextView field, String typed, String standard)
            throws InterruptedException {
        field.requestFocus();
        field.setText(typed);
        // Up to 100 rounds of 250 ms looper time plus 50 ms sleep, ending as soon as the list
        // holds the expected standard.
        for (int i = 0; i < 100 && !suggests(field, standard); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        // Fails with the typed text in the message if the standard never appeared.
        assertTrue("suggestions for " + typed, suggests(field, standard));
        field.performClick();
        Details.idle();
        field.dismissDropDown();
        Details.idle();
    }

    /**
     * Matches items by String.valueOf, so it depends on the adapter items' toString giving the
     * standard text.
     */
    private static boolean suggests(StandardsAutoCompleteTextView field, String standard) {
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (standard.equals(String.valueOf(field.getAdapter().getItem(i)))) return true;
        }
        return false;
    }
}
