/*
 * SQLite tier of the agent cache, storing one row per agent in the user_agent table keyed by rid.
 * Reads look the rid up with a bound parameter and map the first matching row onto a new Agent.
 * Writes insert a row inside a transaction and record the returned row id on the item. Freshness
 * data travels with each row: the fetch time in epoch milliseconds, the stale length in seconds
 * and an access time set on insert.
 */
package org.welraria.mobile.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.domain.Agent;

public class UserAgentDiskCache extends ADiskCache<Agent> {

    private final String LOG_TAG = "FS Android - " + PersonDiskCache.class.toString();
    /**
     * The SQL in get hard-codes user_agent and rid, so those literals must change together with
     * these constants.
     */
    public static final String TABLE = "user_agent";
    public static final String COLUMN_RID = "rid";
    public static final String COLUMN_ACCOUNT = "account";
    public static final String COLUMN_CIS_ID = "cis_id";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_LINK = "link";

    private static WeakReference<UserAgentDiskCache> singleton =
            new WeakReference<UserAgentDiskCache>(null);
    public static synchronized UserAgentDiskCache getInstance() {
        UserAgentDiskCache i = singleton.get();
        if (i != null) {
            return i;
        }
        i = new UserAgentDiskCache();
        singleton = new WeakReference<>(i);
        return i;
    }

    private UserAgentDiskCache() {
        concreteCacheClassName = "UserAgentDiskCache";
        concreteDomainObjectClassName = "Agent";
        tableName = TABLE;
        initTableNames(COLUMN_RID, COLUMN_RID);
    }

    @Override
    public Agent get(final String rid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        final String sql = "SELECT a.* FROM user_agent a WHERE a.rid = ?;";
        // Binding rid as an argument keeps the id out of the SQL text.
        Cursor c = db.rawQuery(sql, new String[]{rid});
        try {
            return populateItem(c);
        } finally {
            // Closed in finally so the cursor is released even when mapping throws.
            c.close();
        }
    }

    @Override
    protected Agent insertRow(String key, Agent item) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(UserAgentDiskCache.COLUMN_RID, key);
        cv.put(UserAgentDiskCache.COLUMN_ACCOUNT, item.getAccount());
        cv.put(UserAgentDiskCache.COLUMN_EMAIL, item.getEmail());
        cv.put(UserAgentDiskCache.COLUMN_PHONE, item.getPhone());
        cv.put(UserAgentDiskCache.COLUMN_LINK, item.getLink());
        cv.put(UserAgentDiskCache.COLUMN_CIS_ID, item.getCisId());
        cv.put("fetched_date", item.getLastFetchDate().getTime());
        cv.put("ttl_seconds", item.getStaleSeconds());
        // Set to the time of the insert, not the fetch time.
        cv.put("lru_access_date", (new Date()).getTime());

        db.beginTransactionNonExclusive();
        try {
            // With CONFLICT_IGNORE a row that violates a constraint is skipped, and Android then
            // returns -1, which is stored as the item's id.
            long pk = db.insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            item.setId(pk);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return item;
    }

    /**
     * Assumes cursor is not null.
     */
    private Agent populateItem(final Cursor cursor) {
        Agent agent;

        // An empty result yields null; otherwise only the first row is read.
        if (!cursor.moveToFirst()) {
            return null;
        }
        agent = new Agent();

        // Every field is read by column name, so the order of columns in the table does not
        // matter.
        agent.setId(cursor.getLong(cursor.getColumnIndex("_id")));

        // insertRow stores this as epoch milliseconds, so it converts straight back to a Date.
        Date fetchDate = new Date(cursor.getLong(cursor.getColumnIndex("fetched_date")));
        agent.setFetchTime(fetchDate);

        long staleTimeLengthInSeconds = cursor
                .getLong(cursor.getColumnIndex("ttl_seconds"));
        agent.setStaleTimeLengthInSeconds(staleTimeLengthInSeconds);

        agent.setCisId(cursor.getString(cursor.getColumnIndex(COLUMN_CIS_ID)));
        agent.setEmail(cursor.getString(cursor.getColumnIndex(COLUMN_EMAIL)));
        agent.setPhone(cursor.getString(cursor.getColumnIndex(COLUMN_PHONE)));
        agent.setAccount(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT)));
        agent.setLink(cursor.getString(cursor.getColumnIndex(COLUMN_LINK)));

        return agent;
    }
}
