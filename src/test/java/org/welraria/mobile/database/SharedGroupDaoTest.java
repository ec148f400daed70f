/*
 * Stores shared groups and group limits through SharedGroupDao on the app's database and reads
 * them back, using AppDatabaseTest's io and await helpers so every query runs on the shared
 * background thread. The first case checks that a group-types list survives storage, even with a
 * comma inside an element, and that rows written in the older comma-joined form still parse. The
 * second checks that group limits keep a single row.
 */
package org.welraria.mobile.database;

import android.content.Context;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.data.persistence.groups.SharedGroupDao;
import org.welraria.data.persistence.groups.SharedGroupEntity;
import org.welraria.data.persistence.groups.SharedGroupLimitsEntity;
import org.welraria.mobile.testing.StandInServerRule;

import static org.junit.Assert.assertEquals;

/**
 * Shared groups stored and read back through the app's database and SharedGroupDao. A class of its
 * own: AppDatabaseTest's first case expects to open the database itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedGroupDaoTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @AfterClass
    public static void stopIo() {
        // Stops the IO executor that AppDatabaseTest's helpers submit to.
        AppDatabaseTest.stopIo();
    }

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void groupTypesRoundTripAndOldRowsStillRead() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        SharedGroupDao groups = db.sharedGroupDao();
        AppDatabaseTest.await(c -> groups.insert(group("g1", Collections.emptyList()), c));
        // The first element of g2's list contains a comma; reading back the same two elements
        // shows the stored form keeps that comma inside the element.
        AppDatabaseTest.await(c -> groups.insert(group("g2", Arrays.asList("Family, extended", "Friends")), c));
        assertEquals(Collections.emptyList(), types(groups, "g1"));
        assertEquals(Arrays.asList("Family, extended", "Friends"), types(groups, "g2"));
        // rows stored before: the types joined by commas, or '' (also the 33→34 step's default)
        AppDatabaseTest.io(() -> {
            // The old rows are written with raw SQL, so the entity's converter is bypassed. g3
            // holds FAMILY,FRIENDS and must read back as two elements; g4 holds '' and must read
            // back as an empty list.
            db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO sharedGroup (groupId, name, description, groupRules,"
                    + " groupTypes, lruTime) VALUES ('g3', 'Old', '', '', 'FAMILY,FRIENDS', 1), ('g4', 'Older', '', '', '', 1)");
            return null;
        });
        assertEquals(Arrays.asList("FAMILY", "FRIENDS"), types(groups, "g3"));
        assertEquals(Collections.emptyList(), types(groups, "g4"));
    }

    @Test
    public void freshLimitsReplaceTheStoredOnes() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        SharedGroupDao groups = db.sharedGroupDao();
        AppDatabaseTest.await(c -> groups.insertGroupLimits(new SharedGroupLimitsEntity(5, 2, 1L), c));
        // The second insert carries 8 and 3; getGroupLimits returns those, and the table holds one
        // row, so the second insert replaced the first.
        AppDatabaseTest.await(c -> groups.insertGroupLimits(new SharedGroupLimitsEntity(8, 3, 2L), c));
        SharedGroupLimitsEntity limits = AppDatabaseTest.io(groups::getGroupLimits);
        assertEquals(8, limits.getMaxGroupsPerUser());
        assertEquals(3, limits.getMaxAdminsPerGroup());
        assertEquals(1L, (long) AppDatabaseTest.io(() -> {
            try (Cursor c = db.query("SELECT count(*) FROM sharedGroupLimits", null)) {
                return c.moveToFirst() ? c.getLong(0) : -1L;
            }
        }));
    }

    private List<String> types(SharedGroupDao groups, String groupId) throws Exception {
        // Fetches the group by id and returns its parsed group types.
        return AppDatabaseTest.<SharedGroupEntity>await(c -> groups.getByGroupId(groupId, c)).getGroupTypes();
    }

    private static SharedGroupEntity group(String groupId, List<String> types) {
        // Builds a group with fixed texts; only groupId and the types vary between calls.
        return new SharedGroupEntity(groupId, "Cousins", "All cousins", "Be kind", null, null, null, null, types, null,
                System.currentTimeMillis());
    }
}
