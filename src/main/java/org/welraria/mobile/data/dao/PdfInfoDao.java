package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PdfInfo;

/**
 * Stores PDF memories in pdf_info using only the shared memory columns.
 */
public class PdfInfoDao extends MemoryDao {

    public static final String TABLE = "pdf_info";

    private static final String LOG_TAG = "FS Android - " + PdfInfoDao.class.toString();

    /**
     * The weak reference lets the instance be collected when no caller holds it. The next
     * getInstance call then builds a new one.
     */
    private static WeakReference<PdfInfoDao> singleton = new WeakReference<>(null);

    /**
     * Constructor
     * @param context
     */
    private PdfInfoDao(Context context) {
        super(context);
    }

    /**
     * Get singleton instance
     * @param context
     */
    public static synchronized PdfInfoDao getInstance(Context context) {
        // synchronized prevents two threads that both see a cleared reference from creating
        // separate instances.
        PdfInfoDao instance = singleton.get();
        if (instance == null) {
            instance = new PdfInfoDao(context);
            singleton = new WeakReference<PdfInfoDao>(instance);
        }

        return instance;
    }

    /**
     * Insert PDF info row
     * @param pdfInfo The info to insert
     * @return Index of inserted row
     */
    public int insertRow(PdfInfo pdfInfo) {
        SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);
        ContentValues values = new ContentValues();

        setContentValues(values, pdfInfo);

        // if the row already exists in the db update it, otherwise insert it
        int rowId = getId(pdfInfo.getMemoryId());
        // This is an upsert keyed by the remote memoryId, not the local id. An existing row is
        // updated in place and keeps its _id. The update count is ignored, so rowId stays the
        // found id.
        if (rowId > 0) {
            String whereClause = COLUMN_ID + " = ?";
            String[] whereArgs = { String.valueOf(rowId) };
            db.update(TABLE, values, whereClause, whereArgs);
        }
        else {
            // replace returns the new row id, or -1 on failure, and the long is narrowed to int.
            rowId = (int) db.replace(TABLE, null, values);
        }

        // On failure the item's id is left unchanged.
        if (rowId < 0) {
            Log.e(LOG_TAG, "Failure: Persisting of PdfInfo was not successful. Did not produce a valid index.");
            return -1;
        }

        Log.v(LOG_TAG, "Inserted PdfInfo with id " + rowId);
        pdfInfo.setId(rowId);
        return rowId;
    }


    /**
     * Get data for PdfInfo from database by local ID.
     * @param id The local ID (not the global memory ID)
     * @return The requested PdfInfo object, or null if ID was invalid
     */
    @Override
    public PdfInfo get(long id) {
        SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);
        String selection = COLUMN_ID + " = ?";
        String[] selectionArgs = { String.valueOf(id) };

        Cursor cursor = db.query(TABLE, null, selection, selectionArgs, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }

            PdfInfo pdfInfo = new PdfInfo();
            populateItem(cursor, pdfInfo);
            return pdfInfo;
        }
        finally {
            cursor.close();
        }
    }

    /**
     * Get data for PdfInfo from database by its immutable memoryId (RID).
     * @param memoryId The memory ID
     * @return The requested PdfInfo object, or null if ID was invalid
     */
    @Override
    public <T extends Memory> T getByMemoryId(Class<T> clazz, long memoryId) {
        SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);
        String selection = COLUMN_MEMORY_ID + " = ?";
        String[] selectionArgs = { String.valueOf(memoryId) };

        Cursor cursor = db.query(TABLE, null, selection, selectionArgs, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }

            PdfInfo pdfInfo = new PdfInfo();
            populateItem(cursor, pdfInfo);
            // clazz must be PdfInfo or a supertype, otherwise cast throws ClassCastException. No
            // match returns null before the cast.
            return clazz.cast(pdfInfo);
        }
        finally {
            cursor.close();
        }

    }


    /**
     * Delete any rows from pdf_info that are not found in pdf_list
     */
    @SuppressWarnings("UnusedDeclaration")
    public void deleteOrphanedRows() {
        // These names must match the pdf_list table that references pdf_info rows.
        String listTable = "pdf_list";
        String listCacheColumn = "pdf_info_id";

        deleteOrphanedRows(listTable, listCacheColumn);
    }


    @Override
    protected String getTableName() {
        return TABLE;
    }
}
