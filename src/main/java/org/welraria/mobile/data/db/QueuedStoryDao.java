package org.welraria.mobile.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;

import org.welraria.mobile.data.dao.AssociatedArtifactDao;
import org.welraria.mobile.domain.db.QueuedMemory;
import org.welraria.mobile.domain.db.QueuedStory;

/**
 * Data access object for the {@link org.welraria.mobile.domain.db.QueuedStory} table.<br><br>
 * <p/>
 * Contains the table structure and provides methods to manipulate the {@code queued_story} table.
 */
public class QueuedStoryDao extends QueuedMemoryDao {

    /** The name of the table for this {@link QueuedMemoryDao} */
    public static final String TABLE_NAME = "queued_story";

    /**
     * Weak reference, so the singleton lasts only while callers hold it. getInstance recreates it
     * when collected.
     */
    private static WeakReference<QueuedStoryDao> singleton = new WeakReference<QueuedStoryDao>(null);

    /**
     * Returns a singleton instance of the {@link QueuedStoryDao}.
     *
     * @param context the application's context
     * @return the singleton instance of the {@link QueuedStoryDao}
     */
    public static synchronized QueuedStoryDao getInstance(Context context) {
        // Runs under the class lock, so at most one instance is created per empty reference.
        QueuedStoryDao instance = singleton.get();
        if (instance == null) {
            instance = new QueuedStoryDao(context);
            singleton = new WeakReference<QueuedStoryDao>(instance);
        }
        return instance;
    }

    /** private constructor */
    private QueuedStoryDao(Context context) {
        super(context);
    }

    /** {@inheritDoc} */
    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Gets the queued story with the given queuedMemoryId
     * Returns null if it doesnt exist
     *
     * @param queuedStoryId The id of the queued story to get
     * @return The requested queued story
     */
    public QueuedStory get(Long queuedStoryId) {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        // Selection by _id with the number concatenated in. Limit 1 returns that row or nothing,
        // and nothing gives null.
        Cursor cursor = db.query(TABLE_NAME, null,
                "_id=" + queuedStoryId,
                null, null, null, "time_added", "1");

        try {
            if (cursor.moveToFirst()) {
                QueuedStory queuedMemory = new QueuedStory();
                queuedMemory.populateFromCursor(cursor);
                return queuedMemory;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    public <T extends QueuedMemory> T get(Class<T> clazz, long id) {
        // Boxes id to call the Long overload. clazz.cast throws ClassCastException if clazz cannot
        // hold a QueuedStory, and returns null when the row is absent.
        return clazz.cast(get((Long) id));
    }

    /**
     * Puts a single queued story into the DB
     *
     * @param queuedStory The queued story to store
     * @return True if we stored it correctly, false otherwise
     */
    public boolean insert(QueuedStory queuedStory) {
        // Stamped before toContentValues so the stored row carries its insertion time.
        queuedStory.setTimeAdded(System.currentTimeMillis());
        ContentValues cv = queuedStory.toContentValues();
        long queued_story_id = getDbHelper().getWritableDatabase(mContext).insert(TABLE_NAME, null, cv);
        // Only on success is the generated id written back, so callers can use queuedStory.getId()
        // right after a true result. On failure the object keeps its previous id.
        if (queued_story_id != -1) {
            // Set the id in the queued story
            queuedStory.setId(queued_story_id);
            return true;
        }
        return false;
    }

    /**
     * Get the oldest queued story item
     *
     * @return the oldest queued story item
     */
    public QueuedStory getOldestQueuedStory() {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        // Oldest by time_added. An empty table gives null, and the finally block closes the cursor
        // either way.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, "time_added", "1");

        try {
            if (cursor.moveToFirst()) {
                QueuedStory queuedStory = new QueuedStory();
                queuedStory.populateFromCursor(cursor);
                return queuedStory;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns a {@code CursorIterator<QueuedStory>} to the {@link org.welraria.mobile.domain.db.QueuedStory}s that belong
     * to {@code pid}.
     *
     * @param pid the subject of the {@link QueuedStory}s to include in the {@link CursorIterator}
     * @param ascending true if the {@link QueuedStory}s should be returned in ascending order based on date.
     * @return a {@code CursorIterator<QueuedStory>} to the {@link org.welraria.mobile.domain.db.QueuedStory}s that
     * belong to {@code pid}.
     */
    public CursorIterator<QueuedStory> getQueuedStoriesForPerson(String pid, boolean ascending) {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        String sortBy = "time_added";
        if (!ascending) {
            sortBy += " DESC";
        }

        // pid is bound as given. Android rejects a null bind value with IllegalArgumentException,
        // unlike the String.valueOf form in the other DAOs.
        Cursor cursor = db.query(TABLE_NAME, null, "pid = ?", new String[]{pid}, null, null, sortBy, null);

        return new CursorIterator<>(QueuedStory.class, cursor);
    }

    /**
     * Get the queued stories ordered from oldest to most recent (added by user)
     *
     * @return list of stories added
     */
    public CursorIterator<QueuedStory> getQueuedStories() {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        // The cursor is not closed here; the CursorIterator owns it.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, "time_added", null);

        return new CursorIterator<>(QueuedStory.class, cursor);
    }

    /**
     * Deletes the story with the given queuedStoryId
     *
     * @param queuedStoryId the local id of the story we are trying to delete
     * @return true if the story with the given queuedStoryId was deleted, false otherwise
     */
    public boolean delete(Long queuedStoryId) {
        // Artifact rows pointing at this story through queued_story_id are removed first. The
        // return value reflects only whether the story row was deleted.
        SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);
        // delete the associated artifact
        AssociatedArtifactDao.getInstance(mContext).delete("queued_story_id", queuedStoryId);
        // then delete the story
        return db.delete(TABLE_NAME, "_id = ?", new String[]{queuedStoryId.toString()}) > 0;
    }

    /**
     * Updates a single queuedStory
     *
     * @param queuedStory the queuedStory to update
     * @return True if we updated correctly, false otherwise
     */
    public boolean update(QueuedStory queuedStory) {
        // Rewriting time_added moves the story to the newest end of every time_added ordering.
        queuedStory.setTimeAdded(System.currentTimeMillis());
        ContentValues cv = queuedStory.toContentValues();
        int rowsAffected = getDbHelper().getWritableDatabase(mContext).update(TABLE_NAME, cv, "_id = ?", new String[]{String.valueOf(queuedStory.getId())});
        return rowsAffected != -1;
    }
}
