package org.welraria.mobile.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;

import org.welraria.mobile.domain.db.QueuedMemory;
import org.welraria.mobile.domain.db.QueuedPdf;

/**
 * DAO for the queued_pdf table, with the same weak singleton and time_added ordering as the other
 * queued DAOs.
 */
public class QueuedPdfDao extends QueuedMemoryDao {

    public static final String TABLE_NAME = "queued_pdf";

    /**
     * The instance lives only while some caller holds it. getInstance recreates it afterwards.
     */
    private static WeakReference<QueuedPdfDao> singleton = new WeakReference<QueuedPdfDao>(null);

    public static synchronized QueuedPdfDao getInstance(Context context) {
        QueuedPdfDao instance = singleton.get();
        if (instance == null) {
            instance = new QueuedPdfDao(context);
            singleton = new WeakReference<QueuedPdfDao>(instance);
        }
        return instance;
    }

    private QueuedPdfDao(Context context) {
        super(context);
    }

    /**
     * Puts a single queued pdf into the DB
     *
     * @param queuedPdf The queued pdf to store
     * @return True if we stored it correctly, false otherwise
     */
    public boolean insert(QueuedPdf queuedPdf) {
        // Set before toContentValues so the row records its insertion time, which orders
        // getOldestQueuedPdf and getQueuedPdfs.
        queuedPdf.setTimeAdded(System.currentTimeMillis());
        ContentValues cv = queuedPdf.toContentValues();
        return getDbHelper().getWritableDatabase(mContext).insert(TABLE_NAME, null, cv) != -1;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    public <T extends QueuedMemory> T get(Class<T> clazz, long id) {
        // clazz.cast throws ClassCastException unless clazz accepts a QueuedPdf. A missing row
        // yields null.
        return clazz.cast(get((Long) id));
    }

    /**
     * Gets the queued pdf with the given id
     * Returns null if it doesn't exist
     *
     * @param queuedMemoryId The id of the queued pdf to get
     * @return The requested queued pdf
     */
    public QueuedPdf get(Long queuedMemoryId) {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        // Matches at most one row by _id. The finally block closes the cursor on both return
        // paths.
        Cursor cursor = db.query(TABLE_NAME, null, "_id=" + queuedMemoryId, null, null, null, "time_added", "1");
        try {
            if (cursor.moveToFirst()) {
                QueuedPdf queuedPdf = new QueuedPdf();
                queuedPdf.populateFromCursor(cursor);
                return queuedPdf;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    public boolean delete(Long queuedPdfId) {
        String whereClause = "_id=" + queuedPdfId;
        // Returns false when no row had this id.
        return getDbHelper().getWritableDatabase(mContext).delete(TABLE_NAME, whereClause, null) > 0;
    }

    /**
     * Get the queued pdfs ordered from oldest to most recent (added by user)
     *
     * @return list of pdfs added
     */
    public CursorIterator<QueuedPdf> getQueuedPdfs() {

        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        // Left open for the CursorIterator, which takes over closing it.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, "time_added", null);
        return new CursorIterator<>(QueuedPdf.class, cursor);
    }

    /**
     * Get the oldest queued pdf item
     *
     * @return the oldest queued pdf item
     */
    public QueuedPdf getOldestQueuedPdf() {
        DatabaseHelper dbHelper = getDbHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, "time_added", "1");

        try {
            if (cursor.moveToFirst()) {
                QueuedPdf queuedPdf = new QueuedPdf();
                queuedPdf.populateFromCursor(cursor);
                return queuedPdf;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }

    }

    /**
     * Updates a single queuedPdf
     *
     * @param queuedPdf the queuedPdf to update
     * @return True if we updated correctly, false otherwise
     */
    public boolean update(QueuedPdf queuedPdf) {
        // Refreshing time_added makes the updated pdf the newest entry, so it comes after every
        // older one in oldest-first reads.
        queuedPdf.setTimeAdded(System.currentTimeMillis());
        ContentValues cv = queuedPdf.toContentValues();
        int rowsAffected = getDbHelper().getWritableDatabase(mContext).update(TABLE_NAME, cv, "_id = ?", new String[]{String.valueOf(queuedPdf.getId())});
        return rowsAffected != -1;
    }

}
