/*
 * Stores screens in a SQLite table keyed by task id, through the shared DatabaseHelper. Callers
 * get the object from getInstance, which holds it only weakly, so a new instance may be built
 * after the old one is collected; the object keeps no state of its own, so every instance behaves
 * the same. insertRow calls getId to avoid a second row for a task id that already has one, update
 * and delete also match by task id, and getList returns every row ordered by task id.
 */
package org.welraria.mobile.screens;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.data.db.DatabaseHelper;

public class ScreensDao {

    public static final String TABLE = "screen";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TASK_ID = "task_id";
    public static final String COLUMN_TITLE = "title";
    /**
     * The column order here fixes the indices 0, 1 and 2 that populateItem reads.
     */
    private static final String[] PROJECTION = {COLUMN_ID, COLUMN_TASK_ID, COLUMN_TITLE };
    private static WeakReference<ScreensDao> singleton = new WeakReference<>(null);

    private ScreensDao() { }

    /**
     * Synchronized so two threads cannot both find a cleared reference and each build an instance
     * at the same moment.
     */
    public static synchronized ScreensDao getInstance() {
        ScreensDao instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new ScreensDao();
        singleton = new WeakReference<>(instance);
        return instance;
    }


    /**
     * Returns the existing row id when the task already has a screen, otherwise the id of the new
     * row; SQLiteDatabase.insert gives -1 if the insert fails. Example: task 7 already stored as
     * row 3 returns 3 and writes nothing.
     */
    public long insertRow(Screen screen) {
        long rowId = 0L;
        DatabaseHelper db = DatabaseHelper.getInstance();
        SQLiteDatabase writableDatabase = db.getWritableDatabase();
        // A screen for this task already exists, reuse its row
        long id = getId(screen.taskId);
        if (id > 0L) {
            return id;
        }
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TASK_ID, screen.taskId);
        cv.put(COLUMN_TITLE, screen.title);
        rowId = writableDatabase.insert(ScreensDao.TABLE, null, cv);
        return rowId;
    }

    @NonNull
    public List<Screen> getList() {
        List<Screen> list = new ArrayList<>();
        DatabaseHelper db = DatabaseHelper.getInstance();
        SQLiteDatabase writableDatabase = db.getReadableDatabase();
        // Ordered by task id; an empty table yields an empty list, never null.
        Cursor cursor = writableDatabase.query(ScreensDao.TABLE, PROJECTION, null, null, null, null, COLUMN_TASK_ID);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Screen item = new Screen();
                    populateItem(cursor, item);
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return list;
    }

    /**
     * Returns the id of the first row matching taskId, or 0 when none matches, which insertRow
     * treats as absent.
     */
    public long getId(long taskId) {
        long id = 0L;
        DatabaseHelper db = DatabaseHelper.getInstance();
        SQLiteDatabase readableDatabase = db.getReadableDatabase();
        Cursor cursor = readableDatabase.query(ScreensDao.TABLE, new String[]{COLUMN_ID, COLUMN_TASK_ID},
                COLUMN_TASK_ID + " = ?", new String[]{String.valueOf(taskId)}, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return id;
    }

    /**
     * Only the title changes, on every row with the screen's task id; a task id without a row
     * updates nothing.
     */
    public void updateTitle(Screen screen) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        ContentValues cv = new ContentValues(1);
        cv.put(COLUMN_TITLE, screen.title);
        db.update(ScreensDao.TABLE, cv, COLUMN_TASK_ID + " = ?", new String[]{String.valueOf(screen.taskId)});
    }
    /**
     * Indices follow PROJECTION; a null cursor or item leaves everything untouched.
     */
    private void populateItem(Cursor cursor, Screen item) {
        if (cursor != null && item != null) {
            item._id = cursor.getLong(0);
            item.taskId = cursor.getInt(1);
            item.title = cursor.getString(2);
        }
    }

    /**
     * Deletes by task id, not by row id.
     */
    public void delete(int taskId) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        db.delete(ScreensDao.TABLE, COLUMN_TASK_ID + " = ?", new String[]{String.valueOf(taskId)});
    }
    /**
     * Clears the whole table; thumbnail files are left for the caller to remove.
     */
    public void deleteAll() {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        db.delete(ScreensDao.TABLE, null, null);
    }

}
