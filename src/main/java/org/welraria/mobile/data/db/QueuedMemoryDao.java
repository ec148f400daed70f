package org.welraria.mobile.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.db.QueuedMemory;

/**
 * Shared base for the queued memory DAOs. Subclasses supply the table, and each such table must
 * have pid, album_id, time_added and _id columns.
 */
abstract class QueuedMemoryDao {

    final Context mContext;

    QueuedMemoryDao(Context context) {
        // Keeps the application context so a DAO held in a static singleton never retains an
        // Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Returns an instance of a {@link DatabaseHelper}.
     *
     * @return an instance of a {@link DatabaseHelper}.
     */
    DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(mContext);
    }

    protected abstract String getTableName();

    /**
     * Returns the {@link org.welraria.mobile.domain.db.QueuedMemory}s that belong to {@code pid}.
     *
     * @param clazz     the type of the {@link QueuedMemory QueuedMemories} returned by the iterator
     * @param pid       the subject of the {@link org.welraria.mobile.domain.db.QueuedMemory}s to include in the
     *                  {@link CursorIterator}
     * @param albumId   only memories that are part of this album are included
     * @param ascending if true, the memories will be returned in ascending order based on date, (oldest first)
     * @return an iterator of the {@link QueuedMemory QueuedMemories} associated with {@code pid} filtered by the given {@code albumId}
     */
    public <T extends QueuedMemory> CursorIterator<T> getQueuedMemoriesForPersonForAlbum(Class<T> clazz, String pid, long albumId, boolean ascending) {

        // Both filters are bound parameters. albumId is bound as its decimal text, e.g. 42 becomes
        // "42".
        String whereClause = "pid=? AND album_id=?";
        String sortBy = "time_added";
        if (!ascending) {
            sortBy += " DESC";
        }
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        Cursor cursor = db.query(
                getTableName(), // Table to query
                null, // all the columns
                whereClause, // Columns for the "where" clause
                new String[]{pid, String.valueOf(albumId)}, // Values for the "where" clause
                null, // don't group the rows
                null, // don't filter by row groups
                sortBy // The sort order
        );
        // Cursor ownership passes to the CursorIterator; it is not closed here.
        return new CursorIterator<>(clazz, cursor);
    }

    /**
     * Updates the albumId for {@code memory}
     *
     * @param memory  the memory we want to update the album id one
     * @param albumId the album id we are setting for {@code memory}
     * @return true if the update was performed, false if {@code memory} is not queued or the update failed
     */
    public boolean updateAlbumId(Memory memory, long albumId) {
        long rowsAffected = -1;
        // A memory that is not queued has no row in these tables, so rowsAffected stays -1 and the
        // method returns false without touching the database.
        if (memory.isQueued()) {
            // update the album id for the queued memory
            ContentValues cv = new ContentValues();
            cv.put("album_id", albumId);
            // The memory id is used as the local _id of the queued row.
            rowsAffected = getDbHelper().getWritableDatabase(mContext).update(getTableName(), cv, "_id = ?", new String[]{
                    String.valueOf(memory.getLocalId().getValue())
            });
        }
        return rowsAffected != -1;
    }
}
