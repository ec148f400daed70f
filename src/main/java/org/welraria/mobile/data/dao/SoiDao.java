/*
 * Stores lists of person pids in the soi table, each tagged with an integer type, SOI_TYPE or
 * SOI_PLUS_TYPE. insertList replaces the whole set for one type and get reads it back, so the
 * table holds separate lists side by side, one per type.
 */
package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.data.db.DatabaseHelper;

public class SoiDao {

    public static final String TABLE = "soi";

    public static final String COLUMN_PID = "pid";
    public static final String COLUMN_TYPE = "type";

    /**
     * Values written to the type column; each type keeps its own independent list.
     */
    public static final int SOI_TYPE = 0;
    public static final int SOI_PLUS_TYPE = 1;

    private static WeakReference<SoiDao> singleton = new WeakReference<>(null);
    private final Context mContext;

    public static synchronized SoiDao getInstance(Context context) {
        SoiDao instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new SoiDao(context);
        singleton = new WeakReference<>(instance);
        return instance;
    }

    private SoiDao(Context context) {
        mContext = context.getApplicationContext();
    }

    public void insertList(List<String> tree, int type) {
        SQLiteDatabase database = getDbHelper().getWritableDatabase(mContext);
        ContentValues contentValues = new ContentValues();
        // Deleting the old entries and inserting the new ones happen in one transaction, so a
        // failure part way leaves the previous list for this type intact; an empty list leaves no
        // entries of that type.
        database.beginTransactionNonExclusive();
        try {
            deleteEntriesByType(database, type);
            for (String pid: tree) {
                contentValues.clear();
                contentValues.put(COLUMN_PID, pid);
                contentValues.put(COLUMN_TYPE, type);
                // A row that conflicts with a table constraint is skipped instead of failing the
                // transaction.
                database.insertWithOnConflict(TABLE, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<String> get(int type) {
        SQLiteDatabase database = getDbHelper().getReadableDatabase(mContext);
        // Returns the pids of the given type in cursor order, or an empty list when none are
        // stored.
        Cursor cursor = database.query(TABLE, null, COLUMN_TYPE + " = ?", new String[]{String.valueOf(type)}, null, null, null);
        try {
            List<String> tree = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    tree.add(cursor.getString(cursor.getColumnIndex(COLUMN_PID)));
                } while (cursor.moveToNext());
            }
            return tree;
        } finally {
            cursor.close();
        }
    }

    private int deleteEntriesByType(SQLiteDatabase sqLiteDatabase, int type) {
        return sqLiteDatabase.delete(TABLE, COLUMN_TYPE + " = ?", new String[]{ String.valueOf(type) });
    }

    private DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(mContext);
    }

}
