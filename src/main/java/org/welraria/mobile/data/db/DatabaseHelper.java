/*
 * Opens and versions the app's SQLite storage. A process-wide instance holds two writable
 * connections, one to a main database file and one to a helper-prefixed copy, and hands out one or
 * the other depending on whether the current user has helper mode enabled. The inner
 * SQLiteOpenHelper subclass builds a new file in onCreate by running the base creation steps
 * followed by every versioned schema step in order. onUpgrade runs only the steps whose version is
 * above the stored version and at or below the new one. Most statements go through a helper that
 * logs and swallows each failure so that later statements still run; some steps also delete cached
 * files or reset shared preferences.
 */
package org.welraria.mobile.data.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.TestHelper;

/**
 * Instances are created only through getInstance. The constructor opens both connections at once,
 * so any open, create or upgrade work happens on the first getInstance call, not on the first
 * query.
 */
public class DatabaseHelper {
    /**
     * Class.toString() adds a "class " prefix, so the tag reads "FS Android - class
     * org.welraria.mobile.data.db.DatabaseHelper".
     */
    private static final String LOG_TAG = "FS Android - " + DatabaseHelper.class.toString();
    /**
     * Base file name. DBHelper prepends an empty prefix for the main file and "helper." for the
     * helper file, and deleteHelperDatabase builds the same "helper.fsmobile.db" name to remove
     * it.
     */
    private static final String DATABASE_NAME = "fsmobile.db";
    /**
     * Names of tables that later schema steps alter or drop. They are held as constants so that
     * the DROP statements in V53, V56, V59, V62, V68 and V71 and the cleanup in V65 use one
     * spelling. Several of these names (queued_photo, queued_audio, queued_pdf, queued_story,
     * associated_artifact) are also created under literal names by the queued-table methods.
     */
    private static final String OBSOLETE_ALBUM_ITEM_TABLE             = "album_item";
    private static final String OBSOLETE_ALBUM_LIST_TABLE             = "album";
    private static final String OBSOLETE_ASSOCIATED_ARTIFACT_TABLE    = "associated_artifact";
    private static final String OBSOLETE_AUDIO_INFO_TABLE             = "audio_info";
    private static final String OBSOLETE_AUDIO_LIST_TABLE             = "audio_list";
    private static final String OBSOLETE_HISTORY_LIST_TABLE           = "history_list";
    private static final String OBSOLETE_ORDINANCE_TABLE              = "ordinance";
    private static final String OBSOLETE_PDF_INFO_TABLE               = "pdf_info";
    private static final String OBSOLETE_PDF_LIST_TABLE               = "pdf_list";
    private static final String OBSOLETE_PEDIGREE_TABLE               = "pedigree";
    private static final String OBSOLETE_PERSONA_TABLE                = "persona";
    private static final String OBSOLETE_PHOTO_INFO_TABLE             = "photo_info";
    private static final String OBSOLETE_PHOTO_LIST_TABLE             = "photo_list";
    private static final String OBSOLETE_QUEUED_AUDIO_TABLE           = "queued_audio";
    private static final String OBSOLETE_QUEUED_PDF_TABLE             = "queued_pdf";
    private static final String OBSOLETE_QUEUED_PHOTO_TABLE           = "queued_photo";
    private static final String OBSOLETE_QUEUED_STORY_TABLE           = "queued_story";
    private static final String OBSOLETE_RAM_EVENT_TABLE              = "ram_event";
    private static final String OBSOLETE_STORY_INFO_TABLE             = "story_info";
    private static final String OBSOLETE_STORY_LIST_TABLE             = "story_list";
    private static final String OBSOLETE_TAG_TABLE                    = "tag";
    private static final String OBSOLETE_THUMBNAIL_TABLE              = "thumbnail";
    private static final String OBSOLETE_USER_AGENT_TABLE             = "user_agent";
    /**
     * Dropped by V68 together with the tag table.
     */
    private static final String OLD_QUEUED_TAG_TABLE                  = "queued_tag";
    /**
     * Scratch table used only inside v9QueuedPhotoUpgrade, where it is created and dropped again
     * within the same step.
     */
    private static final String TEMP_QUEUED_PHOTO_TABLE               = "temp_queued_photo";

    /**
     * SQLiteOpenHelper compares this with the version stored in each file. Raising it to N needs a
     * matching "oldVersion < N && newVersion >= N" block in an onUpgrade callee and a call in
     * createQueuedTables or createCacheTables; otherwise upgraded and newly created files end up
     * with different schemas. No onDowngrade override exists, so SQLiteOpenHelper's default
     * handling applies when the stored version is higher.
     */
    private static final int DATABASE_VERSION = 77;
    /**
     * Crashlytics custom key names. Every failing create or drop step writes its table name under
     * the same key, so a report carries only the name from the last failure before it was sent.
     */
    private static final String TABLE_CREATE_FAILED_KEY = "TABLE_CREATE_FAILED";
    private static final String TABLE_DROP_FAILED_KEY = "TABLE_DROP_FAILED_KEY";

    /**
     * For each relationship row, builds a key from the smaller and the larger of its two person
     * ids joined by '~', so rows (3,5) and (5,3) both get the key 3~5. Grouping by that key with
     * COUNT > 1 finds pairs stored more than once in either order. The outer SELECT names _id
     * without aggregating it, for which SQLite returns one _id from each such group, and the
     * DELETE removes those rows. V52 runs this once, before rebuilding the relationship tables.
     */
    private static final String REMOVE_DUPLICATE_RELATIONSHIPS = String.format(
            "DELETE FROM %1$s WHERE %4$s IN (SELECT %4$s FROM (SELECT %4$s, %2$s, %3$s, MIN(%2$s, %3$s) || '~' || MAX(%2$s, %3$s) AS 'person_ids' FROM %1$s) GROUP BY person_ids HAVING COUNT(person_ids) > 1)",
            "relationship",
            "person_1_id",
            "person_2_id",
            "_id");

    /**
     * Definition that V52 uses to rebuild preferred_relationship. It names the fourth and fifth
     * person columns parent1_id and parent2_id, whereas createPreferredRelationshipTable names
     * them father_id and mother_id. Because rebuildTable copies rows with SELECT *, which matches
     * columns by position, values move from those old columns into the parent columns. The column
     * count and order must therefore stay aligned with the table being rebuilt.
     */
    private static final String CREATE_PREFERRED_RELATIONSHIP_TABLE =
            "CREATE TABLE IF NOT EXISTS preferred_relationship ( "
                    + "  _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " person_vital_id INTEGER NOT NULL, "
                    + "  preferred_type INTEGER NOT NULL, "
                    + "  relationship_id TEXT, "
                    + "  relationship_type INTEGER NOT NULL, "
                    + "  person1_id INTEGER, "
                    + "  person2_id INTEGER, "
                    + "  parent1_id INTEGER, "
                    + "  parent2_id INTEGER, "
                    + "  child_id INTEGER, "
                    + "  fetched_date    DATE    NOT NULL, "
                    + "  ttl_seconds     INTEGER DEFAULT ( 0 ) NOT NULL, "
                    + "  lru_access_date DATE    NOT NULL, "
                    + "  UNIQUE ( person_vital_id, preferred_type ), "
                    + "  FOREIGN KEY ( person_vital_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE, "
                    + "  FOREIGN KEY ( person1_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE, "
                    + "  FOREIGN KEY ( person2_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE, "
                    + "  FOREIGN KEY ( parent1_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE, "
                    + "  FOREIGN KEY ( parent2_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE, "
                    + "  FOREIGN KEY ( child_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE )";

    /**
     * Used only by the V52 rebuild. It lacks IF NOT EXISTS, so it succeeds only once rebuildTable
     * has renamed the old parent_info away. Deleting the child person cascades to this row. The
     * two parent references declare only ON UPDATE CASCADE, so deletes of those persons fall back
     * to SQLite's default NO ACTION behaviour when foreign keys are enforced.
     */
    private static final String CREATE_PARENT_INFO_TABLE =
            "CREATE TABLE parent_info ( "
          + "    _id             INTEGER PRIMARY KEY AUTOINCREMENT, "
          + "   child_id        INTEGER NOT NULL, "
          + "   parent1_id      INTEGER, "
          + "   parent2_id      INTEGER, "
          + "   relationship_id TEXT, "
          + "   fetched_date    DATE    NOT NULL, "
          + "   ttl_seconds     INTEGER NOT NULL "
          + "                           DEFAULT ( 0 ), "
          + "   lru_access_date DATE    NOT NULL, "
          + "   FOREIGN KEY ( child_id ) REFERENCES person_vital ( _id ) ON DELETE CASCADE "
          + "                                                            ON UPDATE CASCADE, "
          + "   FOREIGN KEY ( parent1_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE, "
          + "   FOREIGN KEY ( parent2_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE, "
          + "   UNIQUE ( relationship_id ))";

    /**
     * Created by V55, both on upgrade and through the onCreate list. Rows are removed along with
     * their source_description through the cascading foreign key.
     */
    private static final String CREATE_SOURCE_FACT_TABLE = "CREATE TABLE source_fact ( "
                                                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                                                            + "source_description_id INTEGER NOT NULL,"
                                                            + "fact_type TEXT NOT NULL,"
                                                            + "value TEXT,"
                                                            + "display_date TEXT,"
                                                            + "display_place TEXT, "
                                                            + "FOREIGN KEY ( source_description_id ) REFERENCES source_description (_id) ON DELETE CASCADE ON UPDATE CASCADE)";

    /**
     * Pause between attempts to open the databases. With MAX_RETRIES at 15, the constructor sleeps
     * up to 15 × 200 ms = 3 seconds before giving up.
     */
    private static final int RETRY_WAIT_MILLIS = 200;
    private static final int MAX_RETRIES = 15;
    /**
     * Guarded by the class lock through the synchronized getInstance and close.
     */
    private static DatabaseHelper singleton;

    /**
     * Connection to the main file. It is assigned only in the constructor and stays null only if
     * opening throws.
     */
    private SQLiteDatabase _db;
    /**
     * Connection to the "helper." file, opened in the same steps as _db.
     */
    private SQLiteDatabase _helperDb;

    /**
     * Synchronized because we may call this function from different threads.
     */
    public static synchronized DatabaseHelper getInstance(Context inContext) {
        // Only the first caller's context is used. Later calls return the cached instance and
        // ignore their argument.
        if (singleton != null) {
            return singleton;
        }

        // Construction can block for up to about 3 seconds of retries, and it can throw, while the
        // class lock is held. Concurrent getInstance and close callers wait for it to finish.
        singleton = new DatabaseHelper(inContext);
        return singleton;
    }

    private DatabaseHelper(Context inContext) {
        FSLog.d(LOG_TAG, "Creating new DatabaseHelper");

        // Both fields start at null, so the retry path can reassign both.
        _db = null;
        _helperDb = null;

        //
        // Open database file
        //
        final DBHelper dBHelper = new DBHelper(inContext, "");
        // Two independent SQLiteOpenHelper objects, one with no prefix (fsmobile.db) and one with
        // "helper." (helper.fsmobile.db). Each file runs its own onCreate or onUpgrade against the
        // same DATABASE_VERSION, so both end up at the same schema version.
        final DBHelper helperDBHelper = new DBHelper(inContext,"helper.");

        try {
            // getWritableDatabase runs onConfigure, then onCreate or onUpgrade inside a
            // transaction, then onOpen. If _db opens but the helper file fails, the retry loop
            // calls both again; SQLiteOpenHelper returns its already-open database for the first
            // one.
            _db = dBHelper.getWritableDatabase();
            _helperDb = helperDBHelper.getWritableDatabase();
        } catch (SQLiteException exception){
            // Runs only after the first attempt threw SQLiteException. It makes at most
            // MAX_RETRIES more attempts, each preceded by a sleep, and stops at the first attempt
            // where both opens succeed.
            for (int tries = 1; tries <= MAX_RETRIES; tries++) {
                try {
                    Thread.sleep(RETRY_WAIT_MILLIS);
                    _db = dBHelper.getWritableDatabase();
                    _helperDb = helperDBHelper.getWritableDatabase();
                    break;
                } catch (SQLiteException | InterruptedException e) {
                    // After the fifteenth failed retry, the error is logged to Crashlytics and the
                    // exception from the first attempt is rethrown, not the latest one. Non-SQLite
                    // exceptions from onUpgrade, such as the IllegalArgumentException for versions
                    // below 8, are not caught here and leave the constructor on the first attempt.
                    if (tries == MAX_RETRIES) {
                        FirebaseCrashlytics.getInstance().log(String.format(Locale.US, "Unable to getWritableDatabase() in DatabaseHelper constructor, even after %d retries: %s", MAX_RETRIES, exception.getMessage()));
                        FirebaseCrashlytics.getInstance().recordException(exception);
                        throw exception;
                    }
                }
            }
        }
    }

    public SQLiteDatabase getReadableDatabase(Context context) {
        // The choice is made again on every call from the current user's helper flag. A connection
        // obtained earlier keeps pointing at the file that was chosen at that time.
        return (FSUser.getInstance(context).isHelperEnabled()) ? _helperDb : _db;
    }


    /**
     * Same selection as getReadableDatabase. Both files are opened writable in the constructor, so
     * one connection object serves reads and writes.
     */
    public SQLiteDatabase getWritableDatabase(Context context) {
        return (FSUser.getInstance(context).isHelperEnabled()) ? _helperDb : _db;
    }


    public static synchronized void close() {
        // Only the cached reference is cleared. The next getInstance call constructs a new
        // instance, which opens both files again through new DBHelper objects.
        singleton = null;
    }

    public void deleteHelperDatabase(Context context) {
        // Removes the helper file by the same name DBHelper gave it. Context.deleteDatabase also
        // removes that file's journal and WAL companion files.
        context.deleteDatabase("helper."+DATABASE_NAME);
    }

    /**
     * Non-static inner class, so its lifecycle callbacks can call the outer class's private create
     * and upgrade methods and reach LOG_TAG.
     */
    private class DBHelper extends SQLiteOpenHelper {
        private final Context mContext;

        DBHelper(Context inContext, String helperPrefix) {
            // While tests run, the name is null, which SQLiteOpenHelper treats as an in-memory
            // database. Each test instance then starts empty and goes through onCreate, never
            // onUpgrade.
            super(inContext, TestHelper.INSTANCE.isInTests() ? null : helperPrefix + DATABASE_NAME, null, DATABASE_VERSION);

            // Stores the application context because it is used later, during onCreate and
            // onUpgrade, to read raw resources, strings and default shared preferences.
            mContext = inContext.getApplicationContext();
            FSLog.d(LOG_TAG, "opened database: in test? " + TestHelper.INSTANCE.isInTests());
        }

        @Override
        public void onCreate(SQLiteDatabase inDB) {
            // Order matters: the queued tables are created first because steps in
            // createCacheTables also alter them (V12, V14, V51, V74, V76). V71, run inside
            // createCacheTables, drops queued_photo, queued_audio, queued_pdf, queued_story and
            // associated_artifact again, so of the queued tables only queued_source is left once
            // onCreate finishes. Failures inside these methods are logged rather than thrown, so
            // the new version is still recorded.
            createQueuedTables(inDB);
            createCacheTables(mContext, inDB);
            createActivityAlertTable(inDB);
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            super.onConfigure(db);
            // Write-ahead logging is switched on here because onConfigure runs before the database
            // is created, upgraded or opened. The mode therefore applies to every later statement,
            // including the schema steps.
            db.enableWriteAheadLogging();
        }

        @Override
        public void onUpgrade(SQLiteDatabase inDB, int inOldVersion, int inNewVersion) {
            // Runs inside the transaction that SQLiteOpenHelper opens. Errors swallowed by the
            // step helpers do not roll it back, but an uncaught exception rolls back every step
            // and leaves the stored version unchanged.
            FSLog.i(LOG_TAG, String.format(Locale.US, "database onUpgrade: oldVersion=%d newVersion=%d", inOldVersion, inNewVersion));
            // Files older than version 8 are rejected outright. The exception escapes
            // getWritableDatabase and the constructor, because the retry loop only catches
            // SQLiteException.
            if (inOldVersion < 8) {
                throw new IllegalArgumentException("Database cannot be upgraded. Uninstall and then reinstall the application.");
            }

            // Each callee checks its own version ranges. For example, with old 60 and new 77 the
            // queued upgrade runs V63 only, while the cache upgrade runs V61 through V77 wherever
            // a step exists. Queued changes go first because several cache steps alter queued
            // tables.
            upgradeQueuedMemoryTables(inDB, inOldVersion, inNewVersion);
            upgradeCacheTableMetaData(mContext, inDB, inOldVersion, inNewVersion);
            // Creates activity_alert only for files older than version 14. This runs after the
            // cache steps, so V61's DELETE on activity_alert in such an upgrade finds no table,
            // and its failure is only logged.
            upgradeActivityAlertTable(inDB, inOldVersion, inNewVersion);
            // Affects only files stored at version 20 or 21.
            upgradeBrokenDiscoveryAlertData(mContext, inDB, inOldVersion, inNewVersion);
            // Both drops are independent of the table steps above and catch their own failures.
            dropScreenTableIfNeeded(inDB, inOldVersion, inNewVersion);
            dropRamEventTableIfNeeded(inDB, inOldVersion, inNewVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Foreign key enforcement is switched on only for writable connections. onOpen runs
            // after onCreate and onUpgrade, so this class does not switch enforcement on while
            // schema steps run, which is relevant to the renames and drops in rebuildTable.
            if (!db.isReadOnly()) {
                // Enable foreign key constraints
                db.execSQL("PRAGMA foreign_keys = true;");
            }
        }
    }

    /* ***************************************************************
    upgradeQueuedMemoryTables

        These are the "Queued" database tables (builds local cache of what we're promising to upload)

    Notes: These calls should happen in the order listed. Any database updates made by
    an earlier version MUST continue to work on a later version.
       *************************************************************** */
    private void createQueuedTables(SQLiteDatabase db) {
        // Creates each queued table directly in its current base layout, then applies the same
        // versioned steps that the upgrade path uses, so new and upgraded files converge.
        // v9QueuedPhotoUpgrade is not needed here because createQueuedPhotoTable already has the
        // post-v9 layout. queued_source is created directly rather than through the V27 wrapper.
        // The queued_pdf table comes from the V34 step.
        createQueuedPhotoTable(db);
        createQueuedAudioTable(db);
        createQueuedStoryTable(db);
        createQueuedSourceTable(db);

        //*****************
        //Version upgrades
        //*****************

        updateQueuedStoryAndPhotoTableV29(db); // Version 29
        // Adds content_categories to photo, story and audio, and creates queued_pdf, which the V39
        // and V63 steps after it also alter.
        updateQueuedMemoryTablesV34(db); // Version 34
        updateQueuedMemoryTablesV35(db); // Version 35
        updateQueuedMemoryTablesV39(db); // Version 39
        updateQueuedMemoryTablesV46(db); // Version 46
        updateQueuedSourceTableV54(db); // Version 54
        // Adds a visibility column, defaulting to 'PUBLIC', to all four queued memory tables.
        updateQueuedStoryTableV63(db);
    }

    /**
     * Creates the queued_photo table.
     * @param db The database to create the table in.
     */
    private void createQueuedPhotoTable(SQLiteDatabase db) {
        // The name is used only for logging and the Crashlytics key; the CREATE statement spells
        // the table out literally.
        final String queuedPhotoTable = "queued_photo";
        try {
            // IF NOT EXISTS makes this a no-op when the table is present, and lets
            // v9QueuedPhotoUpgrade call it again after dropping the old table to get the new
            // layout.
            db.execSQL("CREATE TABLE IF NOT EXISTS queued_photo ( " +
                       "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                       "time_added INTEGER NOT NULL, " +
                       "operation TEXT, " +
                       "pid TEXT, " +
                       "artifact_id TEXT, " +
                       "file_path TEXT, " +
                       "title TEXT, " +
                       "status TEXT, " +
                       "url TEXT, " +
                       "thumb_url TEXT, " +
                       "deep_zoom_lite_url TEXT, " +
                       "is_source BOOLEAN, " +
                       "attempt_count INTEGER, " +
                       "last_attempt DATE " +
                       ");");
            FSLog.d(LOG_TAG, "DATABASE: Successfully created table " + queuedPhotoTable);
        } catch (Exception ex) {
            // The failure is swallowed, so the caller goes on. Later ALTER statements on this
            // table then fail too, and are each logged by gracefullyExecuteCommands.
            FirebaseCrashlytics.getInstance().setCustomKey(TABLE_CREATE_FAILED_KEY, queuedPhotoTable);
            FSLog.e(LOG_TAG, "Unable to create " + queuedPhotoTable + ": " + ex.getMessage());
        }
    }

    private void upgradeQueuedMemoryTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each block runs when the stored version is below N and the target is at least N. For
        // example, old 30 to new 77 runs V34, V35, V39, V46, V54 and V63 and skips the blocks for
        // 9 through 29. The blocks run in ascending order because later ones alter tables or
        // columns that earlier ones create.
        if (oldVersion < 9 && newVersion >= 9) {
            createQueuedAudioTable(db);
            v9QueuedPhotoUpgrade(db);
        }

        if (oldVersion < 13 && newVersion >= 13){
            createQueuedStoryTable(db);
        }

        if (oldVersion < 27 && newVersion >= 27) {
            // Goes through a wrapper that simply calls createQueuedSourceTable.
            createQueuedSourceTableV27(db);
        }

        if (oldVersion < 29 && newVersion >= 29) {
            updateQueuedStoryAndPhotoTableV29(db);
        }

        if (oldVersion < 34 && newVersion >= 34) {
            updateQueuedMemoryTablesV34(db);
        }

        if (oldVersion < 35 && newVersion >= 35) {
            updateQueuedMemoryTablesV35(db);
        }

        if (oldVersion < 39 && newVersion >= 39) {
            updateQueuedMemoryTablesV39(db);
        }

        if (oldVersion < 46 && newVersion >= 46) {
            updateQueuedMemoryTablesV46(db);
        }

        if (oldVersion < 54 && newVersion >= 54) {
            updateQueuedSourceTableV54(db);
        }

        if (oldVersion < 63 && newVersion >= 63) {
            updateQueuedStoryTableV63(db);
        }
    }

    /**
     * Same column layout as queued_story, without the photo-only thumbnail, deep-zoom, source and
     * size columns. V34, V39, V51 and V63 add columns later.
     */
    private void createQueuedAudioTable(SQLiteDatabase db) {
        final String queuedAudioTable = "queued_audio";
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS queued_audio ( " +
                       "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                       "time_added INTEGER NOT NULL, " +
                       "operation TEXT, " +
                       "pid TEXT, " +
                       "artifact_id TEXT, " +
                       "file_path TEXT, " +
                       "title TEXT, " +
                       "status TEXT, " +
                       "url TEXT, " +
                       "attempt_count INTEGER, " +
                       "last_attempt DATE " +
                       ");");
            FSLog.d(LOG_TAG, "DATABASE: Successfully created table "+ queuedAudioTable);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().setCustomKey(TABLE_CREATE_FAILED_KEY, queuedAudioTable);
            FSLog.e(LOG_TAG, "Unable to create "+ queuedAudioTable +": " + ex.getMessage());
        }
    }
    /**
     * V29 adds queued_photo_id to this table, and V46 copies that link into associated_artifact.
     */
    private void createQueuedStoryTable(SQLiteDatabase db) {
        final String queuedStoryTable = "queued_story";
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS queued_story ( " +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "time_added INTEGER NOT NULL, " +
                    "operation TEXT, " +
                    "pid TEXT, " +
                    "artifact_id TEXT, " +
                    "file_path TEXT, " +
                    "title TEXT, " +
                    "status TEXT, " +
                    "url TEXT, " +
                    "attempt_count INTEGER, " +
                    "last_attempt DATE "
                    + ");");
            FSLog.d(LOG_TAG, "DATABASE: Successfully create table " + queuedStoryTable);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().setCustomKey(TABLE_CREATE_FAILED_KEY, queuedStoryTable);
            FSLog.e(LOG_TAG, "Unable to create " + queuedStoryTable + ": " + ex.getMessage());
        }
    }

    /**
     * Reached only through updateQueuedMemoryTablesV34. The table is created with
     * content_categories already present, so that step does not alter it. V34 must run before V39
     * and V63, which add album_id and visibility to it.
     */
    private void createQueuedPdfTable(SQLiteDatabase db) {
        final String queuedPdfTable = "queued_pdf";
        try {
            final String QUEUED_PDF_TABLE_COLUMNS =
                    "CREATE TABLE IF NOT EXISTS queued_pdf ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "time_added INTEGER NOT NULL, " +
                    "operation TEXT, " +
                    "pid TEXT, " +
                    "artifact_id TEXT, " +
                    "file_path TEXT, " +
                    "title TEXT, " +
                    "status TEXT, " +
                    "url TEXT, " +
                    "attempt_count INTEGER, " +
                    "last_attempt DATE, " +
                    "content_categories TEXT );";
            db.execSQL(QUEUED_PDF_TABLE_COLUMNS);
            FSLog.d(LOG_TAG, "DATABASE: Successfully created table "+ queuedPdfTable);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().setCustomKey(TABLE_CREATE_FAILED_KEY, queuedPdfTable);
            FSLog.e(LOG_TAG, "Unable to create "+ queuedPdfTable +": " + ex.getMessage());
        }
    }
    /**
     * Rebuilds queued_photo for version 9. Rows are copied into a scratch table, with the old id
     * and image_file_path columns aliased to _id and file_path so they line up with the leading
     * columns of the new layout. The old table is then dropped, recreated, and filled back from
     * the scratch table. Each statement runs independently through gracefullyExecuteCommands.
     */
    private void v9QueuedPhotoUpgrade(SQLiteDatabase db){
        gracefullyExecuteCommands(db, new String[] {
                "CREATE TABLE " + TEMP_QUEUED_PHOTO_TABLE + " AS SELECT id AS _id, time_added, operation, pid, " +
                        "artifact_id, image_file_path AS file_path, title, status, url, thumb_url, deep_zoom_lite_url, " +
                        "is_source FROM " + OBSOLETE_QUEUED_PHOTO_TABLE,
                "DROP TABLE " + OBSOLETE_QUEUED_PHOTO_TABLE
        });
        // Because the DROP above removed the old table, IF NOT EXISTS does not skip this create,
        // and the table comes back in the current layout.
        createQueuedPhotoTable(db);
        // Fills the recreated table from the scratch copy with SELECT *, so columns are matched by
        // position. The scratch table is then dropped.
        gracefullyExecuteCommands(db, new String[] {
                "INSERT INTO " + OBSOLETE_QUEUED_PHOTO_TABLE + " SELECT * FROM " + TEMP_QUEUED_PHOTO_TABLE,
                "DROP TABLE " + TEMP_QUEUED_PHOTO_TABLE
        });

    }

    /**
     * Version-named entry point so upgradeQueuedMemoryTables reads as one call per version. The
     * create statement is shared with onCreate.
     */
    private void createQueuedSourceTableV27(SQLiteDatabase db) {
        createQueuedSourceTable(db);
    }

    /**
     * Columns event_date, event_display_date and source_type are added by V54; source_id,
     * change_reason and source_tags by V74; and conclusion_ids by V76. queued_photo_id holds a
     * queued_photo row id, but no foreign key is declared for it.
     */
    private void createQueuedSourceTable(SQLiteDatabase db) {
        final String queuedSourceTable = "queued_source";
        try {
            final String QUEUED_SOURCE_TABLE_COLUMNS =
                    "CREATE TABLE IF NOT EXISTS queued_source ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "time_added INTEGER NOT NULL, " +
                    "operation TEXT, " +
                    "pid TEXT, " +
                    "artifact_id TEXT, " +
                    "citation TEXT, " +
                    "src_desc_id TEXT, " +
                    "note TEXT, " +
                    "queued_photo_id INTEGER, " +
                    "src_ref_id TEXT, " +
                    "reason TEXT, " +
                    "title TEXT, " +
                    "status TEXT, " +
                    "url TEXT, " +
                    "attempt_count INTEGER, " +
                    "last_attempt DATE );";
            db.execSQL(QUEUED_SOURCE_TABLE_COLUMNS);
            FSLog.d(LOG_TAG, "DATABASE: Successfully created table " + queuedSourceTable);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().setCustomKey(TABLE_CREATE_FAILED_KEY, queuedSourceTable);
            FSLog.e(LOG_TAG, "Unable to create " + queuedSourceTable + ": " + ex.getMessage());
        }
    }


    /*******************************************************************
     *  upgradeCacheTableMetaData
     *
     *
     * Notes: These calls should happen in the order listed. Any database updates made by
     * an earlier version MUST continue to work on a later version.
     *******************************************************************/
    private void upgradeCacheTableMetaData(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        // Same gating pattern as the queued upgrade: for example, old 59 to new 77 runs V60, V61,
        // V62, V63, V65, V68, V70, V71, V73, V74, V75, V76 and V77, in that order. V9 and V61 also
        // need the context, for raw resources and shared preferences. V74 sits in this list even
        // though it alters queued_source.
        if (oldVersion < 9 && newVersion >= 9) {
            upgradeCacheTableMetaDataV9(context, db);
        }
        if (oldVersion < 10 && newVersion >= 10) {
            upgradeCacheTableMetaDataV10(db);
        }
        if (oldVersion < 11 && newVersion >= 11) {
            upgradeCacheTableMetaDataV11(db);
        }
        if (oldVersion < 12 && newVersion >= 12) {
            upgradeCacheTableMetaDataV12(db);
        }
        if (oldVersion <13 && newVersion >= 13) {
            upgradeCacheTableMetaDataV13(db);
        }
        if (oldVersion < 14 && newVersion >= 14) {
            upgradeCacheTableMetaDataV14(db);
        }
        if (oldVersion < 23 && newVersion >= 23) {
            upgradeCacheTableMetaDataV23(db);
        }
        if (oldVersion < 24 && newVersion >= 24) {
            upgradeCacheTableMetaDataV24(db);
        }
        if (oldVersion < 25 && newVersion >= 25) {
            upgradeCacheTableMetaDataV25(db);
        }
        if (oldVersion < 26 && newVersion >= 26) {
            upgradeCacheTableMetaDataV26(db);
        }
        if (oldVersion < 27 && newVersion >= 27) {
            upgradeCacheTableMetaDataV27(db);
        }
        if (oldVersion < 28 && newVersion >= 28) {
            upgradeCacheTableMetaDataV28(db);
        }
        if (oldVersion < 30 && newVersion >= 30) {
            upgradeCacheTableMetaDataV30(db);
        }
        if (oldVersion < 31 && newVersion >= 31) {
            upgradeCacheTableMetaDataV31(db);
        }
        if (oldVersion < 32 && newVersion >= 32) {
            upgradeCacheTableMetaDataV32(db);
        }
        if (oldVersion < 34 && newVersion >= 34) {
            upgradeCacheTableMetaDataV34(db);
        }
        if (oldVersion < 36 && newVersion >= 36) {
            upgradeCacheTableMetaDataV36(db);
        }
        if (oldVersion < 37 && newVersion >= 37) {
            upgradeCacheTableMetaDataV37(db);
        }
        if (oldVersion < 38 && newVersion >= 38) {
            upgradeCacheTableMetaDataV38(db);
        }
        if (oldVersion < 39 && newVersion >= 39) {
            upgradeCacheTableMetaDataV39(db);
        }
        if (oldVersion < 40 && newVersion >= 40) {
            upgradeCacheTableMetaDataV40(db);
        }
        if (oldVersion < 41 && newVersion >= 41) {
            upgradeCacheTableMetaDataV41(db);
        }
        if (oldVersion < 45 && newVersion >= 45) {
            upgradeCacheTableMetaDataV45(db);
        }
        if (oldVersion < 46 && newVersion >= 46) {
            upgradeCacheTableMetaDataV46(db);
        }
        if (oldVersion < 47 && newVersion >= 47) {
            upgradeCacheTableMetaDataV47(db);
        }
        if (oldVersion < 51 && newVersion >= 51) {
            upgradeCacheTableMetaDataV51(db);
        }
        if (oldVersion < 52 && newVersion >= 52) {
            upgradeCacheTableMetaDataV52(db);
        }
        if (oldVersion < 53 && newVersion >= 53) {
            upgradeCacheTableMetaDataV53(db);
        }
        if (oldVersion < 54 && newVersion >= 54) {
            upgradeCacheTableMetaDataV54(db);
        }
        if (oldVersion < 55 && newVersion >= 55) {
            upgradeCacheTableMetaDataV55(db);
        }
        if (oldVersion < 56 && newVersion >= 56) {
            upgradeCacheTableMetaDataV56(db);
        }
        if (oldVersion < 57 && newVersion >= 57) {
            upgradeCacheTableMetaDataV57(db);
        }
        if (oldVersion < 58 && newVersion >= 58) {
            upgradeCacheTableMetaDataV58(db);
        }
        if (oldVersion < 59 && newVersion >= 59) {
            upgradeCacheTableMetaDataV59(db);
        }
        if (oldVersion < 60 && newVersion >= 60) {
            upgradeCacheTableMetaDataV60(db);
        }
        if (oldVersion < 61 && newVersion >= 61) {
            upgradeCacheTableMetaDataV61(context, db);
        }
        if (oldVersion < 62 && newVersion >= 62) {
            upgradeCacheTableMetaDataV62(db);
        }
        if (oldVersion < 63 && newVersion >= 63) {
            upgradeCacheTableMetaDataV63(db);
        }
        if (oldVersion < 65 && newVersion >= 65) {
            upgradeCacheTableMetaDataV65(db);
        }
        if (oldVersion < 68 && newVersion >= 68) {
            upgradeCacheTableMetaDataV68(db);
        }
        if (oldVersion < 70 && newVersion >= 70) {
            upgradeCacheTableMetaDataV70(db);
        }
        if (oldVersion < 71 && newVersion >= 71) {
            upgradeCacheTableMetaDataV71(db);
        }
        if (oldVersion < 73 && newVersion >= 73) {
            upgradeCacheTableMetaDataV73(db);
        }
        if (oldVersion < 74 && newVersion >= 74) {
            upgradeQueuedSourceTableV74(db);
        }
        if (oldVersion < 75 && newVersion >= 75) {
            upgradeCacheTableMetaDataV75(db);
        }
        if (oldVersion < 76 && newVersion >= 76) {
            upgradeCacheTableMetaDataV76(db);
        }
        if (oldVersion < 77 && newVersion >= 77) {
            upgradeCacheTableMetaDataV77(db);
        }

    }
    /**
     * Adds two nullable columns to fact. Rows that already exist get NULL in both.
     */
    private void upgradeCacheTableMetaDataV11(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE fact ADD COLUMN standard_date TEXT",
                "ALTER TABLE fact ADD COLUMN standard_place TEXT",
        });
    }

    /**
     * Runs before V11 at upgrade time, even though it is declared after it here. The callers fix
     * the order, not the position in the file.
     */
    private void upgradeCacheTableMetaDataV10(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE fact ADD COLUMN sort_key INTEGER"
        });
    }

    /**
     * After adding list_type, every row already in audio_list is labelled 'PERSON_AUDIO', and
     * every row in story_list 'PERSON_STORY'. New queued_photo width and height columns use NOT
     * NULL DEFAULT 0, which SQLite allows in ALTER TABLE because the default fills the existing
     * rows.
     */
    private void upgradeCacheTableMetaDataV12(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE audio_list ADD COLUMN list_type TEXT",
                "UPDATE audio_list SET list_type = 'PERSON_AUDIO'",
                "ALTER TABLE queued_photo ADD width INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE queued_photo ADD height INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE story_list ADD COLUMN list_type TEXT",
                "UPDATE story_list SET list_type = 'PERSON_STORY'"
        });
    }

    /**
     * Adds a nullable original_filename column to story_info.
     */
    private void upgradeCacheTableMetaDataV13(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE story_info ADD COLUMN original_filename TEXT",
        });
    }

    /**
     * Adds attach_to_artifact to queued_photo. This is a cache-list step that alters a queued
     * table, so queued_photo must already exist when it runs.
     */
    private void upgradeCacheTableMetaDataV14(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE queued_photo ADD COLUMN attach_to_artifact INTEGER",
        });
    }

    /**
     * Creates record_hint and record_hint_person through a single try block.
     */
    private void upgradeCacheTableMetaDataV23(SQLiteDatabase db) {
        createRecordHintTables(db);
    }

    /**
     * Existing child_list rows get a NULL relationship_id, and every row's ttl_seconds is reset to
     * 0.
     */
    private void upgradeCacheTableMetaDataV24(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE child_list ADD COLUMN relationship_id TEXT",
                "UPDATE child_list SET ttl_seconds = 0"
        });
    }

    /**
     * Existing person_vital rows get a NULL sort_key, and every row's ttl_seconds is reset to 0.
     */
    private void upgradeCacheTableMetaDataV25(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE person_vital ADD COLUMN sort_key TEXT",
                "UPDATE person_vital SET ttl_seconds = 0"
        });
    }

    /**
     * Creates preferred_relationship with father_id and mother_id columns. V52 later rebuilds it
     * from CREATE_PREFERRED_RELATIONSHIP_TABLE, whose columns in those positions are parent1_id
     * and parent2_id.
     */
    private void upgradeCacheTableMetaDataV26(SQLiteDatabase db) {
        createPreferredRelationshipTable(db);
    }

    /**
     * Empties both source tables, source_reference first. This step is absent from the onCreate
     * list, where both tables are still empty.
     */
    private void upgradeCacheTableMetaDataV27(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "DELETE FROM source_reference",
                "DELETE FROM source_description"
        });
    }

    /**
     * Empties both source tables again before adding the new columns, so no existing row is left
     * with NULL in them. The onCreate list runs this step too, where the deletes find nothing to
     * remove.
     */
    private void upgradeCacheTableMetaDataV28(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {"DELETE FROM source_reference", "DELETE FROM source_description",
                                                    "ALTER TABLE source_description ADD COLUMN resourceType TEXT",
                                                    "ALTER TABLE source_reference ADD COLUMN attribution_id TEXT", "ALTER TABLE source_reference ADD COLUMN modified TEXT",
                                                    "ALTER TABLE source_reference ADD COLUMN change_message TEXT", "ALTER TABLE source_reference ADD COLUMN contributor_resource_id TEXT"});
    }

    /**
     * Called from both the onCreate list and the upgrade path, so both routes add these two
     * columns to the queued tables.
     */
    private void updateQueuedStoryAndPhotoTableV29(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE queued_photo ADD COLUMN is_story BOOLEAN",
                "ALTER TABLE queued_story ADD COLUMN queued_photo_id INTEGER"
        });
    }

    /**
     * Existing child_list rows get a NULL sort_key.
     */
    private void upgradeCacheTableMetaDataV30(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {"ALTER TABLE child_list ADD COLUMN sort_key INTEGER"});
    }

    /**
     * The thumbnail table is dropped and recreated, which discards every cached thumbnail row. The
     * note table is then created, and V75 later alters it.
     */
    private void upgradeCacheTableMetaDataV31(SQLiteDatabase db) {
        recreateThumbnailTable(db);
        createNotesTable(db);
    }

    /**
     * Adds a phone column to user_agent and an uploader_cis_id column to three info tables. V53
     * and V71 later drop all four of these tables.
     */
    private void upgradeCacheTableMetaDataV32(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE user_agent ADD COLUMN phone TEXT",
                "ALTER TABLE photo_info ADD COLUMN uploader_cis_id TEXT",
                "ALTER TABLE story_info ADD COLUMN uploader_cis_id TEXT",
                "ALTER TABLE audio_info ADD COLUMN uploader_cis_id TEXT"
        });
    }

    /**
     * pdf_info is created before pdf_list because pdf_list references it. pdf_list's ON DELETE
     * RESTRICT blocks removing a pdf_info row while any list row points to it, when foreign keys
     * are enforced.
     */
    private void upgradeCacheTableMetaDataV34(SQLiteDatabase db) {
        final String[] updatedCommands = {
                "ALTER TABLE photo_info ADD COLUMN content_categories TEXT",
                "ALTER TABLE story_info ADD COLUMN content_categories TEXT",
                "ALTER TABLE audio_info ADD COLUMN content_categories TEXT",
                "CREATE TABLE IF NOT EXISTS pdf_info (" +
                        "_id                   INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "memory_id             INTEGER," +
                        "apid                  TEXT," +
                        "editable_by_caller    BOOLEAN," +
                        "contributor_patron_id INTEGER," +
                        "upload_state          TEXT," +
                        "title                 TEXT," +
                        "thumb_icon_url        TEXT," +
                        "thumb_mobile_url      TEXT," +
                        "thumb_url             TEXT," +
                        "category              TEXT," +
                        "thumb_tablet_url      TEXT," +
                        "thumb_square_url      TEXT," +
                        "upload_date           INTEGER," +
                        "language              TEXT," +
                        "mime_type             TEXT," +
                        "description           TEXT," +
                        "screening_state       TEXT," +
                        "url                   TEXT," +
                        "uploader              TEXT," +
                        "uploader_cis_id       TEXT," +
                        "content_categories    TEXT," +
                        "UNIQUE ( memory_id )" +
                        ");",
                "CREATE TABLE IF NOT EXISTS pdf_list(" +
                        "_id              INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "person_vital_id                      INTEGER NOT NULL," +
                        "pdf_info_id                          INTEGER," +
                        "sequence_number                      INTEGER," +
                        "list_type                            TEXT," +
                        "fetched_date    DATE    NOT NULL," +
                        "ttl_seconds     INTEGER NOT NULL DEFAULT ( 0 )," +
                        "lru_access_date DATE    NOT NULL," +
                        "FOREIGN KEY ( person_vital_id ) REFERENCES person_vital ( _id ) ON DELETE CASCADE ON UPDATE CASCADE," +
                        "FOREIGN KEY ( pdf_info_id ) REFERENCES pdf_info( _id ) ON UPDATE CASCADE ON DELETE RESTRICT" +
                        ");"
        };

        gracefullyExecuteCommands(db, updatedCommands);
    }

    /**
     * The ALTERs run first, then queued_pdf is created with content_categories already in its
     * layout.
     */
    private void updateQueuedMemoryTablesV34(SQLiteDatabase db) {
        final String[] updatedCommands = {
                "ALTER TABLE queued_photo ADD COLUMN content_categories TEXT",
                "ALTER TABLE queued_story ADD COLUMN content_categories TEXT",
                "ALTER TABLE queued_audio ADD COLUMN content_categories TEXT"
        };

        gracefullyExecuteCommands(db, updatedCommands);
        createQueuedPdfTable(db);
    }
    /**
     * Adds a nullable is_portrait flag to queued_photo.
     */
    private void updateQueuedMemoryTablesV35(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE queued_photo ADD COLUMN is_portrait BOOLEAN"
        });
    }

    /**
     * Builds four commands in the order photo, story, audio, pdf, one "ADD COLUMN album_id" each.
     * queued_pdf must already exist from the V34 step.
     */
    private void updateQueuedMemoryTablesV39(SQLiteDatabase db) {
        String[] updatedCommands = ArrayUtils.addAll(
                ArrayUtils.addAll(
                        ArrayUtils.addAll(
                                queuedMemoryTableUpdate39("queued_photo"),
                                queuedMemoryTableUpdate39("queued_story")),
                        queuedMemoryTableUpdate39("queued_audio")),
                queuedMemoryTableUpdate39("queued_pdf"));

        gracefullyExecuteCommands(db, updatedCommands);
    }

    /**
     * Returns a one-element array, so the caller can join several tables' commands with
     * ArrayUtils.addAll.
     */
    private String[] queuedMemoryTableUpdate39(String tableName) {
        return new String[] {
                "ALTER TABLE " + tableName + " ADD COLUMN album_id INTEGER"
        };
    }

    /**
     * After creating associated_artifact, copies one row for each existing queued_story, with its
     * _id as queued_story_id, its artifact_id as aa_memory_id and its queued_photo_id. The INSERT
     * therefore depends on V29 having added queued_photo_id to queued_story.
     */
    private void updateQueuedMemoryTablesV46(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE queued_story ADD COLUMN icon_apid TEXT",
                "CREATE TABLE IF NOT EXISTS associated_artifact ("+
                        "_id             INTEGER PRIMARY KEY AUTOINCREMENT,"+
                        "queued_story_id INTEGER,"+
                        "memory_info_id  INTEGER,"+
                        "aa_memory_id    INTEGER,"+
                        "queued_photo_id INTEGER"+" , "+
                        "FOREIGN KEY (queued_story_id) REFERENCES queued_story (_id), "+
                        "FOREIGN KEY (memory_info_id) REFERENCES story_info (_id), "+
                        "FOREIGN KEY (queued_photo_id) REFERENCES queued_photo (_id)"+
                        ")",
                "INSERT INTO associated_artifact(queued_story_id, aa_memory_id, queued_photo_id) " +
                        " SELECT _id, artifact_id, queued_photo_id FROM queued_story"
        });
    }

    /**
     * Three nullable columns on queued_source. Existing rows get NULL.
     */
    private void updateQueuedSourceTableV54(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE queued_source ADD COLUMN event_date TEXT",
                "ALTER TABLE queued_source ADD COLUMN event_display_date TEXT",
                "ALTER TABLE queued_source ADD COLUMN source_type TEXT"
        });
    }

    /**
     * The DEFAULT clause gives every existing row, and later inserts that omit the column, the
     * value 'PUBLIC'.
     */
    private void updateQueuedStoryTableV63(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE queued_audio ADD COLUMN visibility TEXT DEFAULT 'PUBLIC'",
                "ALTER TABLE queued_pdf ADD COLUMN visibility TEXT DEFAULT 'PUBLIC'",
                "ALTER TABLE queued_photo ADD COLUMN visibility TEXT DEFAULT 'PUBLIC'",
                "ALTER TABLE queued_story ADD COLUMN visibility TEXT DEFAULT 'PUBLIC'"
        });
    }

    /**
     * One opportunity_items row per person at most is not enforced here: person_vital_id has no
     * UNIQUE constraint, only a cascading foreign key.
     */
    private void upgradeCacheTableMetaDataV36(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "CREATE TABLE IF NOT EXISTS opportunity_items ("+
                        "_id                INTEGER PRIMARY KEY AUTOINCREMENT,"+
                        "person_vital_id   INTEGER,"+
                        "has_hints         BOOLEAN,"+
                        "ordinance_status  TEXT,"+
                        " FOREIGN KEY (person_vital_id) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE);"
        });
    }

    /**
     * Adds a nullable place_id column to fact. V41 later strips a leading '#' from it.
     */
    private void upgradeCacheTableMetaDataV37(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE fact ADD COLUMN place_id TEXT"
        });
    }

    /**
     * Adds a nullable sort_key column to source_reference.
     */
    private void upgradeCacheTableMetaDataV38(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE source_reference ADD COLUMN sort_key INTEGER"
        });
    }

    /**
     * The nested ArrayUtils calls yield 14 commands in this order: three ALTERs each for
     * photo_info, story_info, audio_info and pdf_info, then CREATE album, then CREATE album_item.
     * album must be created before album_item, whose foreign key references it. pdf_info must
     * already exist from V34.
     */
    private void upgradeCacheTableMetaDataV39(SQLiteDatabase db) {
        String[] updatedCommands = ArrayUtils.add(
                ArrayUtils.add(
                        ArrayUtils.addAll(
                                ArrayUtils.addAll(
                                        ArrayUtils.addAll(
                                                ArrayUtils.addAll(
                                                        new String[]{},
                                                    memoryTableUpdate39("photo_info")),
                                            memoryTableUpdate39("story_info")),
                                    memoryTableUpdate39("audio_info")),
                                memoryTableUpdate39("pdf_info")),
                        "CREATE TABLE IF NOT EXISTS album (" +
                                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                "album_id                             INTEGER," +
                                "name                                 TEXT," +
                                "editable_by_caller                   BOOLEAN," +
                                "restriction_state                    TEXT," +
                                "contributor_patron_id                INTEGER," +
                                "creation_date                        INTEGER," +
                                "thumb_url                            TEXT," +
                                "thumb_square_url                     TEXT," +
                                "artifact_count                       INTEGER," +
                                "fetched_date    DATE    NOT NULL," +
                                "ttl_seconds     INTEGER NOT NULL DEFAULT ( 0 )," +
                                "lru_access_date DATE    NOT NULL" +
                                ");"),
                "CREATE TABLE IF NOT EXISTS album_item (" +
                        "album_id                             INTEGER NOT NULL,"+
                        "photo_info_id                        INTEGER," +
                        "audio_info_id                        INTEGER," +
                        "story_info_id                        INTEGER," +
                        "pdf_info_id                          INTEGER," +
                        "fetched_date    DATE    NOT NULL," +
                        "ttl_seconds     INTEGER NOT NULL DEFAULT ( 0 )," +
                        "lru_access_date DATE    NOT NULL," +
                        " FOREIGN KEY ( album_id ) REFERENCES album ( _id ) ON UPDATE CASCADE ON DELETE CASCADE," +
                        " FOREIGN KEY ( photo_info_id ) REFERENCES photo_info ( _id ) ON UPDATE CASCADE ON DELETE CASCADE," +
                        " FOREIGN KEY ( audio_info_id ) REFERENCES audio_info ( _id ) ON UPDATE CASCADE ON DELETE CASCADE," +
                        " FOREIGN KEY ( story_info_id ) REFERENCES story_info ( _id ) ON UPDATE CASCADE ON DELETE CASCADE," +
                        " FOREIGN KEY ( pdf_info_id ) REFERENCES pdf_info ( _id ) ON UPDATE CASCADE ON DELETE CASCADE" +
                        ");"
                );

        gracefullyExecuteCommands(db, updatedCommands);
    }

    /**
     * Three columns per memory info table, returned as an array to be concatenated by the caller.
     */
    private String[] memoryTableUpdate39(String tableName) {
        return new String[]{
                "ALTER TABLE " + tableName + " ADD COLUMN archived BOOLEAN",
                "ALTER TABLE " + tableName + " ADD COLUMN tombstone_id INTEGER",
                "ALTER TABLE " + tableName + " ADD COLUMN deletion_date INTEGER"
        };
    }

    /**
     * Adding one element to an empty array yields a single command. The soi table's composite
     * primary key rejects a second row with the same type and pid.
     */
    private void upgradeCacheTableMetaDataV40(SQLiteDatabase db) {
        String[] updatedCommands = ArrayUtils.add(
                new String[]{},
                "CREATE TABLE IF NOT EXISTS soi (" +
                        "type INTEGER,"+
                        "pid TEXT,"+
                        "PRIMARY KEY ( type, pid )" +
                        ");"
        );

        gracefullyExecuteCommands(db, updatedCommands);
    }

    /**
     * SUBSTR is 1-based, so SUBSTR(place_id, 2) drops the first character. For example, '#abc'
     * becomes 'abc', while values not starting with '#' are left alone by the WHERE clause.
     */
    private void upgradeCacheTableMetaDataV41(SQLiteDatabase db) {
        String fixPlaceId = "UPDATE fact SET place_id = SUBSTR(place_id, 2) WHERE place_id LIKE '#%'";

        // The place table is created first, then the existing fact.place_id values are stripped of
        // their leading '#'.
        String[] updatedCommands = ArrayUtils.add(ArrayUtils.add(
                new String[]{},
                "CREATE TABLE IF NOT EXISTS place (" +
                        "place_id TEXT,"+
                        "latitude REAL,"+
                        "longitude REAL,"+
                        "PRIMARY KEY ( place_id )" +
                        ");"),
                fixPlaceId);

        gracefullyExecuteCommands(db, updatedCommands);
    }
    /**
     * Adds a nullable read_only flag to person_vital.
     */
    private void upgradeCacheTableMetaDataV45(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE person_vital ADD COLUMN read_only BOOLEAN"
        });
    }

    /**
     * Adds a nullable private_space_restricted flag to person_vital.
     */
    private void upgradeCacheTableMetaDataV60(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE person_vital ADD COLUMN private_space_restricted BOOLEAN",
        });
    }

    /**
     * Unlike most steps, these deletes call db.delete directly. An exception from any of them
     * leaves onUpgrade and rolls back the whole upgrade transaction. A null where clause deletes
     * every row. List tables and associated_artifact are cleared before the info tables they
     * reference, an order that also holds where foreign keys such as pdf_list's RESTRICT are
     * enforced.
     */
    private void upgradeCacheTableMetaDataV61(Context context, SQLiteDatabase db) {
        //clear cached memory tables to force a refresh
        db.delete("photo_list", null, null);
        db.delete("photo_info", null, null);
        db.delete("audio_list", null, null);
        db.delete("audio_info", null, null);
        db.delete("pdf_list", null, null);
        db.delete("pdf_info", null, null);
        db.delete("story_list", null, null);
        db.delete("associated_artifact", null, null);
        db.delete("story_info", null, null);

        //delete unviewed activity alerts so discovery occurs again
        gracefullyExecuteCommands(db, new String[] { "DELETE FROM activity_alert WHERE is_viewed = 0" });
        // Besides the alert rows, the saved discovery page is removed and the fetch-complete flag
        // is set to false. apply() writes the preferences asynchronously, independently of the
        // database transaction, so these changes stay even if the upgrade later rolls back.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("key_pref_discovery_progress_page");
        editor.putBoolean("key_pref_is_discovery_fetch_complete", false);
        editor.apply();
    }

    /**
     * After adding icon_apid to the four info tables, ttl_seconds is reset to 0 on every row of
     * artifact, story_list and album_item.
     */
    private void upgradeCacheTableMetaDataV46(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE audio_info ADD COLUMN icon_apid TEXT",
                "ALTER TABLE pdf_info ADD COLUMN icon_apid TEXT",
                "ALTER TABLE photo_info ADD COLUMN icon_apid TEXT",
                "ALTER TABLE story_info ADD COLUMN icon_apid TEXT",
                "UPDATE artifact SET ttl_seconds = 0",
                "UPDATE story_list SET ttl_seconds = 0",
                "UPDATE album_item SET ttl_seconds = 0"
        });
    }

    /**
     * Same effect as the helper-based steps: a failure is logged and tagged in Crashlytics, and
     * the upgrade continues.
     */
    private void upgradeCacheTableMetaDataV47(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS source_type_tag (" +
                       " _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                       " tag_type TEXT NOT NULL," +
                       " source_reference_id INTEGER NOT NULL," +
                       " FOREIGN KEY ( source_reference_id )" +
                       " REFERENCES source_reference ( _id )" +
                       " ON UPDATE CASCADE" +
                       " ON DELETE CASCADE" +
                       " );");
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().setCustomKey(TABLE_CREATE_FAILED_KEY, "source_type_tag");
            FSLog.e(LOG_TAG, "Unable to create source_type_tag table : " + ex.getMessage());
        }
    }

    /**
     * One column on a queued table and one on photo_info, in a single step.
     */
    private void upgradeCacheTableMetaDataV51(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
            "ALTER TABLE queued_audio ADD COLUMN attach_to_artifact INTEGER",
            "ALTER TABLE photo_info ADD COLUMN associated_audio_id INTEGER"
        });
    }

    /**
     * The duplicates are removed before the rebuilds. The rebuilt preferred_relationship keeps
     * UNIQUE(person_vital_id, preferred_type), and parent_info gains UNIQUE(relationship_id), so
     * duplicate rows would make their INSERT ... SELECT copies fail.
     */
    private void upgradeCacheTableMetaDataV52(SQLiteDatabase db) {
        // remove any duplicates
        gracefullyExecuteCommands(db, new String[]{ REMOVE_DUPLICATE_RELATIONSHIPS });

        // add any missing foreign key constraints
        rebuildTable(db, "preferred_relationship", CREATE_PREFERRED_RELATIONSHIP_TABLE);
        // parent_info is rebuilt after preferred_relationship. It must also happen before V70 adds
        // the eclipses column, because the positional SELECT * copy needs the old and new column
        // counts to match.
        rebuildTable(db, "parent_info", CREATE_PARENT_INFO_TABLE);
    }

    /**
     * No IF EXISTS clause, so on a file without user_agent the DROP fails and is only logged.
     */
    private void upgradeCacheTableMetaDataV53(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[]{ "DROP TABLE " + OBSOLETE_USER_AGENT_TABLE });
    }

    /**
     * As in V28, both source tables are emptied before new columns are added, so no existing row
     * carries NULL in the event fields.
     */
    private void upgradeCacheTableMetaDataV54(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[]{
                "DELETE FROM source_reference",
                "DELETE FROM source_description",
                "ALTER TABLE source_description ADD COLUMN event_user_contributed BOOLEAN",
                "ALTER TABLE source_description ADD COLUMN event_date TEXT",
                "ALTER TABLE source_description ADD COLUMN event_display_date TEXT",
                "ALTER TABLE source_description ADD COLUMN event_sort_year TEXT",
                "ALTER TABLE source_description ADD COLUMN event_sort_key TEXT"});
    }

    /**
     * Runs the shared source_fact definition. Its statement has no IF NOT EXISTS, so running it
     * where the table exists only logs a failure.
     */
    private void upgradeCacheTableMetaDataV55(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[]{ CREATE_SOURCE_FACT_TABLE });
    }

    /**
     * Plain DROP without IF EXISTS: a missing history_list table produces a logged failure.
     */
    private void upgradeCacheTableMetaDataV56(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] { "DROP TABLE " + OBSOLETE_HISTORY_LIST_TABLE });
    }

    /**
     * Adds a nullable unfinished_attachments column to source_description.
     */
    private void upgradeCacheTableMetaDataV57(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] { "ALTER TABLE source_description ADD COLUMN unfinished_attachments INTEGER" });
    }

    /**
     * Adds sort_key to album_item and resets every album_item row's ttl_seconds to 0.
     */
    private void upgradeCacheTableMetaDataV58(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE album_item ADD COLUMN sort_key INTEGER",
                "UPDATE album_item SET ttl_seconds = 0"
        });
    }

    /**
     * IF EXISTS, so a file without the ordinance table does not log an error.
     */
    private void upgradeCacheTableMetaDataV59(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] { "DROP TABLE IF EXISTS " + OBSOLETE_ORDINANCE_TABLE });
    }

    /**
     * Drops the pedigree table only if it is present.
     */
    private void upgradeCacheTableMetaDataV62(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] { "DROP TABLE IF EXISTS " + OBSOLETE_PEDIGREE_TABLE });
    }

    /**
     * The constants resolve to the four memory info tables. Each gains a visibility column
     * defaulting to 'PUBLIC'. V71 later drops all four.
     */
    private void upgradeCacheTableMetaDataV63(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE " + OBSOLETE_AUDIO_INFO_TABLE + " ADD COLUMN visibility TEXT DEFAULT 'PUBLIC'",
                "ALTER TABLE " + OBSOLETE_PDF_INFO_TABLE + " ADD COLUMN visibility TEXT DEFAULT 'PUBLIC'",
                "ALTER TABLE " + OBSOLETE_PHOTO_INFO_TABLE + " ADD COLUMN visibility TEXT DEFAULT 'PUBLIC'",
                "ALTER TABLE " + OBSOLETE_STORY_INFO_TABLE + " ADD COLUMN visibility TEXT DEFAULT 'PUBLIC'"
        });
    }

    /**
     * Missing from the onCreate list. On an upgrade, db.query is called directly, so if the
     * thumbnail or artifact table is absent the exception leaves onUpgrade and the upgrade
     * transaction rolls back.
     */
    private void upgradeCacheTableMetaDataV65(SQLiteDatabase db) {
        // delete cached thumbnail files and their rows
        Cursor thumbCursor = db.query(OBSOLETE_THUMBNAIL_TABLE, new String[]{"file_url"}, null, null, null, null, null);
        // Each non-blank file_url is treated as a filesystem path. File.delete returning false is
        // ignored, and a SecurityException is logged per file so that the loop goes on to the next
        // row.
        if(thumbCursor != null) {
            try {
                if (thumbCursor.moveToFirst()) {
                    do {
                        String deleteFile = thumbCursor.getString(0);
                        if (StringUtils.isNotBlank(deleteFile)) {
                            try {
                                final File fileToDelete = new File(deleteFile);
                                //noinspection ResultOfMethodCallIgnored
                                fileToDelete.delete();
                            } catch(SecurityException se) {
                                FirebaseCrashlytics.getInstance().log("Unable to delete cached thumbnail files while upgrading to database v. 64");
                                FirebaseCrashlytics.getInstance().recordException(se);
                            }
                        }
                    } while (thumbCursor.moveToNext());
                }
            } finally {
                // The cursor is closed in finally, so it is released even if a row read throws.
                thumbCursor.close();
            }
        }

        // The rows are deleted only after the loop above has read their paths.
        db.delete(OBSOLETE_THUMBNAIL_TABLE, null, null);

        // remove cached photo files
        Cursor photoArtifactCursor = db.query("artifact", new String[]{"path"}, "type = ?", new String[]{"photo"}, null, null, null);
        // Same per-file handling as for thumbnails, limited to artifact rows whose type is
        // 'photo'.
        if(photoArtifactCursor != null) {
            try {
                if (photoArtifactCursor.moveToFirst()) {
                    do {
                        String deleteFile = photoArtifactCursor.getString(0);
                        if (StringUtils.isNotBlank(deleteFile)) {
                            try {
                                final File fileToDelete = new File(deleteFile);
                                //noinspection ResultOfMethodCallIgnored
                                fileToDelete.delete();
                            } catch (SecurityException se) {
                                FirebaseCrashlytics.getInstance().log("Unable to delete cached photo files while upgrading to database v. 64");
                                FirebaseCrashlytics.getInstance().recordException(se);
                            }
                        }
                    } while (photoArtifactCursor.moveToNext());
                }
            } finally {
                photoArtifactCursor.close();
            }
        }
        // Removes only the photo rows whose files were handled above. Other artifact types keep
        // their rows and files.
        db.delete("artifact", "type = ?", new String[]{"photo"});
    }

    /**
     * Drops the two tag tables and the persona table, each only if present.
     */
    private void upgradeCacheTableMetaDataV68(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "DROP TABLE IF EXISTS "+ OLD_QUEUED_TAG_TABLE +"",
                "DROP TABLE IF EXISTS "+ OBSOLETE_TAG_TABLE +"",
                "DROP TABLE IF EXISTS " + OBSOLETE_PERSONA_TABLE
        });
    }

    /**
     * The new eclipses columns start as NULL. ttl_seconds is reset to 0 on every row of both
     * tables.
     */
    private void upgradeCacheTableMetaDataV70(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE child_list ADD COLUMN eclipses TEXT",
                "UPDATE child_list SET ttl_seconds = 0",

                "ALTER TABLE parent_info ADD COLUMN eclipses TEXT",
                "UPDATE parent_info SET ttl_seconds = 0"
        });
    }

    /**
     * Drops the old memory tables in groups: album tables, info tables, queued memory tables, list
     * tables. In onCreate this step also removes the queued memory tables that createQueuedTables
     * built.
     */
    private void upgradeCacheTableMetaDataV71(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "DROP TABLE IF EXISTS "+ OBSOLETE_THUMBNAIL_TABLE +"",

                "DROP TABLE IF EXISTS "+ OBSOLETE_ALBUM_ITEM_TABLE +"",
                "DROP TABLE IF EXISTS "+ OBSOLETE_ALBUM_LIST_TABLE +"",
                "DROP TABLE IF EXISTS "+ OBSOLETE_ASSOCIATED_ARTIFACT_TABLE +"",

                "DROP TABLE IF EXISTS "+ OBSOLETE_AUDIO_INFO_TABLE +"",
                "DROP TABLE IF EXISTS "+ OBSOLETE_PHOTO_INFO_TABLE +"",
                "DROP TABLE IF EXISTS "+ OBSOLETE_PDF_INFO_TABLE +"",
                "DROP TABLE IF EXISTS "+ OBSOLETE_STORY_INFO_TABLE +"",

                "DROP TABLE IF EXISTS "+ OBSOLETE_QUEUED_AUDIO_TABLE +"",
                "DROP TABLE IF EXISTS "+ OBSOLETE_QUEUED_PHOTO_TABLE +"",
                "DROP TABLE IF EXISTS "+ OBSOLETE_QUEUED_PDF_TABLE +"",
                "DROP TABLE IF EXISTS "+ OBSOLETE_QUEUED_STORY_TABLE +"",

                "DROP TABLE IF EXISTS "+ OBSOLETE_AUDIO_LIST_TABLE +"",
                "DROP TABLE IF EXISTS "+ OBSOLETE_PHOTO_LIST_TABLE +"",
                "DROP TABLE IF EXISTS "+ OBSOLETE_PDF_LIST_TABLE +"",
                "DROP TABLE IF EXISTS "+ OBSOLETE_STORY_LIST_TABLE +""
        });
    }

    /**
     * association is created before the two fact ALTERs because the new association_id column
     * references it.
     */
    private void upgradeCacheTableMetaDataV73(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "CREATE TABLE IF NOT EXISTS association ( " +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "association_id TEXT, " +
                        "person_1_id INTEGER NOT NULL, " +
                        "person_2_id INTEGER, " +
                        "sort_key INTEGER, " +
                        "type TEXT, " +
                        "fetched_date    DATE    NOT NULL, " +
                        "ttl_seconds     INTEGER DEFAULT ( 0 ) NOT NULL, " +
                        "lru_access_date DATE    NOT NULL, " +
                        "FOREIGN KEY ( person_1_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE, " +
                        "FOREIGN KEY ( person_2_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ");",

                "ALTER TABLE fact ADD COLUMN generation INTEGER",
                "ALTER TABLE fact ADD COLUMN association_id TEXT REFERENCES association(_id) ON UPDATE CASCADE ON DELETE CASCADE"
        });
    }

    /**
     * Placed in the cache sequence, so it runs after upgradeQueuedMemoryTables has created
     * queued_source (V27) and altered it (V54).
     */
    private void upgradeQueuedSourceTableV74(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE queued_source ADD COLUMN source_id TEXT",
                "ALTER TABLE queued_source ADD COLUMN change_reason TEXT",
                "ALTER TABLE queued_source ADD COLUMN source_tags TEXT"
        });
    }

    /**
     * Requires the note table from V31.
     */
    private void upgradeCacheTableMetaDataV75(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE note ADD COLUMN cautionary BOOLEAN"
        });
    }

    /**
     * Adds a nullable conclusion_ids column to queued_source and creates source_conclusion, linked
     * to source_reference rows by a cascading foreign key.
     */
    private void upgradeCacheTableMetaDataV76(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE queued_source ADD COLUMN conclusion_ids TEXT",
                "CREATE TABLE IF NOT EXISTS source_conclusion ( " +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "conclusion_id TEXT NOT NULL, " +
                        "source_reference_id INTEGER NOT NULL, " +
                        "FOREIGN KEY ( source_reference_id ) REFERENCES source_reference (_id) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ");"
        });
    }

    /**
     * DEFAULT 1 fills every existing person_vital row with 1 and applies to inserts that omit the
     * column.
     */
    private void upgradeCacheTableMetaDataV77(SQLiteDatabase db) {
        gracefullyExecuteCommands(db, new String[] {
                "ALTER TABLE person_vital ADD COLUMN visible_to_all BOOLEAN DEFAULT 1",
        });
    }

    /**
     * This is the "safe" way to rebuild existing tables. This will alter (rename) the original table,
     * create a new table (which should include changes and foreign key constraints), copy all of
     * the data from the original table into the new one, and then drop the original table.
     *
     * @param db            The database we are updating.
     * @param tableName     The table we need to rebuild, copying the data.
     * @param createCommand The TABLE CREATE command (including any new columns, CONSTRAINTS, foreign keys, etc.)
     */
    private void rebuildTable(SQLiteDatabase db, String tableName, String createCommand) {
        // For tableName "parent_info", the scratch name is "temp_parent_info". The INSERT uses
        // SELECT *, which matches columns by position, not by name.
        final String tempTableName = "temp_" + tableName;
        final String[] commands = {
                String.format("ALTER TABLE %s RENAME TO %s", tableName, tempTableName),
                createCommand,
                String.format("INSERT INTO %s SELECT * from %s", tableName, tempTableName),
                String.format("DROP TABLE %s", tempTableName)
        };
        // Each of the four statements runs on its own. A failed rename, create or copy is only
        // logged, and the statements after it are still attempted.
        gracefullyExecuteCommands(db, commands);
    }

    /**
     * The DROP runs first, so the CREATE always builds a new empty table; any cached thumbnail
     * rows are lost.
     */
    private void recreateThumbnailTable(SQLiteDatabase db){
        gracefullyExecuteCommands(db, new String[]{
                "DROP TABLE IF EXISTS "+OBSOLETE_THUMBNAIL_TABLE,
                "CREATE TABLE IF NOT EXISTS thumbnail("+
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                        "image_id TEXT," +
                        "file_url TEXT,"+
                        "fetched_date DATE NOT NULL," +
                        // seconds
                        "ttl_seconds INTEGER NOT NULL DEFAULT ( 0 ),"+
                        "lru_access_date DATE NOT NULL," +
                        " UNIQUE ( image_id )"+
                        ")"
        });
    }

    /**
     * Drops the obsolete screen table for databases from v42 through v49.
     */
    private void dropScreenTableIfNeeded(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Needs an old version from 42 to 49 inclusive and a target above 49. For example, old 45
        // to new 77 drops the table, while old 41 or old 50 does nothing.
        if(oldVersion >= 42 && oldVersion <= 49 && newVersion > 49) {
            try {
                db.execSQL("DROP TABLE IF EXISTS screen;");
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().setCustomKey(TABLE_DROP_FAILED_KEY, "screen");
                FSLog.e(LOG_TAG, "Unable to drop screen table : " + ex.getMessage());
            }
        }
    }

    private void dropRamEventTableIfNeeded(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onCreate never creates ram_event, so this drop is reached only through onUpgrade, for
        // files older than 72.
        if (oldVersion < 72 && newVersion >= 72) {
            try {
                db.execSQL("DROP TABLE IF EXISTS ram_event");
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().setCustomKey(TABLE_DROP_FAILED_KEY, "ram_event");
                FSLog.e(LOG_TAG, "Unable to drop ram_event table : " + ex.getMessage());
            }
        }
    }

    /**
     * The leftover .png files are removed before the domain tables are built from the raw SQL
     * resource.
     */
    private void upgradeCacheTableMetaDataV9(Context context, SQLiteDatabase db) {
        // The onCreate path calls createCacheTablesFromFile directly and does not run this file
        // cleanup.
        clearOldPhotoFiles(context);
        createCacheTablesFromFile(context, db, R.raw.v9_domain_tables);
    }
    private void clearOldPhotoFiles(Context context){
        // delete leftover .png files from the app's files directory
        final File[] dirFiles = context.getFilesDir().listFiles();
        // listFiles returns null when the directory cannot be read, which this check handles. Only
        // top-level entries are scanned; the ".png" match is case-sensitive, and a failed delete
        // is ignored.
        if (dirFiles != null && dirFiles.length > 0) {
            for (File entry : dirFiles) {
                String fileName = entry.getName();
                if (fileName.endsWith(".png")) {
                    entry.delete();
                }
            }
        }
    }

    /**
     * Builds the domain tables from the version 9 SQL resource, then runs every cache step in
     * ascending version order, matching what onUpgrade would apply. V27, V61 and V65 are left out;
     * they only empty existing rows, cached files or preferences, and a new file has none. V74 is
     * included here even though it alters queued_source.
     */
    private void createCacheTables(Context context, SQLiteDatabase db) {
        createCacheTablesFromFile(context, db, R.raw.v9_domain_tables);

        //*****************
        //Version upgrades
        //*****************

        upgradeCacheTableMetaDataV10(db); // version 10
        // V11 must run after V10 here, because the order of these calls fixes the order of the
        // columns added to fact.
        upgradeCacheTableMetaDataV11(db); // version 11
        upgradeCacheTableMetaDataV12(db); // version 12
        upgradeCacheTableMetaDataV13(db); // version 13
        upgradeCacheTableMetaDataV14(db); // version 14
        upgradeCacheTableMetaDataV23(db); // version 23
        upgradeCacheTableMetaDataV24(db); // version 24
        upgradeCacheTableMetaDataV25(db); // version 25
        upgradeCacheTableMetaDataV26(db); // version 26
        upgradeCacheTableMetaDataV28(db); // version 28
        upgradeCacheTableMetaDataV30(db); // version 30
        upgradeCacheTableMetaDataV31(db); // version 31
        upgradeCacheTableMetaDataV32(db); // version 32
        upgradeCacheTableMetaDataV34(db); // version 34
        upgradeCacheTableMetaDataV36(db); // version 36
        upgradeCacheTableMetaDataV37(db); // version 37
        upgradeCacheTableMetaDataV38(db); // version 38
        upgradeCacheTableMetaDataV39(db); // version 39
        upgradeCacheTableMetaDataV40(db); // version 40
        upgradeCacheTableMetaDataV41(db); // version 41
        upgradeCacheTableMetaDataV45(db); // version 45
        upgradeCacheTableMetaDataV46(db); // version 46
        upgradeCacheTableMetaDataV47(db); // version 47
        upgradeCacheTableMetaDataV51(db); // version 51
        upgradeCacheTableMetaDataV52(db); // version 52
        upgradeCacheTableMetaDataV53(db); // version 53
        upgradeCacheTableMetaDataV54(db); // version 54
        upgradeCacheTableMetaDataV55(db); // version 55
        upgradeCacheTableMetaDataV56(db); // version 56
        upgradeCacheTableMetaDataV57(db); // version 57
        upgradeCacheTableMetaDataV58(db); // version 58
        upgradeCacheTableMetaDataV59(db); // version 59
        upgradeCacheTableMetaDataV60(db); // version 60
        upgradeCacheTableMetaDataV62(db); // version 62
        upgradeCacheTableMetaDataV63(db); // version 63
        upgradeCacheTableMetaDataV68(db); // version 68
        upgradeCacheTableMetaDataV70(db); // version 70
        upgradeCacheTableMetaDataV71(db); // version 71
        upgradeCacheTableMetaDataV73(db); // version 73
        upgradeQueuedSourceTableV74(db); // version 74
        upgradeCacheTableMetaDataV75(db); // version 75
        upgradeCacheTableMetaDataV76(db); // version 76
        upgradeCacheTableMetaDataV77(db); // version 77
    }

    /**
     * Reads the resource line by line and runs a statement once the accumulated text ends with
     * ';'. For example, the lines "CREATE TABLE a (" and "x INT);" run as "CREATE TABLE a (\nx
     * INT);". A ';' inside a line does not split statements, and trailing text with no final ';'
     * is never run.
     */
    private void createCacheTablesFromFile(Context context, SQLiteDatabase db, int resourceId) {
        try {
            final Resources resources = context.getResources();
            final InputStream rawResource = resources.openRawResource(resourceId);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(rawResource));
            String line;
            StringBuilder command = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                command.append(line);
                // toString() is called on each line to test the accumulated text, which is how
                // statements that span several lines are joined.
                if (command.toString().endsWith(";")) {
                    db.execSQL(command.toString());
                    command = new StringBuilder();
                }
                // The newline is appended even right after a statement runs, so the next statement
                // starts with a newline, which SQLite ignores.
                command.append('\n');
            }
            FSLog.d(LOG_TAG, "DATABASE: Successfully created tables from " + resources.getResourceEntryName(resourceId));

        } catch (Exception e) {
            // Any failure, whether reading the resource or running a statement, stops the rest of
            // the file. Statements that already ran stay in place, and nothing is sent to
            // Crashlytics, unlike the other create steps.
            e.printStackTrace();
        }
    }


    private void gracefullyExecuteCommands(SQLiteDatabase db, String[] inCommands) {
        // A null database or a null or empty array does nothing.
        if (db == null || inCommands == null || inCommands.length <= 0) {
            return;
        }

        for (String command : inCommands) {
            try {
                // Each statement runs separately, and failures are logged by message only. That is
                // why repeated ALTERs, such as adding a column that already exists, do not stop
                // the steps that follow.
                db.execSQL(command);

            } catch (Exception e) {
                FSLog.e(LOG_TAG, e.getMessage());
            }
        }
    }

    /**
     * is_viewed is the column that V61 and upgradeBrokenDiscoveryAlertData use to pick alerts,
     * deleting or resetting those with value 0.
     */
    private void createActivityAlertTable(SQLiteDatabase db){
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS activity_alert ( _id INTEGER PRIMARY KEY AUTOINCREMENT, is_viewed BOOLEAN, link TEXT, alert_id INTEGER NOT NULL, user_id TEXT, application_id TEXT, creation_time TEXT, update_time TEXT, alert_type TEXT, status TEXT, resource_uri TEXT, alert_context TEXT, context_media_type TEXT );");
            FSLog.d(LOG_TAG, "DATABASE: Successfully create table activity_alert");
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().setCustomKey(TABLE_CREATE_FAILED_KEY, "activity_alert");
            FSLog.e(LOG_TAG, "Unable to create activity_alert: " + ex.getMessage());
        }
    }

    private void upgradeActivityAlertTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Files created at version 14 or later already have this table from onCreate. IF NOT
        // EXISTS makes a repeat call do nothing.
        if(oldVersion < 14 && newVersion >= 14){
            createActivityAlertTable(db);
        }
    }

    /**
     * Databases at version 20 or 21 may hold defective discovery alerts. This marks the discovery
     * fetch as incomplete and marks the affected audio and story alerts as unviewed so that they
     * are fetched again.
     */
    @SuppressWarnings("SameParameterValue")
    private void upgradeBrokenDiscoveryAlertData(Context context, SQLiteDatabase db, int oldVersion, int newVersion){
        // Only stored versions 20 and 21 qualify. For example, old 21 to new 77 resets the alerts,
        // while old 22 does not. The preference key comes from a string resource, and apply()
        // saves it asynchronously.
        if ((oldVersion == 20 || oldVersion == 21) && newVersion > 21) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final SharedPreferences.Editor editor = sharedPreferences.edit();

            //mark discovery as incomplete and reset affected alerts so that they can be pulled again
            editor.putBoolean(context.getString(R.string.key_pref_is_discovery_fetch_complete), false);
            // In the LIKE patterns below, '%' matches any run of characters and '_' exactly one.
            // So "itemType_:" matches itemType, then any single character, then a colon, with
            // AUDIO anywhere after it; the story pattern works the same way with itemCategory and
            // STORY.
            editor.apply();
            gracefullyExecuteCommands(db, new String[]{
                    "UPDATE activity_alert SET is_viewed = 0 WHERE alert_context LIKE '%itemType_:%AUDIO%'",
                    "UPDATE activity_alert SET is_viewed = 0 WHERE alert_context LIKE '%itemCategory_:%STORY%'"
            });
        }
    }


    /**
     * Both tables share one try block: if record_hint fails, record_hint_person is not attempted,
     * and the Crashlytics key names only record_hint. record_hint_person rows are removed with
     * their hint, and hints with their person, through cascading foreign keys.
     */
    private void createRecordHintTables(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS record_hint ( " +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "person_vital_id INTEGER NOT NULL, " +
                    "record_id TEXT, " +
                    "record_person_url TEXT, " +
                    "confidence INTEGER, " +
                    "score REAL, " +
                    "collection_title TEXT, " +
                    "hint_status TEXT, " +
                    "record_type TEXT, " +
                    "fetched_date    DATE    NOT NULL, " +
                    "ttl_seconds     INTEGER DEFAULT ( 0 ) NOT NULL, " +
                    "lru_access_date DATE    NOT NULL, " +
                    "UNIQUE ( person_vital_id, record_id ), " +
                    "FOREIGN KEY ( person_vital_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE " +
                    ");");
            FSLog.d(LOG_TAG, "DATABASE: Successfully create table record_hint");
            db.execSQL("CREATE TABLE IF NOT EXISTS record_hint_person ( " +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "record_hint_id INTEGER NOT NULL, " +
                    "record_person_id TEXT, " +
                    "principal BOOLEAN, " +
                    "gender TEXT, " +
                    "name_full_text TEXT, " +
                    "given_names TEXT, " +
                    "surname TEXT, " +
                    "FOREIGN KEY ( record_hint_id ) REFERENCES record_hint ( _id ) ON UPDATE CASCADE ON DELETE CASCADE " +
                    ");");
            FSLog.d(LOG_TAG, "DATABASE: Successfully create table record_hint_person");
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().setCustomKey(TABLE_CREATE_FAILED_KEY, "record_hint");
            FSLog.e(LOG_TAG, "Unable to create record hint tables: " + ex.getMessage());
        }
    }

    /**
     * UNIQUE(person_vital_id, preferred_type) allows one preferred relationship of each type per
     * person. All six person references cascade on update and delete.
     */
    private void createPreferredRelationshipTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS preferred_relationship ( " +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "person_vital_id INTEGER NOT NULL, " +
                    "preferred_type INTEGER NOT NULL, " +
                    "relationship_id TEXT, " +
                    "relationship_type INTEGER NOT NULL, " +
                    "person1_id INTEGER, " +
                    "person2_id INTEGER, " +
                    "father_id INTEGER, " +
                    "mother_id INTEGER, " +
                    "child_id INTEGER, " +
                    "fetched_date    DATE    NOT NULL, " +
                    "ttl_seconds     INTEGER DEFAULT ( 0 ) NOT NULL, " +
                    "lru_access_date DATE    NOT NULL, " +
                    "UNIQUE ( person_vital_id, preferred_type ), " +
                    "FOREIGN KEY ( person_vital_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE, " +
                    "FOREIGN KEY ( person1_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE, " +
                    "FOREIGN KEY ( person2_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE, " +
                    "FOREIGN KEY ( father_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE, " +
                    "FOREIGN KEY ( mother_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE, " +
                    "FOREIGN KEY ( child_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE " +
                    ");");
            FSLog.d(LOG_TAG, "DATABASE: Successfully create table preferred_relationship");
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().setCustomKey(TABLE_CREATE_FAILED_KEY, "preferred_relationship");
            FSLog.e(LOG_TAG, "Unable to create preferred relationship table: " + ex.getMessage());
        }
    }

    /**
     * Created by V31 in both paths. UNIQUE(person_vital_id, note_id) rejects a second copy of the
     * same note for a person, and rows cascade away with their person_vital row.
     */
    private void createNotesTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS note " +
                    "( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " person_vital_id INTEGER NOT NULL," +
                    " note_id TEXT," +
                    " note_subject TEXT," +
                    " note_text TEXT," +
                    " attribution_id TEXT," +
                    " modified TEXT," +
                    " change_message TEXT," +
                    " contributor_resource_id TEXT," +
                    " fetched_date    DATE    NOT NULL," +
                    " ttl_seconds     INTEGER DEFAULT ( 0 ) NOT NULL," +
                    " lru_access_date DATE    NOT NULL," +
                    " UNIQUE ( person_vital_id, note_id )," +
                    " FOREIGN KEY ( person_vital_id ) REFERENCES person_vital ( _id ) ON UPDATE CASCADE ON DELETE CASCADE );");
            FSLog.d(LOG_TAG, "DATABASE: Successfully created table notes");
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().setCustomKey(TABLE_CREATE_FAILED_KEY, "notes");
            FSLog.e(LOG_TAG, "Unable to create notes table: " + ex.getMessage());
        }
    }
}
