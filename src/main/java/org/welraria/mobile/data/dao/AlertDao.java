/*
 * Stores ActivityAlert records in the activity_alert SQLite table and reads back the newest
 * unviewed ones. getInstance hands out one shared instance, held only weakly, and every method
 * asks DatabaseHelper for the database on each call instead of keeping a handle. insertRow uses
 * getId to skip alerts whose alert_id is already stored. The three lookup methods build objects
 * from getFreshList's cursor through populateItem. updateAlertHasBeenViewed sets is_viewed, which
 * drops the alert out of those lookups.
 */
package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;

import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.domain.alerts.ActivityAlert;
import org.welraria.mobile.utility.FSLog;
import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactContentCategory;

public class AlertDao {

    private static final String LOG_TAG = "FS Android - " + AlertDao.class.toString();

    public static final String TABLE_NAME = "activity_alert";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_LINK = "link";
    public static final String COLUMN_ALERT_ID = "alert_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_APPLICATION_ID = "application_id";
    public static final String COLUMN_CREATION_TIME = "creation_time";
    public static final String COLUMN_UPDATE_TIME = "update_time";
    public static final String COLUMN_ALERT_TYPE = "alert_type";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_RESOURCE_URI = "resource_uri";
    public static final String COLUMN_ALERT_CONTEXT = "alert_context";
    public static final String COLUMN_CONTEXT_MEDIA_TYPE = "context_media_type";
    public static final String COLUMN_IS_VIEWED = "is_viewed";

    /**
     * Starts as a reference to null, so the first getInstance call builds the dao; once no caller
     * holds it, the garbage collector may clear it and the next call builds a fresh one.
     */
    private static WeakReference<AlertDao> singleton = new WeakReference<AlertDao>(
        null);

    private final Context mContext;

    private AlertDao(final Context context) {
        // Keeps the application context, so the cached instance does not hold on to whatever
        // Activity or Service was passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads that both find the reference cleared cannot each build and
     * publish their own instance.
     */
    public static synchronized AlertDao getInstance(final Context context) {
        AlertDao dao = singleton.get();
        if (dao != null) {
            return dao;
        } else {
            dao = new AlertDao(context);
            singleton = new WeakReference<AlertDao>(dao);
            return dao;
        }
    }

    /**
     * Returns the local _id of an alert whose alert_id is already stored, without changing that
     * row; otherwise returns the new row id, or -1 when SQLiteDatabase.insert fails. Inserting
     * alert 42 twice returns the same _id both times.
     */
    public long insertRow(final ActivityAlert in) {
        final SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);
        long dbId = getId(in.getAlertId());
        if (dbId > 0) {
            // an existing record is left as it is
            return dbId;
        }

        final ContentValues values = new ContentValues();
        values.put(COLUMN_LINK, in.getLink());
        values.put(COLUMN_ALERT_ID, in.getAlertId());
        values.put(COLUMN_USER_ID, in.getUserId());
        values.put(COLUMN_APPLICATION_ID, in.getApplicationId());
        values.put(COLUMN_CREATION_TIME, in.getCreationTime());
        values.put(COLUMN_UPDATE_TIME, in.getUpdateTime());
        values.put(COLUMN_ALERT_TYPE, in.getAlertType());
        values.put(COLUMN_STATUS, in.getStatus());
        values.put(COLUMN_RESOURCE_URI, in.getResourceUri());
        // A missing context is written as an empty string rather than null, and populateItem later
        // passes that string straight to setContext.
        if (in.getContext() != null) {
            values.put(COLUMN_ALERT_CONTEXT, in.getContext().toJsonString());
        } else {
            values.put(COLUMN_ALERT_CONTEXT, "");
        }
        values.put(COLUMN_CONTEXT_MEDIA_TYPE, in.getContextMediaType());
        // The boolean is stored as 1 or 0, which is what getFreshList's "0" filter and
        // populateItem's == 1 check expect.
        values.put(COLUMN_IS_VIEWED, in.isViewed());

        final long row = db.insert(TABLE_NAME, null, values);
        if (row < 0) {
            FSLog.e(LOG_TAG, "Failure: Persisting ActivityAlert was not "
                + "successful. Did not produce a valid _id");
        } else {
            FSLog.v(LOG_TAG, "Inserted ActivityAlert with id: " + row);
        }
        return row;
    }

    public void updateAlertHasBeenViewed(final ActivityAlert alert) {
        // Only alerts already read from the table have a positive local _id; a null or
        // never-stored alert is ignored. The update matches on _id, not on the server alert_id.
        if (alert != null && alert.getId() > 0) {
            final SQLiteDatabase db = getDbHelper().
                getWritableDatabase(mContext);
            final ContentValues values = new ContentValues();
            values.put(COLUMN_IS_VIEWED, 1);
            //mark this alert as "viewed" in our local database
            db.update(TABLE_NAME, values, COLUMN_ID + " = ?",
                new String[] { String.valueOf(alert.getId()) });
        }
    }

    /**
     * Maps a server alert id to the local _id, limited to one row, or -1 when no row matches;
     * insertRow relies on that -1 to decide to insert.
     */
    public long getId(final long inAlertId) {
        final SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);
        final Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID },
            COLUMN_ALERT_ID + " = ?", new String[] { String.valueOf(inAlertId) }, null, null, null,
                "1");

        try {
            if (!cursor.moveToFirst()) {
                return -1;
            }

            return cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
        } finally {
            cursor.close();
        }
    }

    /**
     * Selects unviewed rows of one alert type, newest insert first through _id DESC. The caller
     * owns the returned cursor and must close it, as each lookup below does in a finally block.
     */
    private Cursor getFreshList(final String alertTypeName) {
       final SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);
       return db.query(TABLE_NAME, null, COLUMN_ALERT_TYPE + " = ? AND "
               + COLUMN_IS_VIEWED + " = ?",
            new String[] { alertTypeName, "0" }, null, null, COLUMN_ID + " DESC");
    }

    /**
     * Returns only the top row of the fresh list, or null when no unviewed alert of that type
     * exists.
     */
    public ActivityAlert getFreshest(final String alertTypeName) {
        final Cursor cursor = getFreshList(alertTypeName);
        try {
            if (cursor.moveToFirst()) {
                final ActivityAlert returnAlert = new ActivityAlert();
                populateItem(cursor, returnAlert);
                return returnAlert;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Walks unviewed "artifact.added" rows newest first and stops at the first whose context
     * category equals the argument. With rows _id 9 (category A) and _id 7 (category B), asking
     * for B skips 9 and returns 7; with no match the result is null.
     */
    public ActivityAlert getFreshestByArtifactCategory(
        final ArtifactCategory inCategory) {
        final Cursor cursor = getFreshList("artifact.added");
        try {
            if (cursor.moveToFirst()) {
                do {
                    final ActivityAlert returnAlert = new ActivityAlert();
                    populateItem(cursor, returnAlert);
                    if (returnAlert.getContext().getArtifactCategory().equals(
                        inCategory)) {
                        return returnAlert;
                    }
                } while(cursor.moveToNext());
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Same scan as the category lookup above, but matched on the context's content category and
     * compared with ==.
     */
    public ActivityAlert getFreshest(final ArtifactContentCategory inCategory) {
        final Cursor cursor = getFreshList("artifact.added");
        try {
            if (cursor.moveToFirst()) {
                do {
                    final ActivityAlert returnAlert = new ActivityAlert();
                    populateItem(cursor, returnAlert);
                    if (returnAlert.getContext().getArtifactContentCategory() ==
                        inCategory) {
                        return returnAlert;
                    }
                } while(cursor.moveToNext());
            }

            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Columns are found by name through getColumnIndex, so the order of columns in the query does
     * not matter. A null cursor or target leaves the item untouched.
     */
    private void populateItem(final Cursor cursor, final ActivityAlert itemToPopulate) {
        if (cursor == null || itemToPopulate == null) {
            return;
        }

        itemToPopulate.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
        // Any stored value other than 1 reads back as not viewed.
        itemToPopulate.setViewed(
            cursor.getInt(cursor.getColumnIndex(COLUMN_IS_VIEWED)) == 1);
        itemToPopulate.setLink(cursor.getString(cursor.getColumnIndex(COLUMN_LINK)));
        itemToPopulate.setAlertId(
            cursor.getLong(cursor.getColumnIndex(COLUMN_ALERT_ID)));
        itemToPopulate.setUserId(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID)));
        itemToPopulate.setApplicationId(
            cursor.getString(cursor.getColumnIndex(COLUMN_APPLICATION_ID)));
        itemToPopulate.setCreationTime(
            cursor.getString(cursor.getColumnIndex(COLUMN_CREATION_TIME)));
        itemToPopulate.setUpdateTime(
            cursor.getString(cursor.getColumnIndex(COLUMN_UPDATE_TIME)));
        itemToPopulate.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_STATUS)));
        itemToPopulate.setResourceUri(
            cursor.getString(cursor.getColumnIndex(COLUMN_RESOURCE_URI)));
        itemToPopulate.setContextMediaType(
            cursor.getString(cursor.getColumnIndex(COLUMN_CONTEXT_MEDIA_TYPE)));
        itemToPopulate.setAlertType(
            cursor.getString(cursor.getColumnIndex(COLUMN_ALERT_TYPE)));

        final String contextJsonStr = cursor.getString(
            cursor.getColumnIndex(COLUMN_ALERT_CONTEXT));
        // The raw JSON text, or an empty string for alerts stored without a context, is handed to
        // setContext to rebuild the context object.
        itemToPopulate.setContext(contextJsonStr);
    }

    /**
     * Removes every alert, viewed or not, of every type.
     */
    public void deleteAllAlerts() {
        final SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Fetched on each use rather than kept in a field.
     */
    private DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(mContext);
    }
}
