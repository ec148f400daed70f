package org.welraria.mobile.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;

import org.welraria.mobile.domain.db.QueuedMemory;
import org.welraria.mobile.domain.db.QueuedPhoto;

/**
 * DAO for the queued_photo table.
 */
public class QueuedPhotoDao extends QueuedMemoryDao {
    private static String LOG_TAG = "FS Android - " + QueuedPhotoDao.class.toString();

    public static final String TABLE_NAME = "queued_photo";

    /**
     * Weakly held, so the instance can be collected between uses and is rebuilt by getInstance.
     */
    private static WeakReference<QueuedPhotoDao> singleton = new WeakReference<QueuedPhotoDao>(null);

    /**
     * Synchronized so concurrent callers cannot create two instances at once.
     */
    public static synchronized QueuedPhotoDao getInstance(Context context) {
        QueuedPhotoDao instance = singleton.get();
        if (instance == null) {
            instance = new QueuedPhotoDao(context);
            singleton = new WeakReference<QueuedPhotoDao>(instance);
        }
        return instance;
    }

    private QueuedPhotoDao(Context context) {
        super(context);
    }

    /**
     * Puts a single queued photo into the DB
     *
     * @param queuedPhoto The queued photo to store
     * @return The row ID of the inserted element
     */
    public long insert(QueuedPhoto queuedPhoto) {
        // Stamped first so the stored time_added is the insertion time used by every sorted query
        // below.
        queuedPhoto.setTimeAdded(System.currentTimeMillis());
        ContentValues cv = queuedPhoto.toContentValues();
        // Returns the raw row id, which SQLiteDatabase.insert sets to -1 on failure. Callers must
        // check for -1 themselves, and the id is not stored in queuedPhoto.
        return getDbHelper().getWritableDatabase(mContext).insert(TABLE_NAME, null, cv);
    }

    /** {@inheritDoc} */
    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    public <T extends QueuedMemory> T get(Class<T> clazz, long id) {
        // Boxes id for the Long overload. The cast fails with ClassCastException unless clazz
        // accepts a QueuedPhoto.
        return clazz.cast(get((Long) id));
    }

    /**
     * Deletes a {@link QueuedPhoto} identified by {@code id} from the database.
     *
     * @param id id of the {@link QueuedPhoto} to delete
     * @return true if the {@link QueuedPhoto} identified by {@code id} was deleted, false otherwise
     */
    public boolean delete(Long id) {
        String whereClause = "_id=" + id;
        // More than zero rows removed means the photo existed. A missing id gives false.
        return getDbHelper().getWritableDatabase(mContext).delete(TABLE_NAME, whereClause, null) > 0;
    }

    /**
     * Retrieves a {@link QueuedPhoto} identified by {@code id} from the database.
     *
     * @param id id of the {@link QueuedPhoto} to retrieve
     * @return the {@link QueuedPhoto} identified by {@code id}, or {@code null} if one does not exist
     */
    public QueuedPhoto get(Long id) {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        // _id is unique, so limit 1 returns either that row or an empty cursor, and the method
        // then returns null.
        Cursor cursor = db.query(TABLE_NAME, null, "_id=" + id, null, null, null, "time_added", "1");
        try {
            if (cursor.moveToFirst()) {
                QueuedPhoto queuedPhoto = new QueuedPhoto();
                queuedPhoto.populateFromCursor(cursor);
                return queuedPhoto;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns a {@link CursorIterator} to all of the photos stored in the database.
     *
     * @return a {@link CursorIterator} to all of the photos stored in the database.
     */
    public CursorIterator<QueuedPhoto> getQueuedPhotos() {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        // Oldest first. The cursor remains open and belongs to the CursorIterator.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, "time_added", null);
        return new CursorIterator<>(QueuedPhoto.class, cursor);
    }

    /**
     * Returns a {@link CursorIterator} to all of the photos stored in the database for {@code pid},
     * sorted by either ascending or descending order.
     *
     * @param pid         pid of the person to return queued photos for
     * @param ascending   if true, the photos will be returned in ascending order based on date, (oldest first)
     * @return a {@link CursorIterator} to all of the photos stored in the database for {@code pid}
     */
    public CursorIterator<QueuedPhoto> getQueuedPhotosForPerson(String pid, boolean ascending) {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        String whereClause = "pid=?";
        // "DESC" is appended only for newest-first. Both forms sort on the same column.
        String sortBy = "time_added";
        if (!ascending) {
            sortBy += " DESC";
        }

        Cursor cursor = db.query(TABLE_NAME, null, whereClause, new String[]{String.valueOf(pid)}, null, null, sortBy, null);

        return new CursorIterator<>(QueuedPhoto.class, cursor);
    }

    /**
     * Get the oldest queued photo item
     *
     * @return the oldest queued photos item
     */
    public QueuedPhoto getOldestQueuedPhoto() {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        // An empty table yields null rather than an exception.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, "time_added", "1");

        try {
            if (cursor.moveToFirst()) {
                QueuedPhoto queuedPhoto = new QueuedPhoto();
                queuedPhoto.populateFromCursor(cursor);
                return queuedPhoto;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }

    }

    /**
     * Updates {@code queuedPhoto} in the database
     *
     * @param queuedPhoto the queuedPhoto to update
     * @return true if the {@link QueuedPhoto} was updated successfully, false otherwise
     */
    public boolean update(QueuedPhoto queuedPhoto) {
        // Update also rewrites time_added to now, moving the photo to the end of oldest-first
        // ordering.
        queuedPhoto.setTimeAdded(System.currentTimeMillis());
        ContentValues cv = queuedPhoto.toContentValues();
        int rowsAffected = getDbHelper().getWritableDatabase(mContext).update(TABLE_NAME, cv, "_id = ?", new String[]{String.valueOf(queuedPhoto.getId())});
        return rowsAffected != -1;
    }
}
