/*
 * Seeds three fact rows straight into the app's SQLite database, each with a place id in a
 * different form: the server's plain number, a full server URL, and a map id carrying coordinates.
 * After the unique places work is started, it waits until PlaceDao reports no unmatched ids, then
 * checks that each id maps to a stored place with the server's or the embedded coordinates and
 * that the server saw a locations request.
 */
package org.welraria.mobile.memories.details;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.data.dao.PlaceDao;
import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.domain.Place;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.worker.SyncPlacesWorkerKt;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 8: SyncPlacesWorker looks up the place ids of facts that have no place yet through the server. */
@RunWith(RobolectricTestRunner.class)
public class PlacesSyncTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void unmatchedPlaceIdsAreMatchedThroughTheServer() throws Exception {
        Details.signInPat();
        Context app = ApplicationProvider.getApplicationContext();
        MemoriesStore m = stand.server.store.memories;
        MemoriesStore.Place provo = m.placeOf("Provo");
        MemoriesStore.Place london = m.placeOf("London");
        String plainId = String.valueOf(provo.id);
        // Built on the server's own address, so it names the London record there in URL form.
        String urlId = stand.server.url() + "/service/mobile/api/v1/places/" + london.id;
        String mapId = "pd_40.5x-111.25";
        SQLiteDatabase db = DatabaseHelper.getInstance(app).getWritableDatabase(app);
        for (String id : new String[]{plainId, urlId, mapId}) {
            ContentValues fact = new ContentValues();
            // fact_id is derived from the id's hash so the three rows get distinct ids.
            fact.put("fact_id", "F-" + id.hashCode());
            fact.put("type", "http://gedcomx.org/Birth");
            fact.put("place_id", id);
            // insert returns -1 on failure, so a positive row id proves each row went in.
            assertTrue(db.insert("fact", null, fact) > 0);
        }
        PlaceDao places = PlaceDao.getInstance(app);
        // All three ids start unmatched, so the empty list awaited below shows the worker resolved
        // every form.
        assertEquals(3, places.unmatchedPlaceIds().size());

        SyncPlacesWorkerKt.beginPlacesUniqueWork(app);
        boolean stored = Details.await(() -> places.unmatchedPlaceIds().isEmpty());
        // The message joins the still unmatched ids, the worker's state and the server requests,
        // to show why the wait failed.
        assertTrue("the places are stored " + places.unmatchedPlaceIds() + Details.work("SyncPlacesWorker.WORKER_ID") + stand.server.requests(), stored);

        Place p = places.getPlace(plainId);
        assertNotNull(p);
        assertEquals(provo.latitude, p.latitude, 1e-4);
        Place byUrl = places.getPlace(urlId);
        assertNotNull("a place id given as a URL is stored under that URL", byUrl);
        assertEquals(london.longitude, byUrl.longitude, 1e-4);
        Place fromMap = places.getPlace(mapId);
        assertEquals(40.5, fromMap.latitude, 1e-9);
        assertEquals(-111.25, fromMap.longitude, 1e-9);
        assertTrue(stand.server.requests().stream().anyMatch(r -> r.contains("/places/locations")));
    }
}
