/*
 * Caches place coordinates in the place table, keyed by place_id. insertList adds rows in one
 * transaction without overwriting existing ones. getMap and getPlace read rows back and skip any
 * that lack latitude or longitude. unmatchedPlaceIds lists place ids referenced by the fact table
 * that have no row here.
 */
package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.domain.Place;

/**
 * Local cache of place coordinates keyed by place id.
 */
public class PlaceDao {

    public static final String TABLE = "place";

    public static final String COLUMN_PLACE_ID = "place_id";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";

    private static WeakReference<PlaceDao> singleton = new WeakReference<>(null);
    private final Context mContext;

    /**
     * Returns the cached instance while the weak reference still holds it, otherwise creates and
     * stores a new one; synchronized so concurrent callers share one instance.
     */
    public static synchronized PlaceDao getInstance(Context context) {
        PlaceDao instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new PlaceDao(context);
        singleton = new WeakReference<>(instance);
        return instance;
    }

    private PlaceDao(Context context) {
        mContext  = context.getApplicationContext();
    }

    public void insertList(List<Place> placeList) {
        // A null or empty list returns without opening the database.
        if (placeList != null && !placeList.isEmpty()) {
            SQLiteDatabase database = getDbHelper().getWritableDatabase(mContext);
            ContentValues contentValues = new ContentValues();
            // All inserts share one transaction: they commit together at endTransaction, and if
            // any insert throws before setTransactionSuccessful, none of them are kept.
            database.beginTransactionNonExclusive();
            try {
                for (Place place : placeList) {
                    // One ContentValues is reused, so it is cleared each pass to avoid carrying
                    // values over from the previous place.
                    contentValues.clear();
                    contentValues.put(COLUMN_PLACE_ID, place.placeId);
                    contentValues.put(COLUMN_LATITUDE, place.latitude);
                    contentValues.put(COLUMN_LONGITUDE, place.longitude);
                    // CONFLICT_IGNORE skips a row that breaks a table constraint and keeps the
                    // existing row instead of failing the whole batch.
                    database.insertWithOnConflict(TABLE, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Reads the whole table into a map keyed by place_id; a row whose latitude or longitude is
     * NULL is left out, and if two rows share a place_id the later one wins.
     */
    public Map<String, Place> getMap() {
        SQLiteDatabase database = getDbHelper().getReadableDatabase(mContext);
        Cursor cursor = database.query(TABLE, null, null, null, null, null, null);
        try {
            Map<String, Place> placeMap = new HashMap<>();
            if (cursor.moveToFirst()) {
                do {
                    Place place;
                    int latCol = cursor.getColumnIndex(COLUMN_LATITUDE);
                    int longCol = cursor.getColumnIndex(COLUMN_LONGITUDE);
                    if (!cursor.isNull(latCol) && !cursor.isNull(longCol)) {
                        place = new Place();
                        place.placeId = cursor.getString(cursor.getColumnIndex(COLUMN_PLACE_ID));
                        place.latitude = cursor.getDouble(latCol);
                        place.longitude = cursor.getDouble(longCol);
                        placeMap.put(place.placeId, place);
                    }
                } while (cursor.moveToNext());
            }
            return placeMap;
        } finally {
            cursor.close();
        }
    }

    public Place getPlace(String id) {
        SQLiteDatabase database = getDbHelper().getReadableDatabase(mContext);
        // Only the first matching row is used; null is returned when there is no match or either
        // coordinate is NULL.
        Cursor cursor = database.query(TABLE, null, COLUMN_PLACE_ID + "=?", new String[]{id}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                int latCol = cursor.getColumnIndex(COLUMN_LATITUDE);
                int longCol = cursor.getColumnIndex(COLUMN_LONGITUDE);
                if (!cursor.isNull(latCol) && !cursor.isNull(longCol)) {
                    Place place = new Place();
                    place.placeId = cursor.getString(cursor.getColumnIndex(COLUMN_PLACE_ID));
                    place.latitude = cursor.getDouble(latCol);
                    place.longitude = cursor.getDouble(longCol);
                    return place;
                }
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    public void truncate() {
        getDbHelper().getWritableDatabase(mContext).delete(TABLE, null, null);
    }

    private DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(mContext);
    }

    /**
     * @return placeIds that do not appear in the `place` table
     */
    public List<String> unmatchedPlaceIds() {
        List<String> placeIds = new ArrayList<>();
        // Collects distinct place_id values from fact that do not appear in the place table's
        // place_id column.
        String sql = "SELECT DISTINCT f.place_id " +
                "FROM fact f " +
                "WHERE f.place_id " +
                "NOT IN (" +
                "SELECT " + COLUMN_PLACE_ID + " " +
                "FROM " + TABLE +
                ")";
        try (
            Cursor cursor = getDbHelper().getReadableDatabase(mContext).rawQuery(sql, null);
        ) {
            if (cursor.moveToFirst()) {
                do {
                    String placeId = cursor.getString(cursor.getColumnIndex("place_id"));
                    // NULL place ids are skipped so the result holds only usable ids.
                    if (placeId != null) {
                        placeIds.add(placeId);
                    }
                } while (cursor.moveToNext());
            }
        }
        return placeIds;
    }

}
