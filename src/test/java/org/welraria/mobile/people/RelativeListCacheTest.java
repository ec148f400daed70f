/*
 * Checks that an empty relatives list survives a round trip through its disk cache. Each test
 * signs in and builds an empty list. It then writes and reads the list on a worker thread through
 * offMain, passing the result out in a one-slot array because a lambda can only capture
 * effectively final locals. The association test backdates the fetch so the restored list must
 * report itself stale, while the spouse test checks the saved marker row.
 */
package org.welraria.mobile.people;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.data.AssociationListDiskCache;
import org.welraria.mobile.data.CachedAssociationListClient;
import org.welraria.mobile.data.PersonDiskCache;
import org.welraria.mobile.data.SpouseListDiskCache;
import org.welraria.mobile.domain.AssociationList;
import org.welraria.mobile.domain.SpouseInfo;
import org.welraria.mobile.domain.SpouseList;
import org.welraria.mobile.testing.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A person's relatives lists as the disk caches keep them: an empty list is saved as a marker row without a second
 * person (the person's vitals come from the server when not cached yet).
 */
@RunWith(RobolectricTestRunner.class)
public class RelativeListCacheTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private final Context app = ApplicationProvider.getApplicationContext();

    @Test
    public void savedEmptyAssociationListGoesStaleWithItsTtl() throws Exception {
        PeopleWait.signIn("pat", "secret1");
        AssociationList none = new AssociationList();
        none.setRelationships(new ArrayList<>());
        // 8 × 86,400,000 ms is eight days.
        none.setFetchTime(new Date(System.currentTimeMillis() - 8 * 86_400_000L)); // fetched 8 days ago
        none.setStaleTimeLengthInSeconds(CachedAssociationListClient.STALE_TIMEOUT_SECONDS);
        AssociationList[] read = new AssociationList[1];
        offMain(() -> {
            AssociationListDiskCache.getInstance(app).put("KW1-P2", none);
            read[0] = AssociationListDiskCache.getInstance(app).get("KW1-P2");
        });
        assertEquals(0, read[0].getRelationships().size());
        // The stored timeout must come back unchanged, since isStale below depends on it.
        assertEquals(CachedAssociationListClient.STALE_TIMEOUT_SECONDS, read[0].getStaleSeconds());
        assertTrue("a week-old empty list is stale", read[0].isStale());
    }

    @Test
    public void savedEmptySpouseListIsFoundAsItsMarker() throws Exception {
        PeopleWait.signIn("pat", "secret1");
        SpouseList none = new SpouseList();
        none.setSpouses(new ArrayList<>());
        none.setFetchTime(new Date());
        SpouseInfo[] marker = new SpouseInfo[1];
        offMain(() -> {
            SpouseListDiskCache.getInstance(app).put("KW1-P2", none);
            // The marker is looked up by the id PersonDiskCache holds for the person, not by the
            // key string.
            marker[0] = SpouseListDiskCache.getInstance(app)
                    .getEmptyRelationshipIfExists(PersonDiskCache.getInstance(app).getId("KW1-P2"));
        });
        assertNotNull("the empty list's marker row", marker[0]);
        assertNull(marker[0].getSpouse());
        // The marker row keeps the couple relationship type even though it has no spouse.
        assertEquals("http://gedcomx.org/Couple", marker[0].getRelationship().getType());
    }

    /** Runs the step off the main thread, as the app's family client does, and waits for it. */
    private static void offMain(Runnable step) throws InterruptedException {
        Thread t = new Thread(step);
        t.start();
        // Waits at most 10,000 ms, and the assertions then read whatever the step stored by that
        // time.
        t.join(10_000);
    }
}
