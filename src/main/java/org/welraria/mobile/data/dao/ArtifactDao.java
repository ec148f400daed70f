package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.data.db.DatabaseHelper;

/**
 * Data Access Object for the artifact table, which tracks artifacts in the file cache.
 * In addition to the fields that specify the location and other meta data relating to a
 * cached item, the table also stores the last access date used to purge cache items
 * based on LRU.
 */
public class ArtifactDao {

    /**
     * Cached artifacts keyed by uri. fetched_date and lru_access_date hold epoch milliseconds,
     * while ttl_seconds holds seconds.
     */
    public static final String TABLE = "artifact";
    public static final String COLUMN_ID = BaseColumns._ID;
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_FETCHED_DATE = "fetched_date";
    public static final String COLUMN_TTL_SECONDS = "ttl_seconds";
    public static final String COLUMN_LRU_ACCESS_DATE = "lru_access_date";

    /**
     * Weakly held for the same reason as AlertDao: a collected instance is simply rebuilt on the
     * next getInstance call.
     */
    private static WeakReference<ArtifactDao> singleton = new WeakReference<ArtifactDao>(null);

    private final Context mContext;

    private ArtifactDao(final Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ArtifactDao getInstance(final Context context) {
        ArtifactDao dao = singleton.get();
        if (dao != null) {
            return dao;
        } else {
            dao = new ArtifactDao(context);
            singleton = new WeakReference<ArtifactDao>(dao);
            return dao;
        }
    }

    /**
     * Upserts by uri and returns the row id, or -1 if the insert failed. Both paths reset the LRU
     * date to now. Only the insert path writes the new id back into the cache item.
     */
    public long insertRow(final String uri, final ACacheItem in, final String path, final String type) {
        long row = -1;

        final SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);

        final ContentValues values = new ContentValues();
        values.put(COLUMN_URI, uri);
        values.put(COLUMN_PATH, path);
        values.put(COLUMN_TYPE, type);
        // Stored in milliseconds; the TTL query divides by 1000 before comparing against
        // ttl_seconds.
        values.put(COLUMN_FETCHED_DATE, in.getLastFetchDate().getTime());
        values.put(COLUMN_TTL_SECONDS, in.getStaleSeconds());
        values.put(COLUMN_LRU_ACCESS_DATE, (new Date()).getTime());

        row = getId(uri);

        db.beginTransactionNonExclusive();

        try {
            if (row > 0) {
                db.update(TABLE, values, COLUMN_ID + " = ?", new String[] {String.valueOf(row)});
            } else {
                row = db.insert(TABLE, null, values);
                in.setId(row);
            }

            // Commits only when a valid row id exists. A failed insert leaves row at -1, so the
            // transaction rolls back.
            if (row > 0) {
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }

        return row;
    }

    /**
     * Returns -1 when no row has this uri; if several rows share it, the first one returned is
     * used.
     */
    private long getId(final String inUri) {
        final SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);

        final Cursor cursor = db.query(TABLE, new String[] { COLUMN_ID }, COLUMN_URI
            + " = ?", new String[] { inUri }, null, null, null);

        try {

            if (!cursor.moveToFirst()) {
                return -1;
            }

            final int col = cursor.getColumnIndex(COLUMN_ID);
            return cursor.getInt(col);
        } finally {
            cursor.close();
        }

    }

    /**
     * Get a single artifact
     *
     * @param inKey is the local cache key
     * @return an Artifact object containing file storage details
     */
    public Artifact getArtifact(final String inKey) {
        // Returns null when the key is unknown. Every hit also touches the LRU date, so merely
        // reading an artifact keeps it from being evicted first.
        final SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);

        final Cursor cursor = db.query(TABLE, null, COLUMN_URI + " = ?", new String[] {inKey},
            null, null, null);
        try {

            if (cursor.moveToFirst()) {
                final Artifact returnArtifact = new Artifact();
                returnArtifact.path = cursor.getString(cursor.getColumnIndex(COLUMN_PATH));
                // The stored fetched_date is not read here, so the returned date is the time of
                // this call.
                returnArtifact.lastFetchDate = new Date(); //set date to now
                returnArtifact.staleSeconds = cursor.getLong(cursor.getColumnIndex(COLUMN_TTL_SECONDS));
                // Read as a string because it is passed straight into updateLru's selection
                // arguments.
                final String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                updateLru(id);

                return returnArtifact;
            } else {
                return null;
            }
        } finally{
            cursor.close();
        }
    }

    /**
     * Update LRU date for a particular artifact. Called every time getArtifact()
     * finds an artifact.
     *
     * @param inKey is the row id of the artifact
     */
    private void updateLru(final String inKey) {
        final SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);

        final ContentValues values = new ContentValues();
        values.put(COLUMN_LRU_ACCESS_DATE, (new Date()).getTime());

        db.update(TABLE, values, BaseColumns._ID + " = ?", new String[] {
            inKey});
    }

    /**
     * Get all artifacts, regardless of whether they've expired or not.
     *
     * @param type is the cache type
     * @return a list of artifact objects containing file storage details
     */
    public List<Artifact> getAllByType(final String type) {
        // Returns null rather than an empty list when no row has this type. Here lastFetchDate
        // comes from the stored milliseconds.
        final SQLiteDatabase db = getDbHelper().getReadableDatabase(
            mContext);

        final Cursor cursor = db.query(TABLE, null, COLUMN_TYPE + " = ?", new String[] {
            type}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                final List<Artifact> list = new ArrayList<Artifact>();
                do {
                    final Artifact artifact = new Artifact();
                    artifact.path = cursor.getString(cursor.getColumnIndex(ArtifactDao.COLUMN_PATH));
                    artifact.lastFetchDate = new Date(cursor.getLong(cursor.getColumnIndex(ArtifactDao.COLUMN_FETCHED_DATE)));
                    artifact.staleSeconds = cursor.getLong(cursor.getColumnIndex(ArtifactDao.COLUMN_TTL_SECONDS));
                    list.add(artifact);
                } while (cursor.moveToNext());
                return list;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    public void deleteAllByType(final String inType) {
        final SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);

        db.delete(TABLE, COLUMN_TYPE + " = ?", new String[] {inType});
    }

    public void deleteByUri(final String inUri) {
        final SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);

        db.delete(TABLE, COLUMN_URI + " = ?", new String[] { inUri });
    }

    public long getCacheCount(final String inCacheType) {

        long returnValue = 0;

        final SQLiteDatabase database = getDbHelper().getReadableDatabase(mContext);

        // Leaves the count at 0 if no database is returned. count(*) always yields exactly one
        // row, so reading column 0 is valid even for an unknown type.
        if (database != null) {
            final Cursor c = database.query(TABLE, new String[] {"count(*)"},
                COLUMN_TYPE + " = ?", new String[] { inCacheType }, null, null, null);
            try {
                c.moveToFirst();
                returnValue = c.getLong(0);
            } finally {
                c.close();
            }
        }

        return returnValue;
    }


    /**
     * Get a list of expired cached items (where now() - fetched_date is greater than the ttl_seconds)
     *
     * @param inType is the cache type to be checked
     * @return a list of Strings uris that have expired
     */
    public List<String> getUrisThatExceedsTTL(final String inType) {

        List<String> pagesToReturn = new ArrayList<String>();

        final SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);

        if (db != null) {
            // Both sides are in seconds, and datetime('now') and Java epoch times are both
            // UTC-based. For example, fetched_date 1,700,000,000,000 ms becomes 1,700,000,000 s.
            // With ttl_seconds 3600, the row matches once now passes 1,700,003,600.
            final String selection = "(" + COLUMN_TYPE + " = ?) AND ("
                + "strftime('%s',datetime('now')) - (" + COLUMN_FETCHED_DATE 
                + " / 1000) > " + COLUMN_TTL_SECONDS + ")";
            final String[] selectionArgs = new String[] {inType};

            // Ascending order by fetch time, so the oldest expired entries come first.
            final String orderBy = COLUMN_FETCHED_DATE;
            final Cursor c = db.query(TABLE, new String[] { COLUMN_URI }, selection, selectionArgs, null, null, orderBy);

            try {
                pagesToReturn = cursorToUriList(c);
            } finally {
                c.close();
            }
        }

        return pagesToReturn;
    }

    /**
     * On an empty cursor, moveToFirst fails and isAfterLast is already true, so an empty list is
     * returned. The cursor is not closed here; callers close it.
     */
    private List<String> cursorToUriList(final Cursor c) {
        final List<String> pagesToReturn = new ArrayList<String>();

        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                pagesToReturn.add(c.getString(c.getColumnIndex(COLUMN_URI)));
                c.moveToNext();
            }
        }

        return pagesToReturn;

    }

    /**
     * Get a list of cached items ordered by least recently used
     *
     * @param inType is the cache type to be checked
     * @return a list of Strings uris in order by LRU
     */
    public List<String> getLruUriList(final String inType) {
        List<String> pagesToReturn = new ArrayList<String>();

        final SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);

        if (db != null) {
            final String selection = COLUMN_TYPE + " = ?";
            final String[] selectionArgs = new String[] {inType};

            // Ascending access time puts the least recently used uri first, which is the first
            // candidate for eviction.
            final String orderBy = COLUMN_LRU_ACCESS_DATE;
            final Cursor c = db.query(TABLE, new String[] { COLUMN_URI }, selection, selectionArgs, null, null, orderBy);

            try {
                pagesToReturn = cursorToUriList(c);
            } finally {
                c.close();
            }
        }

        return pagesToReturn;

    }

    private DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(mContext);
    }

    /**
     * Plain holder for a cached file's location and freshness data. staleSeconds is boxed and may
     * be null if never set.
     */
    public static class Artifact {
        public String path;
        public Date lastFetchDate;
        public Long staleSeconds;
    }
}
