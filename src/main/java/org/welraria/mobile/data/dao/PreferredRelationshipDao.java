package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.data.FSPersonClient;
import org.welraria.mobile.data.PersonDiskCache;
import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.domain.PersonVitals;
import org.welraria.mobile.domain.PreferredRelationship;

/**
 * Caches preferred relationships per person and preferred type. Each row keeps its fetch time and
 * TTL so callers can tell when it is stale.
 */
public class PreferredRelationshipDao {

    private static final String LOG_TAG = "FS Android - " + PreferredRelationshipDao.class.toString();

    public static final String TABLE = "preferred_relationship";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PERSON_VITAL_ID = "person_vital_id";
    public static final String COLUMN_PREFERRED_TYPE = "preferred_type";
    public static final String COLUMN_RELATIONSHIP_TYPE = "relationship_type";
    public static final String COLUMN_RELATIONSHIP_ID = "relationship_id";
    public static final String COLUMN_FETCHED_DATE = "fetched_date";
    public static final String COLUMN_LRU_ACCESS_DATE = "lru_access_date";
    public static final String COLUMN_TTL_SECONDS = "ttl_seconds";
    public static final String COLUMN_PERSON1_ID = "person1_id";
    public static final String COLUMN_PERSON2_ID = "person2_id";
    public static final String COLUMN_PARENT1_ID = "parent1_id";
    public static final String COLUMN_PARENT2_ID = "parent2_id";
    public static final String COLUMN_CHILD_ID = "child_id";

    private final DatabaseHelper dbHelper;
    private static WeakReference<PreferredRelationshipDao> singleton = new WeakReference<>(null);
    private final Context mContext;

    public static synchronized PreferredRelationshipDao getInstance(Context context) {
        PreferredRelationshipDao instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new PreferredRelationshipDao(context);
        singleton = new WeakReference<>(instance);
        return instance;
    }

    /**
     * Private constructor for the singleton
     *
     * @param context context
     */
    private PreferredRelationshipDao(Context context) {
        mContext = context.getApplicationContext();
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Base query for the lookups. Each person column is joined to its own person_vital alias and
     * returned as a pid, not a row id. The aliases reuse the column names. LEFT joins keep the row
     * when a referenced person is missing, giving a NULL pid. The query ends in a space so a WHERE
     * clause can be appended.
     */
    private static final String PREFERRED_RELATIONSHIP_SQL = "SELECT " +
            "a.pid AS " + COLUMN_PERSON_VITAL_ID + ", " +
            "b.pid AS " + COLUMN_PERSON1_ID + ", " +
            "c.pid AS " + COLUMN_PERSON2_ID + ", " +
            "d.pid AS " + COLUMN_PARENT1_ID + ", " +
            "e.pid AS " + COLUMN_PARENT2_ID + ", " +
            "f.pid AS " + COLUMN_CHILD_ID + ", " +
            "pr." + COLUMN_ID + ", " +
            "pr." + COLUMN_PREFERRED_TYPE + ", " +
            "pr." + COLUMN_RELATIONSHIP_ID + ", " +
            "pr." + COLUMN_RELATIONSHIP_TYPE + ", " +
            "pr." + COLUMN_FETCHED_DATE + ", " +
            "pr." + COLUMN_TTL_SECONDS + ", " +
            "pr." + COLUMN_LRU_ACCESS_DATE + " " +
            "FROM " + TABLE + " pr " +
            "LEFT OUTER JOIN person_vital a " +
            "ON a._id = pr." + COLUMN_PERSON_VITAL_ID + " " +
            "LEFT OUTER JOIN person_vital b " +
            "ON b._id = pr." + COLUMN_PERSON1_ID + " " +
            "LEFT OUTER JOIN person_vital c " +
            "ON c._id = pr." + COLUMN_PERSON2_ID + " " +
            "LEFT OUTER JOIN person_vital d " +
            "ON d._id = pr." + COLUMN_PARENT1_ID + " " +
            "LEFT OUTER JOIN person_vital e " +
            "ON e._id = pr." + COLUMN_PARENT2_ID + " " +
            "LEFT OUTER JOIN person_vital f " +
            "ON f._id = pr." + COLUMN_CHILD_ID + " ";

    /**
     * Returns the PreferredRelationship matching the provided <code>pid</code> and <code>preferredType</code>.
     *
     * @param pid           the pid of the person whose preferred relationship is requested
     * @param preferredType type of preferred relationship
     * @return PreferredRelationship matching the provided <code>pid</code> and <code>preferredType</code>
     */
    public PreferredRelationship get(final String pid, int preferredType) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        String sql = PREFERRED_RELATIONSHIP_SQL + "WHERE " +
                "a.pid = ? " +
                "AND pr." + COLUMN_PREFERRED_TYPE + " = ?;";
        try ( Cursor cursor = db.rawQuery(sql, new String[]{pid, String.valueOf(preferredType)}) ) {
            return populateItem(cursor);
        }
    }

    /**
     * Reads only the first row, and returns null when the cursor is empty.
     */
    private PreferredRelationship populateItem(Cursor cursor) {
        if (!cursor.moveToFirst()) {
            return null;
        } else {
            PreferredRelationship pr = new PreferredRelationship();
            pr.setId(cursor.getLong(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_ID)));
            pr.setPrimaryPid(cursor.getString(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_PERSON_VITAL_ID)));
            pr.setPreferredType(cursor.getInt(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_PREFERRED_TYPE)));
            pr.setRelationshipType(cursor.getInt(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_RELATIONSHIP_TYPE)));
            // relationship type 0 carries no relationship, 1 is a couple, otherwise parent/child
            if (pr.getRelationshipType() != 0) {
                pr.setRelationshipId(cursor.getString(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_RELATIONSHIP_ID)));
                if (pr.getRelationshipType() == 1) {
                    pr.setPerson1Pid(cursor.getString(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_PERSON1_ID)));
                    pr.setPerson2Pid(cursor.getString(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_PERSON2_ID)));
                } else {
                    pr.setParent1Pid(cursor.getString(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_PARENT1_ID)));
                    pr.setParent2Pid(cursor.getString(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_PARENT2_ID)));
                    pr.setChildPid(cursor.getString(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_CHILD_ID)));
                }
            }

            pr.setStaleTimeLengthInSeconds(cursor.getLong(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_TTL_SECONDS)));
            // fetched_date holds epoch milliseconds, as written by insertRow.
            pr.setFetchTime(new Date(cursor.getLong(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_FETCHED_DATE))));
            pr.setId(cursor.getLong(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_ID)));
            return pr;
        }
    }

    /**
     * persist a preferredRelationship
     *
     * @param pr preferredRelationship
     * @return the row PK that the PreferredRelationship was inserted at
     */
    public int insertRow(PreferredRelationship pr) {
        ContentValues cv = new ContentValues();
        int pvId = getPersonIdFromPid(pr.getPrimaryPid());
        if (pvId <= 0) {
            return -1;
        }

        cv.put(COLUMN_PERSON_VITAL_ID, pvId);
        cv.put(COLUMN_PREFERRED_TYPE, pr.getPreferredType());
        cv.put(COLUMN_RELATIONSHIP_TYPE, pr.getRelationshipType());

        // Type 2 is parent/child, type 1 is a couple, and any other type carries no relationship.
        // The columns a type does not use are explicitly set to NULL, so an update also clears
        // values left by an earlier type.
        switch (pr.getRelationshipType()) {
            case 2: {
                // parent/child relationship
                cv.put(COLUMN_RELATIONSHIP_ID, pr.getRelationshipId());
                // both of these pids can not be null for this to be a valid parent relationship
                if (StringUtils.isBlank(pr.getParent1Pid()) && StringUtils.isBlank(pr.getParent2Pid())) {
                    return -1;
                }

                int childPVI = getPersonIdFromPid(pr.getChildPid());
                // child is not optional
                if (childPVI <= 0) {
                    return -1;
                }

                cv.put(COLUMN_CHILD_ID, childPVI);

                int parent1Id = getPersonIdFromPid(pr.getParent1Pid());
                // A parent pid that cannot be resolved is stored as NULL rather than rejecting the
                // row.
                if (parent1Id > 0) {
                    cv.put(COLUMN_PARENT1_ID, parent1Id);
                } else {
                    cv.putNull(COLUMN_PARENT1_ID);
                }

                int parent2Id = getPersonIdFromPid(pr.getParent2Pid());
                if (parent2Id > 0) {
                    cv.put(COLUMN_PARENT2_ID, parent2Id);
                } else {
                    cv.putNull(COLUMN_PARENT2_ID);
                }
                cv.putNull(COLUMN_PERSON1_ID);
                cv.putNull(COLUMN_PERSON2_ID);
                break;
            }
            case 1: {
                // couple relationship
                cv.put(COLUMN_RELATIONSHIP_ID, pr.getRelationshipId());
                int person1PVI = getPersonIdFromPid(pr.getPerson1Pid());
                // person1 and person2 are not optional
                if (person1PVI <= 0) {
                    return -1;
                }

                cv.put(COLUMN_PERSON1_ID, person1PVI);
                int person2PVI = getPersonIdFromPid(pr.getPerson2Pid());
                if (person2PVI <= 0) {
                    return -1;
                }

                cv.put(COLUMN_PERSON2_ID, person2PVI);
                cv.putNull(COLUMN_CHILD_ID);
                cv.putNull(COLUMN_PARENT2_ID);
                cv.putNull(COLUMN_PARENT1_ID);
                break;
            }
            default: {
                cv.putNull(COLUMN_RELATIONSHIP_ID);
                cv.putNull(COLUMN_PERSON1_ID);
                cv.putNull(COLUMN_PERSON2_ID);
                cv.putNull(COLUMN_CHILD_ID);
                cv.putNull(COLUMN_PARENT2_ID);
                cv.putNull(COLUMN_PARENT1_ID);
                break;
            }
        }
        // getLastFetchDate() must not be null. Dates are stored as epoch milliseconds.
        cv.put(COLUMN_FETCHED_DATE, pr.getLastFetchDate().getTime());
        cv.put(COLUMN_TTL_SECONDS, pr.getStaleSeconds());
        // Every write refreshes the LRU access time to now.
        cv.put(COLUMN_LRU_ACCESS_DATE, new Date().getTime());
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        long prId;
        // update if it exists, insert if not
        int existingPrId = getId(pvId, pr.getPreferredType());
        if (existingPrId > 0) {
            db.update(TABLE, cv, COLUMN_ID + " = ?", new String[]{String.valueOf(existingPrId)});
        } else {
            prId = db.insert(TABLE, null, cv);
            // insert returns -1 on failure, which the check below catches. The update path always
            // keeps a positive id.
            existingPrId = (int) prId;
        }

        if (existingPrId < 0) {
            Log.e(LOG_TAG, "Failure: Persisting of PreferredRelationship was not successful. Did not produce a valid index.");
            return -1;
        } else {
            Log.v(LOG_TAG, "Inserted PreferredRelationship with id " + existingPrId);
        }
        pr.setId(existingPrId);
        return existingPrId;
    }

    /**
     * Returns -1 for a blank pid, or when the person is neither in the disk cache nor returned by
     * the client. After a download the id is read back from the cache, not from the download.
     */
    private int getPersonIdFromPid(String pid) {
        int pvId = -1;
        if (StringUtils.isBlank(pid)) {
            return pvId;
        }
        PersonDiskCache pdc = PersonDiskCache.getInstance(mContext);
        pvId = pdc.getId(pid);
        if (pvId < 0) {
            // person does not exists in the PersonCache, so download and insert
            PersonVitals pv = FSPersonClient.getInstance(mContext).retrievePersonVitals(pid);
            if (pv != null) {
                pdc.insertRow(pid, pv);
                // get the id
                pvId = pdc.getId(pid);
            }
        }
        return pvId;
    }

    /**
     * This function retrieves the _id field for a PreferredRelationship given a person_vital_id and a preferred_type
     *
     * @param pvId          the person_vital_id for the index used to retrieve the preferred relationship
     * @param preferredType the preferred type
     * @return The _id field for the preferred relationship for the given person_vital_id and preferred type
     */
    private int getId(int pvId, int preferredType) {
        final String PR_ID_SELECT = COLUMN_PERSON_VITAL_ID + " = ? AND " + COLUMN_PREFERRED_TYPE + " = ?";
        // LIMIT 1, so if duplicates exist, only one id is returned.
        try ( Cursor cursor = dbHelper.getWritableDatabase(mContext).query(TABLE, new String[]{COLUMN_ID}, PR_ID_SELECT, new String[]{String.valueOf(pvId), String.valueOf(preferredType)}, null, null, null, "1") ) {
            if (!cursor.moveToFirst()) {
                return -1;
            } else {
                return cursor.getInt(cursor.getColumnIndex(PreferredRelationshipDao.COLUMN_ID));
            }
        }
    }

    /**
     * Expire a single item in the Preferred Relationship cache. This will not delete the entry from the cache, simply make it stale so that it will be replaced the next time we request it fresh.
     *
     * @param pid           the pid of the person whose preferred_relationship to mark stale
     * @param preferredType the relationship type to mark stale
     * @return true if the table has been updated.
     */
    public boolean expireItem(final String pid, int preferredType) {
        // The subquery turns the pid into a person_vital id. An unknown pid matches no rows, and
        // the method returns false.
        final String whereClause = COLUMN_PERSON_VITAL_ID + " = (" +
                "SELECT _id FROM person_vital" +
                " WHERE pid = ?) AND " +
                COLUMN_PREFERRED_TYPE + " = ?";

        final String[] whereArgs = new String[]{pid, String.valueOf(preferredType)};
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        ContentValues values = new ContentValues();
        // A TTL of 0 marks the row stale but keeps it, so it is refetched on the next fresh
        // request.
        values.put(COLUMN_TTL_SECONDS, 0);
        int numberUpdated = db.update(TABLE, values, whereClause, whereArgs);
        Log.i(LOG_TAG, String.format("Expired %d item(s) from preferred_relationship table using pid %s and preferredType %d.", numberUpdated, pid, preferredType));
        return numberUpdated > 0;
    }

    public void clear(int type) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        // The type is an int, so it is concatenated directly rather than bound.
        int rowsDeleted = db.delete(TABLE,  PreferredRelationshipDao.COLUMN_PREFERRED_TYPE + " = " + type, null);
        Log.i(LOG_TAG, "In clearing table "+ TABLE +"for preferredType="+type+", " + rowsDeleted + " items were deleted.");
    }

    /**
     * Expire all items in the Preferred Relationship cache. This will not delete the entry from the cache, simply make it stale so that it will be replaced the next time we request it fresh.
     *
     * @param preferredType the type of relationship to mark as stale
     * @return true if the table has been updated.
     */
    public boolean expireAll(int preferredType) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        ContentValues values = new ContentValues();
        values.put(COLUMN_TTL_SECONDS, 0);
        // Same staleness marking as expireItem, applied to every row of this preferred type.
        int numberUpdated = db.update(TABLE, values, PreferredRelationshipDao.COLUMN_PREFERRED_TYPE + " = " + preferredType, null);
        Log.i(LOG_TAG, String.format("Expired %d item(s) from table %s.", numberUpdated, TABLE));
        return numberUpdated > 0;
    }
}
