/*
 * Keeps a queue of sources to be processed in the queued_source table, ordered by the time each
 * entry was added or last updated. Writes stamp the current time before saving. Reads return
 * either a CursorIterator over an open cursor or a single QueuedSource filled from the first row.
 * The singleton shares one DatabaseHelper obtained from the application context.
 */
package org.welraria.mobile.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;

import org.welraria.mobile.domain.db.QueuedSource;

public class QueuedSourceDao {
    public static final String TABLE_NAME = "queued_source";

    private static String LOG_TAG = "FS Android - " + QueuedSourceDao.class.toString();

    private static WeakReference<QueuedSourceDao> singleton = new WeakReference<>(null);

    private final DatabaseHelper dbHelper;
    private final Context mContext;

    // This class must be a singleton.  Use getInstance() instead of the constructor.
    public static synchronized QueuedSourceDao getInstance(Context context) {
        // Weakly held, so the instance may be collected when unused and rebuilt on the next call;
        // the context passed to that later call is then the one used.
        QueuedSourceDao result = singleton.get();
        if (result != null) {
            return result;
        }

        result = new QueuedSourceDao(context);
        singleton = new WeakReference<>(result);
        return result;
    }

    private QueuedSourceDao(Context context) {
        // Use the application context so we don't hold references to local UI objects.
        this.mContext = context.getApplicationContext();
        this.dbHelper = DatabaseHelper.getInstance(mContext);;
    }

    /**
     * Stamps timeAdded with the current time on the passed object itself, then returns the new row
     * id, or -1 as SQLiteDatabase.insert does on failure.
     */
    public long insert(QueuedSource source) {
        source.setTimeAdded(System.currentTimeMillis());
        ContentValues value = source.toContentValues();
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        return db.insert(TABLE_NAME, null, value);
    }

    public boolean delete(Long id) {
        // Returns true only when at least one row was deleted.
        String where = "_id=" + id;
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        return db.delete(TABLE_NAME, where, null) > 0;
    }

    public CursorIterator<QueuedSource> getQueuedSources() {
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        String orderBy = "time_added";

        // The cursor is not closed here because it is handed to the returned CursorIterator; rows
        // come oldest first by time_added.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, orderBy, null);

        return new CursorIterator<QueuedSource>(QueuedSource.class, cursor);
    }

    public CursorIterator<QueuedSource> getQueuedSourcesForPerson(String pid, boolean ascending) {
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        // For example, ascending=false lists a person's newest queued sources first.
        String order = ascending? "time_added" : "time_added DESC";
        Cursor cursor = db.query(TABLE_NAME, null, "pid = ?", new String[] { pid }, null, null, order, null);

        return new CursorIterator<QueuedSource>(QueuedSource.class, cursor);
    }

    public QueuedSource getQueuedSourceByQueuedPhotoId(long queuedPhotoId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        // Only the first matching row is read; no match returns null.
        try (Cursor cursor = db.query(TABLE_NAME, null, "queued_photo_id=?",
                  new String[] { String.valueOf(queuedPhotoId) }, null, null, null)) {
            if (cursor.moveToFirst()) {
                // Found the queued source.
                QueuedSource queuedSource = new QueuedSource();
                queuedSource.populateFromCursor(cursor);
                return queuedSource;
            } else {
                return null;
            }
        }
    }

    public QueuedSource getOldestQueuedSource() {
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        // A limit of 1 with ascending time_added yields the single oldest entry, or null on an
        // empty table.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, "time_added", "1");
        try {
            if (cursor.moveToFirst()) {
                // Found the queued source.
                QueuedSource queuedSource = new QueuedSource();
                queuedSource.populateFromCursor(cursor);
                return queuedSource;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    public boolean update(QueuedSource source) {
        // Resetting timeAdded on update moves the entry to the back of the time_added ordering, so
        // getOldestQueuedSource returns other entries first.
        source.setTimeAdded(System.currentTimeMillis());
        ContentValues value = source.toContentValues();
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        return db.update(TABLE_NAME, value, "_id = ?", new String[] { String.valueOf(source.getId()) }) != -1;
    }
}
