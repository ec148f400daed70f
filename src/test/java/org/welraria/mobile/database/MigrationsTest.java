/*
 * Builds fsroom.db files of older versions by hand and checks that AppDatabase opens them at
 * version 42. Each upgrade case takes the schema-42 statements from a fresh scratch database,
 * leaves out the tables and columns that later steps add, inserts sample rows, sets the older user
 * version and closes the file. Opening the app's database then takes the migration path, and the
 * asserts read the migrated rows through raw SQL and the DAOs. forgetOpenedDatabase runs before
 * each case so getInstance builds a new database on the hand-made file instead of returning one an
 * earlier test opened.
 */
package org.welraria.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.data.persistence.artifact.ArtifactEntity;
import org.welraria.data.persistence.ramevent.RamEventEntity;
import org.welraria.mobile.chat.data.ChatAuthenticationEntity;
import org.welraria.mobile.testing.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.welraria.mobile.database.AppDatabaseTest.await;
import static org.welraria.mobile.database.AppDatabaseTest.io;

/**
 * An fsroom.db left by an older app version is opened through AppDatabase with the app's
 * migrations (Migrations.ALL): from 37 the steps 37→38 … 41→42 run and Room's schema check passes,
 * from 36 the step 36→37 runs first; from 25, where no chain exists, the app falls back to
 * recreating the tables.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /** Tables the steps 37→38, 39→40 and 41→42 create. */
    private static final List<String> NEW_TABLES = Arrays.asList("chat_auth", "chat_attachment", "chat_unread", "chatWhiteList");

    private final Context context = ApplicationProvider.getApplicationContext();

    @AfterClass
    public static void stopIo() {
        // Stops the IO executor shared with AppDatabaseTest, whose io and await helpers these
        // tests use.
        AppDatabaseTest.stopIo();
    }

    /** The tests of one class share AppDatabase's singleton; each starts with none and no file. */
    @Before
    public void forgetOpenedDatabase() throws Exception {
        // sInstance is private, so it is reached by reflection. The open instance is closed before
        // the field is cleared and the file deleted; a null field means no earlier test opened
        // one.
        Field instance = AppDatabase.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        AppDatabase open = (AppDatabase) instance.get(null);
        if (open != null) open.close();
        instance.set(null, null);
        // Context.deleteDatabase removes the file together with its journal files, so the next
        // open starts from nothing.
        context.deleteDatabase(AppDatabase.DATABASE_NAME);
    }

    @Test
    public void version37FileMigratesTo42KeepingItsRows() throws Exception {
        List<String> v42 = schema42Statements();
        // The old file is written with the platform SQLiteDatabase directly, without Room, at the
        // same path AppDatabase will open.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(AppDatabase.DATABASE_NAME), null);
        for (String sql : v42) {
            // Any statement naming a new table in backticks is skipped, which also leaves out the
            // indices created on those tables.
            if (NEW_TABLES.stream().anyMatch(t -> sql.contains("`" + t + "`"))) continue;
            // 38→39 adds sharedGroup.chatChannelCid, 40→41 adds familyGroupShareable to ordinance and reservationCard
            old.execSQL(without(without(sql, "`chatChannelCid` TEXT, "), "`familyGroupShareable` INTEGER NOT NULL, "));
        }
        // Room's metadata table is created holding an out-of-date hash; after the migration it
        // must hold the schema-42 hash instead.
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        old.execSQL("INSERT INTO room_master_table VALUES(42, 'schema-37-hash')");
        // The sharedGroup row gives no chatChannelCid, a column version 37 lacks; after migration
        // it must read back as null.
        old.execSQL("INSERT INTO sharedGroup (groupId, name, description, groupRules, imageUrl, uploadImageFilePath, threadId, groupTypes, memberStatus, lruTime)"
                + " VALUES ('g1', 'Cousins', 'All cousins', 'Be kind', NULL, NULL, 'th9', '[]', 'ADMIN', 5)");
        // The two ordinances differ in shareable (1 and 0), so the migrated familyGroupShareable
        // can be checked row by row.
        old.execSQL("INSERT INTO ordinance (ordinanceType, status, reservable, unReservable, printable, shareable, unShareable, transferable, createdTime)"
                + " VALUES ('BAPTISM', 'READY', 1, 0, 1, 1, 0, 0, 7)");
        old.execSQL("INSERT INTO ordinance (ordinanceType, status, reservable, unReservable, printable, shareable, unShareable, transferable, createdTime)"
                + " VALUES ('SEALING', 'READY', 1, 0, 1, 0, 0, 0, 8)");
        // ContentValues fills the artifact's required columns; server id 901 is what the DAO
        // lookup uses after the migration.
        ContentValues artifact = new ContentValues();
        artifact.put("artifactId", 901L);
        artifact.put("type", "PHOTO");
        artifact.put("description", "");
        artifact.put("title", "Old photo");
        artifact.put("mimeType", "JPEG");
        artifact.put("editableByCaller", 1);
        artifact.put("contributorPatronId", 9);
        artifact.put("category", "IMAGE");
        artifact.put("contentCategories", "[]");
        artifact.put("archived", 0);
        artifact.put("associatedArtifactCount", 0);
        artifact.put("tombstoneId", 0);
        artifact.put("height", 1);
        artifact.put("width", 1);
        artifact.put("size", 1);
        artifact.put("lruTime", 3);
        artifact.put("syncStatus", "SYNCED");
        artifact.put("attempts", 0);
        artifact.put("isStory", 0);
        artifact.put("isSource", 0);
        artifact.put("isPortrait", 0);
        old.insertOrThrow("artifact", null, artifact);
        // The user version is what the open helper compares with 42 to pick the migration path.
        // Closing releases the file before AppDatabase opens it.
        old.setVersion(37);
        old.close();

        AppDatabase db = AppDatabase.getInstance(context);
        // opening runs the migrations and Room's check of every table against schema 42
        SupportSQLiteDatabase sql = io(() -> db.getOpenHelper().getWritableDatabase());
        assertEquals(42, sql.getVersion());
        assertEquals("45b6d6d68c322f636309b75d3be95598", io(() -> text(sql, "SELECT identity_hash FROM room_master_table")));
        // ifnull turns the new column's NULL into the text null, so the concatenation gives
        // Cousins|null rather than NULL.
        assertEquals("Cousins|null", io(() -> text(sql, "SELECT name || '|' || ifnull(chatChannelCid, 'null') FROM sharedGroup")));
        // familyGroupShareable starts as each ordinance's shareable
        assertEquals("BAPTISM=1,SEALING=0", io(() -> text(sql,
                "SELECT group_concat(ordinanceType || '=' || familyGroupShareable) FROM (SELECT * FROM ordinance ORDER BY ordinanceType)")));
        // Reading the artifact through the DAO shows the old row still maps onto the schema-42
        // entity.
        ArtifactEntity photo = await(c -> db.artifactDao().selectByServerId(901L, c));
        assertEquals("Old photo", photo.getTitle());

        // the new chat tables work through their DAOs
        await(c -> db.chatAuthenticationDao().insert(new ChatAuthenticationEntity("key", "tok", "cis-pat", "i", "s", false, "Pat", "st-1"), c));
        // The chat_auth table created by the migration accepts a row and returns it by user id.
        assertEquals("tok", AppDatabaseTest.<ChatAuthenticationEntity>await(c -> db.chatAuthenticationDao().getChatAuthentication("cis-pat", c)).getToken());
        for (String table : NEW_TABLES) {
            // Each new table must appear exactly once in sqlite_master; text returns count(*) as
            // the string 1.
            assertEquals(table, "1", io(() -> text(sql, "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + table + "'")));
        }
    }

    @Test
    public void version36FileMigratesTo42KeepingItsEvents() throws Exception {
        List<String> v42 = schema42Statements();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(AppDatabase.DATABASE_NAME), null);
        for (String sql : v42) {
            // Same construction as the 37 case, with one more column removed, so the ram_event row
            // below gives no isPrivate value.
            if (NEW_TABLES.stream().anyMatch(t -> sql.contains("`" + t + "`"))) continue;
            // as for 37, and 36→37 adds ram_event.isPrivate
            old.execSQL(without(without(without(sql, "`chatChannelCid` TEXT, "), "`familyGroupShareable` INTEGER NOT NULL, "),
                    "`isPrivate` INTEGER NOT NULL DEFAULT 0, "));
        }
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        old.execSQL("INSERT INTO room_master_table VALUES(42, 'schema-36-hash')");
        old.execSQL("INSERT INTO ram_event (eventId, eventName, eventColor, startDate, endDate, startTimestamp, endTimestamp, dateRange,"
                + " eventStage, current, isGlobal, isRootsTech, showEmailCheckbox, maintenanceMode, atMaxCapacity, optedOut, eventBannerStatus, lruTime)"
                + " VALUES ('e1', 'Spring gathering', '#336699', '2025-03-01', '2025-03-03', 1, 2, 'Mar 1-3', 'LIVE', 1, 1, 0, 0, 0, 0, 0, 'SHOW_BANNER', 4)");
        // Version 36 makes the open helper start one step earlier, with 36→37, before the steps
        // the 37 case covers.
        old.setVersion(36);
        old.close();

        AppDatabase db = AppDatabase.getInstance(context);
        SupportSQLiteDatabase sql = io(() -> db.getOpenHelper().getWritableDatabase());
        assertEquals(42, sql.getVersion());
        assertEquals("45b6d6d68c322f636309b75d3be95598", io(() -> text(sql, "SELECT identity_hash FROM room_master_table")));
        RamEventEntity event = io(() -> db.ramEventDao().getByEventId("e1"));
        assertEquals("Spring gathering", event.getEventName());
        // The existing event must read isPrivate as false, matching the DEFAULT 0 that was
        // stripped from the old schema text.
        assertFalse(event.isPrivate());
    }

    @Test
    public void version25FileWithNoMigrationChainIsRecreated() throws Exception {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(AppDatabase.DATABASE_NAME), null);
        // Only a faqs table with one row is written, at a version from which no migration path
        // leads.
        old.execSQL("CREATE TABLE `faqs` (`question` TEXT NOT NULL, `answer` TEXT NOT NULL, `lang` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        old.execSQL("INSERT INTO faqs (question, answer, lang, lruTime) VALUES ('How?', 'Like this', 'en', 1)");
        old.setVersion(25);
        old.close();

        AppDatabase db = AppDatabase.getInstance(context);
        SupportSQLiteDatabase sql = io(() -> db.getOpenHelper().getWritableDatabase());
        // Opening must still reach 42: faqs exists again but is empty, and chatWhiteList exists,
        // so the tables were recreated rather than migrated.
        assertEquals(42, sql.getVersion());
        assertEquals("0", io(() -> text(sql, "SELECT count(*) FROM faqs")));
        assertEquals("1", io(() -> text(sql, "SELECT count(*) FROM sqlite_master WHERE name='chatWhiteList'")));
    }

    /**
     * The schema-42 statements as the app's own open helper writes them on a fresh install: tables
     * and indices, read back from a scratch file.
     */
    private List<String> schema42Statements() throws Exception {
        // The scratch database is built without migrations under another file name, so it is
        // created fresh at the current schema and never touches fsroom.db or the singleton.
        AppDatabase scratch = Room.databaseBuilder(context, AppDatabase.class, "scratch-42.db").build();
        List<String> statements = new ArrayList<>();
        io(() -> {
            // Rows with null sql, SQLite's internal tables and Room's and Android's metadata
            // tables are left out. Sorting type descending puts 'table' before 'index', so each
            // table is created before its indices.
            try (Cursor c = scratch.getOpenHelper().getWritableDatabase().query(
                    "SELECT sql FROM sqlite_master WHERE sql IS NOT NULL AND name NOT LIKE 'sqlite_%'"
                            + " AND name NOT IN ('room_master_table', 'android_metadata') ORDER BY type DESC")) {
                while (c.moveToNext()) statements.add(c.getString(0));
            }
            return null;
        });
        // The scratch database is closed and its file deleted so it does not linger between tests.
        scratch.close();
        context.deleteDatabase("scratch-42.db");
        // More than 50 statements shows the schema was really read, not an empty result.
        assertTrue(statements.size() > 50);
        return statements;
    }

    private static String without(String sql, String column) {
        // Plain text replace: the column disappears only when the statement holds exactly this
        // fragment, backticks, type and trailing comma-space included; otherwise the statement
        // runs unchanged.
        return sql.replace(column, "");
    }

    private static String text(SupportSQLiteDatabase db, String query) {
        // Returns the first column of the first row as text, or null when the query yields no
        // rows; the cursor is closed either way.
        try (Cursor c = db.query(query)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
