package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.PhotoInfoDao;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.PhotoList;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.utility.FSLog;

/**
 * Provides a local, SQLite-based storage capability for lists of photo information related to a specific PID.
 */
public class PhotoListDiskCache extends ADiskCache<PhotoList> {

    public static final String TABLE = "photo_list";

    public static final String COLUMN_PERSON_ID        = "person_vital_id";
    public static final String COLUMN_PHOTO_INFO_ID    = "photo_info_id";
    public static final String COLUMN_SEQUENCE_NUMBER  = "sequence_number";
    public static final String COLUMN_LIST_TYPE        = "list_type";

    /** the type of photo list for the given person */
    public static final String PERSON_PHOTOS_TYPE = "PERSON_PHOTOS";  // all photos related to the given person (including ones uploaded by the given user)
    /**
     * Lists for the upload key are stored under the logged-in user's pid with this type, apart
     * from that person's PERSON_PHOTOS list.
     */
    private static final String MY_UPLOADS_TYPE = "MY_UPLOADS";     // just the logged-in user's photo uploads

    private static WeakReference<PhotoListDiskCache> singleton = new WeakReference<>(null);
    private final String LOG_TAG = "FS Android - " + PhotoListDiskCache.class.toString();

    public static synchronized PhotoListDiskCache getInstance(Context inContext) {
        PhotoListDiskCache thisInstance = singleton.get();
        if (thisInstance != null) {
            return thisInstance;
        } else {
            PhotoListDiskCache newInstance = new PhotoListDiskCache(inContext);
            singleton = new WeakReference<PhotoListDiskCache>(newInstance);
            return newInstance;
        }
    } // getInstance()


    private PhotoListDiskCache(Context inContext) {
        super(inContext);
        concreteCacheClassName = "PhotoListDiskCache";
        concreteDomainObjectClassName = "PhotoList";
        tableName = TABLE;
        initTableNames("_id", COLUMN_PERSON_ID);
    }

    // override expected to save a new photo list to the disk
    @Override
    public PhotoList put(String inKey, PhotoList inValue) {
        return super.put(inKey, inValue);
    }

    // override get to change the retrieval of a cached object from using URI columns
    // to instead using the a pid value passed in the inKey parameter and the list type
    @Override
    public PhotoList get(String inKey) {
        if (inKey == null) return null;
        SQLiteDatabase readDb;
        // A key starting with MY_PHOTO_UPLOADS_KEY resolves to the logged-in user's pid; any other
        // key is the pid itself.
        String pid = getPidFromKey(inKey);
        // A blank pid is a miss and never reaches the database.
        if (StringUtils.isBlank(pid)) return null;

        String listType = getListTypeFromKey(inKey);
        if (StringUtils.isBlank(pid) || StringUtils.isBlank(listType)) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            Error error = new Error(String.format("PhotoListDiskCache get(%s) produced pid='%s' and listType='%s'; returning null", inKey, pid, listType));
            crashlytics.recordException(error);
            return null;
        }

        readDb = dbHelper.getReadableDatabase(mContext);

        // The join turns the pid into its person_vital row; ordering by sequence_number restores
        // the order the list was saved in.
        String sql = "SELECT a.* FROM photo_list a " +
                        "INNER JOIN person_vital b ON a.person_vital_id = b._id " +
                        "WHERE (b.pid = ?) AND (a.list_type = ?) ORDER BY a.sequence_number;";
        Cursor cursor = readDb.rawQuery(sql, new String[] { pid, listType });
        PhotoList result = null;
        try {
            result = populateItem(cursor);
        } finally {
            // Closed in finally so an exception while building the list does not leak the cursor.
            cursor.close();
        }

        return result;
    } // get()

    /**
     * Marks the list for the given key as stale so it is refetched the next time it is retrieved.
     * @param inKey is the key of the list to expire.
     * @return true if the expiration succeeded
     */
    @Override
    public boolean expire(String inKey) {
        // Selects the same rows as remove: the person found by pid plus the list type from the
        // key.
        String where = "(" + COLUMN_PERSON_ID + " = (SELECT _id FROM person_vital WHERE pid = ?)) " +
                "AND (list_type = ?)";

        String[] whereArgs = new String[] { getPidFromKey(inKey), getListTypeFromKey(inKey) };

        return expireHelper(where, whereArgs);
    } // expire()

    @Override
    public void remove(String inKey) {
        SQLiteDatabase writeDb = dbHelper.getWritableDatabase(mContext);
        String where = "(" + COLUMN_PERSON_ID + " = (SELECT _id FROM person_vital WHERE pid = ?)) " +
                "AND (list_type = ?)";
        String[] whereArgs = new String[] { getPidFromKey(inKey), getListTypeFromKey(inKey) };

        // Only photo_list rows are deleted; the photo_info rows they point to stay until clear.
        writeDb.delete(TABLE, where, whereArgs);
    } // remove()

    /**
     * Deletes the one entry whose photo_info has the given memory_id. The remaining sequence
     * numbers are not renumbered, so gaps can appear, but the order still holds.
     */
    public void removeSingleItem(String inKey, long photoInfoMemoryId) {
        SQLiteDatabase writeDb = dbHelper.getWritableDatabase(mContext);
        String where = "(" + COLUMN_PERSON_ID + " = (SELECT _id FROM person_vital WHERE pid = ?)) " +
                "AND (list_type = ?) " +
                "AND (" + COLUMN_PHOTO_INFO_ID + " = (SELECT _id FROM photo_info WHERE memory_id = ?))";

        String[] whereArgs = new String[] { getPidFromKey(inKey), getListTypeFromKey(inKey), String.valueOf(photoInfoMemoryId) };

        int nRows = writeDb.delete(TABLE, where, whereArgs);
        Log.i(LOG_TAG, "Deleted " + nRows + " photo items.");
    }

    @Override
    protected PhotoList insertRow(String inKey, PhotoList inValue) {
        String pid = getPidFromKey(inKey);
        String listType = getListTypeFromKey(inKey);
        int personVitalId = PersonDiskCache.getInstance(mContext).getId(pid);
        SQLiteDatabase dbRef;
        ContentValues contentValues;
        boolean listSaved = true;
        PhotoList tempPhotoList;

        // the original PhotoList is returned whether or not the save succeeded
        tempPhotoList = inValue;

        if (inValue.getPhotos().size() == 0) {
            // just write out an "empty" list using the default TTL so the user will get
            // this information from cache next time they drop into this screen rather
            // than having to keep hitting the API just to find out there are still no
            // photos associated with this person.
            saveEmptyList(personVitalId, listType, inValue);
        } else {
            // write out the list of items to the database and record the order
            // of the items as they are written out
            dbRef = dbHelper.getWritableDatabase(mContext);
            contentValues = new ContentValues();
            PhotoInfoDao photoInfoDao = PhotoInfoDao.getInstance(mContext);
            // as soon as the first item in the list fails to save, fail the whole transaction
            dbRef.beginTransactionNonExclusive();
            try {
                // delete an older list if one exists
                deleteOldList(dbRef, personVitalId, listType);

                int sequenceNum = 0;
                for (PhotoInfo photoInfo : inValue.getPhotos()) {
                    long photoInfoId = photoInfoDao.insertRow(photoInfo);
                    // The id is written onto the PhotoInfo before it is checked, so a failed
                    // insert leaves a negative id on that item.
                    photoInfo.setId(photoInfoId);
                    if (photoInfoId < 0) {
                        listSaved = false;
                        break;
                    }
                    // write out a photo_list row that associates this item with the given PID
                    contentValues.put(COLUMN_PERSON_ID, personVitalId);
                    contentValues.put(COLUMN_PHOTO_INFO_ID, photoInfoId);
                    // Numbers start at 0 in list order; three photos get 0, 1 and 2.
                    contentValues.put(COLUMN_SEQUENCE_NUMBER, sequenceNum++);
                    contentValues.put(COLUMN_LIST_TYPE, listType);
                    // Every row carries the list's fetch date and TTL, but populateItem reads them
                    // from the first row only.
                    contentValues.put("fetched_date", inValue.getLastFetchDate().getTime());
                    contentValues.put("ttl_seconds", inValue.getStaleSeconds());
                    contentValues.put("lru_access_date", new Date().getTime());

                    try {
                        long rowId = dbRef.insertOrThrow(TABLE, null, contentValues);
                        // The same ContentValues is reused for each row, so it is emptied after
                        // every insert.
                        contentValues.clear();

                        if (rowId < 0) {
                            listSaved = false;
                            break;
                        }
                    } catch (SQLiteException ex) {
                        FSLog.e(LOG_TAG, "error inserting row: ", ex);
                        listSaved = false;
                        break;
                    }
                } // through the list for each item

                if (listSaved) {
                    // save the record if the whole transaction was successful
                    dbRef.setTransactionSuccessful();
                } else {
                    FSLog.d(LOG_TAG, "failed to insert");
                }
            } finally {
                // this will roll back the transaction if a matching beginTransaction..
                // in this chunk of code doesn't get the setTransactionSuccessful flag
                dbRef.endTransaction();
            }
        }

        return tempPhotoList;
    } // insertRow()

    @Override
    public void clear() {
        // photo_info is emptied as well, since its rows exist only to back entries in this table.
        super.clear();
        PhotoInfoDao.getInstance(mContext).deleteAll();
    } // clear()

    /**
     * Stores a single row with no photo_info_id. Its fetch date and TTL let the "no photos" answer
     * go stale like any other list.
     */
    private void saveEmptyList(int inPersonVitalId, String inListType, PhotoList inValue) {
        SQLiteDatabase writeDb = dbHelper.getWritableDatabase(mContext);
        ContentValues contentValues = new ContentValues();

        writeDb.beginTransactionNonExclusive();
        try {
            deleteOldList(writeDb, inPersonVitalId, inListType);

            contentValues.put(COLUMN_PERSON_ID, inPersonVitalId);
            contentValues.put(COLUMN_LIST_TYPE, inListType);
            contentValues.put("fetched_date", inValue.getLastFetchDate().getTime());
            contentValues.put("ttl_seconds", inValue.getStaleSeconds());
            contentValues.put("lru_access_date", new Date().getTime());

            long rowId = writeDb.insert(TABLE, null, contentValues);
            // Commits only when the insert returned a row id; otherwise the delete of the old list
            // is rolled back too.
            if (rowId > 0) {
                writeDb.setTransactionSuccessful();
            }
        } finally {
            writeDb.endTransaction();
        }
    } // saveEmptyList()

    /**
     * Runs inside the caller's transaction, so a later failure restores the rows deleted here.
     */
    private void deleteOldList(SQLiteDatabase inWritableDb, int inPersonVitalId, String inListType) {
        String whereClause = "(" + COLUMN_PERSON_ID + " = ?) AND (" + COLUMN_LIST_TYPE + " = ?)";
        String[] whereArgs = new String[] { String.valueOf(inPersonVitalId), inListType };
        inWritableDb.delete(TABLE, whereClause, whereArgs);
    }

    private String getPidFromKey(String inKey) {
        // Matches on the prefix, so any key that begins with MY_PHOTO_UPLOADS_KEY maps to the
        // logged-in user.
        return (inKey.startsWith("MY_PHOTO_UPLOADS_KEY") ?
                    FSUser.getInstance(mContext).getPid() :
                    inKey);

    }

    private String getListTypeFromKey(String inKey) {
        return (inKey.startsWith("MY_PHOTO_UPLOADS_KEY") ?
                    MY_UPLOADS_TYPE :
                    PERSON_PHOTOS_TYPE);
    }

    /**
     * Given a database cursor associated with a single person's photo_list entries, create a domain-level
     * PhotoList including all photo items related to this person.
     * @param inCursor cursor over the person's photo_list rows
     * @return the populated PhotoList, or null if the cursor is empty
     */
    private PhotoList populateItem(Cursor inCursor) {
        // No rows means a cache miss (null). A saved empty list still has one row and yields a
        // PhotoList with no photos.
        if (!inCursor.moveToFirst()) {
            return null;
        }

        PhotoList photoList = new PhotoList();

        ArrayList<PhotoInfo> photoInfoList = new ArrayList<>();

        PhotoInfoDao photoInfoDao = PhotoInfoDao.getInstance(mContext);

        // Fetch date and TTL are taken from the first row, which is the lowest sequence number.
        long lastFetchDate = inCursor.getLong(inCursor.getColumnIndex("fetched_date"));
        long staleTimeLengthInSeconds = inCursor.getLong(inCursor.getColumnIndex("ttl_seconds"));

        photoList.setFetchTime(new Date(lastFetchDate));
        photoList.setStaleTimeLengthInSeconds(staleTimeLengthInSeconds);

        int photoInfoId;

        do {
            photoInfoId = inCursor.getInt( inCursor.getColumnIndex(COLUMN_PHOTO_INFO_ID) );
            if (photoInfoId < 0) {
                // no valid photo info ID, stop reading
                break;
            }
            PhotoInfo photoInfo = photoInfoDao.get(photoInfoId);
            // photo_info rows that can no longer be found are skipped, so the list may be shorter
            // than its rows.
            if (photoInfo != null) {
                photoInfoList.add(photoInfo);
            }
        } while (inCursor.moveToNext()); // as iterating through all photos related to this PID

        photoList.setPhotos(photoInfoList);

        return photoList;
    }
}
