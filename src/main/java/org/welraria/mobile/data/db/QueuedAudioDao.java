package org.welraria.mobile.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;

import org.welraria.mobile.domain.db.QueuedAudio;
import org.welraria.mobile.domain.db.QueuedMemory;

/**
 * DAO for the queued_audio table. Shared per-person and per-album queries live in QueuedMemoryDao.
 */
public class QueuedAudioDao extends QueuedMemoryDao {

    public static final String TABLE_NAME = "queued_audio";

    /**
     * Held weakly, so the DAO can be garbage-collected once no caller keeps it. getInstance then
     * builds a fresh one.
     */
    private static WeakReference<QueuedAudioDao> singleton = new WeakReference<QueuedAudioDao>(null);

    /**
     * Synchronized so two threads cannot both find the reference empty and each create an
     * instance.
     */
    public static synchronized QueuedAudioDao getInstance(Context context) {
        QueuedAudioDao instance = singleton.get();
        if (instance == null) {
            instance = new QueuedAudioDao(context);
            singleton = new WeakReference<QueuedAudioDao>(instance);
        }
        return instance;
    }

    private QueuedAudioDao(Context context) {
        super(context);
    }

    /**
     * Puts a single queued audio into the DB
     *
     * @param queuedAudio The queued audio to store
     * @return True if we stored it correctly, false otherwise
     */
    public boolean insert(QueuedAudio queuedAudio) {
        // Stamped before toContentValues so the stored row carries its insertion time, which every
        // time_added ordering in this class relies on.
        queuedAudio.setTimeAdded(System.currentTimeMillis());
        ContentValues cv = queuedAudio.toContentValues();
        // SQLiteDatabase.insert returns -1 on failure. The new row id is not copied back into
        // queuedAudio.
        return getDbHelper().getWritableDatabase(mContext).insert(TABLE_NAME, null, cv) != -1;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Boxes id to reach the Long overload. clazz.cast throws ClassCastException when clazz cannot
     * hold a QueuedAudio, and passes null through when no row matches.
     */
    public <T extends QueuedMemory> T get(Class<T> clazz, long id) {
        return clazz.cast(get((Long) id));
    }

    /**
     * Gets the queued audio with the given id
     * Returns null if it doesn't exist
     *
     * @param queuedMemoryId The id of the queued audio to get
     * @return The requested queued audio
     */
    public QueuedAudio get(Long queuedMemoryId) {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        // The id is concatenated into the selection, so it is read as a number. try-with-resources
        // closes the cursor on both return paths.
        try (Cursor cursor = db.query(TABLE_NAME, null,
                "_id=" + queuedMemoryId,
                null, null, null, "time_added", "1")) {
            if (cursor.moveToFirst()) {
                QueuedAudio queuedAudio = new QueuedAudio();
                queuedAudio.populateFromCursor(cursor);
                return queuedAudio;
            } else {
                return null;
            }
        }
    }

    /**
     * Gets the first queued audio attached to an artifact, given the local artifacts id
     * Returns null if no audios exist
     *
     * @param attachedId local attach_to_artifact
     * @return The queued audio with the specified attachedId
     */
    public QueuedAudio getByAttachedArtifactId(Long attachedId) {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        QueuedAudio queuedAudio;
        // Several rows can share one artifact. Ordering by time_added with limit 1 picks the
        // earliest added.
        try (Cursor cursor = db.query(TABLE_NAME, null,
                "attach_to_artifact=" + attachedId, null, null, null, "time_added", "1")) {
            if (cursor.moveToFirst()) {
                queuedAudio = new QueuedAudio();
                queuedAudio.populateFromCursor(cursor);
            } else {
                queuedAudio = null;
            }
        }
        return queuedAudio;
    }

    public boolean delete(Long queuedAudioId) {
        String whereClause = "_id=" + queuedAudioId;
        return getDbHelper().getWritableDatabase(mContext).delete(TABLE_NAME, whereClause, null) > 0;
    }

    /**
     * Get the queued audios ordered from oldest to most recent (added by user)
     *
     * @return list of audios added
     */
    public CursorIterator<QueuedAudio> getQueuedAudios() {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        // The cursor stays open and is handed to the CursorIterator, which then owns closing it.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, "time_added", null);
        return new CursorIterator<>(QueuedAudio.class, cursor);
    }

    /**
     * Get the queued audios for a person, ordered by the time they were added
     *
     * @param pid       the id of the person to get audios for
     * @param ascending if true, the audios will be returned in ascending order based on date, (oldest first)
     * @return the queued audios for the given pid
     */
    public CursorIterator<QueuedAudio> getQueuedAudiosForPerson(String pid, boolean ascending) {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        String whereClause = "pid=?";
        String sortBy = "time_added";
        if (!ascending) {
            sortBy += " DESC";
        }

        // String.valueOf turns a null pid into the text "null", so a null pid matches only rows
        // whose pid is that text.
        Cursor cursor = db.query(TABLE_NAME, null, whereClause, new String[]{String.valueOf(pid)}, null, null, sortBy, null);

        return new CursorIterator<>(QueuedAudio.class, cursor);
    }

    /**
     * Get the oldest queued audio item
     *
     * @return the oldest queued audio item
     */
    public QueuedAudio getOldestQueuedAudio() {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, "time_added", "1");
        try {
            if (cursor.moveToFirst()) {
                QueuedAudio queuedAudio = new QueuedAudio();
                queuedAudio.populateFromCursor(cursor);
                return queuedAudio;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Updates a single queuedAudio
     *
     * @param queuedAudio the queuedAudio to update
     * @return True if we updated correctly, false otherwise
     */
    public boolean update(QueuedAudio queuedAudio) {
        // Resets time_added to now, so an updated item moves to the newest end of the oldest-first
        // order.
        queuedAudio.setTimeAdded(System.currentTimeMillis());
        ContentValues cv = queuedAudio.toContentValues();
        int rowsAffected = getDbHelper().getWritableDatabase(mContext).update(TABLE_NAME, cv, "_id = ?", new String[]{String.valueOf(queuedAudio.getId())});
        return rowsAffected != -1;
    }

}
