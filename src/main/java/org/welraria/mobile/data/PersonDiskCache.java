package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.provider.BaseColumns;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.FactDao;
import org.welraria.mobile.data.dao.NameDao;
import org.welraria.mobile.domain.Attribution;
import org.welraria.mobile.domain.Fact;
import org.welraria.mobile.domain.Gender;
import org.welraria.mobile.domain.Name;
import org.welraria.mobile.domain.PersonVitals;

/**
 * Person vitals are pulled together from a number of disparate sources on disk:
 * the vitals row itself plus the person's names and facts, which are stored
 * in their own tables.
 */
public class PersonDiskCache extends ADiskCache<PersonVitals> {

    /**
     * Tag used for every log line this cache writes.
     */
    private static final String LOG_TAG = "FS Android - " + PersonDiskCache.class.toString();

    public static final String TABLE = "person_vital";

    public static final String COLUMN_PID = "pid";
    public static final String COLUMN_GENDER = "gender_type";
    public static final String COLUMN_GENDER_CONCLUSION = "gender_conclusion";
    public static final String COLUMN_DISPLAY_GENDER = "display_gender";
    public static final String COLUMN_LIFESPAN = "lifespan";
    public static final String COLUMN_LIVING = "living";
    public static final String COLUMN_DISPLAY_NAME = "display_name";
    public static final String COLUMN_BIRTH_DATE = "birth_date";
    public static final String COLUMN_BIRTH_PLACE = "birth_place";
    public static final String COLUMN_CHRISTENING_DATE = "christening_date";
    public static final String COLUMN_CHRISTENING_PLACE = "christening_place";
    public static final String COLUMN_DEATH_DATE = "death_date";
    public static final String COLUMN_DEATH_PLACE = "death_place";
    public static final String COLUMN_BURIAL_DATE = "burial_date";
    public static final String COLUMN_BURIAL_PLACE = "burial_place";
    public static final String COLUMN_GENDER_ATTR = "attribution_id";
    public static final String COLUMN_GENDER_ATTR_MOD = "modified";
    public static final String COLUMN_GENDER_ATTR_CHANGE = "change_message";
    public static final String COLUMN_GENDER_ATTR_CONTRIBUTOR = "contributor_resource_id";
    public static final String COLUMN_SORT_KEY = "sort_key";
    public static final String COLUMN_READ_ONLY = "read_only";
    public static final String COLUMN_VISIBLE_TO_ALL = "visible_to_all";
    public static final String COLUMN_SPARSE = "sparse";
    public static final String COLUMN_PRIVATE_SPACE_RESTRICTED = "private_space_restricted";

    /**
     * Weak reference: once no caller holds the cache it can be collected, and the next getInstance
     * builds a fresh one.
     */
    private static WeakReference<PersonDiskCache> singleton = new WeakReference<PersonDiskCache>(null);

    /**
     * Get a singleton instance of the person vital disk cache
     * @param context - context via which the singleton instance will be retrived
     * @return - singleton instance
     */
    public synchronized static PersonDiskCache getInstance(Context context) {
        // Synchronized so two threads arriving together cannot each build their own instance.
        PersonDiskCache instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new PersonDiskCache(context);
        singleton = new WeakReference<PersonDiskCache>(instance);

        return instance;
    }

    /**
     * Constructor
     * @param context - context
     */
    private PersonDiskCache(Context context) {
        super(context);
        concreteCacheClassName = "PersonDiskCache";
        concreteDomainObjectClassName = "PersonVitals";
        tableName = TABLE;
        initTableNames(BaseColumns._ID, COLUMN_PID);

    }

    /**
     * Retrieve an item from disk
     */
    @Override
    public PersonVitals get(String inKey) {
        // Looks up by pid and returns null for a sparse row. Use getSparseOkByPid to accept sparse
        // rows.
        return populatePersonVitals(false, TABLE, null, "pid = ?",  new String[] {inKey}, null, null, null, "1");
    }

    /**
     * Retrieve an item from the cursor
     * @param cursor
     * @return the PersonVitals object from the cursor, null if the cursor is empty or the item is sparse and sparse items are not ok
     */
    private PersonVitals populateItem(Cursor cursor, boolean sparseOk) {
        PersonVitals pv = null;
        if (cursor.moveToFirst()) {
            // The sparse flag is stored as an integer; any nonzero value counts as sparse.
            final boolean isSparseOb = cursor.getInt(cursor.getColumnIndex(COLUMN_SPARSE)) != 0;

            // a sparse item is only returned when sparseOk is set
            if (sparseOk || (!isSparseOb)) {
                pv = makeVital(cursor);
                pv.setSparse(isSparseOb);
            } else {
                // The literal "pid" is the same column as COLUMN_PID.
                Log.d(LOG_TAG, "returning null PersonVitals instead of sparse PersonVitals for pid: " + cursor.getString(cursor.getColumnIndex("pid")));
            }
        }

        return pv;
    }

    /**
     * Reads every column by name, so the cursor must carry all of them. Callers pass null columns
     * to the query, which selects every column.
     */
    private PersonVitals makeVital(Cursor cursor) {
        PersonVitals pv = new PersonVitals();
        Gender gender = new Gender();
        Attribution genderAttribution = new Attribution();

        pv.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
        pv.setPid(cursor.getString(cursor.getColumnIndex(COLUMN_PID)));

        gender.parseCode(cursor.getString(cursor.getColumnIndex(COLUMN_GENDER)));
        gender.setConclusionId(cursor.getString(cursor.getColumnIndex(COLUMN_GENDER_CONCLUSION)));
        pv.setDisplayGender(cursor.getString(cursor.getColumnIndex(COLUMN_DISPLAY_GENDER)));
        pv.setLifeSpan(cursor.getString(cursor.getColumnIndex(COLUMN_LIFESPAN)));
        // Booleans come back as integers; nonzero is true. The same applies to read_only and
        // visible_to_all below.
        pv.setLiving(cursor.getInt(cursor.getColumnIndex(COLUMN_LIVING)) != 0);
        pv.setDisplayName(cursor.getString(cursor.getColumnIndex(COLUMN_DISPLAY_NAME)));
        pv.setBirthDate(cursor.getString(cursor.getColumnIndex(COLUMN_BIRTH_DATE)));
        pv.setBirthPlace(cursor.getString(cursor.getColumnIndex(COLUMN_BIRTH_PLACE)));
        pv.setChristeningDate(cursor.getString(cursor.getColumnIndex(COLUMN_CHRISTENING_DATE)));
        pv.setChristeningPlace(cursor.getString(cursor.getColumnIndex(COLUMN_CHRISTENING_PLACE)));
        pv.setDeathDate(cursor.getString(cursor.getColumnIndex(COLUMN_DEATH_DATE)));
        pv.setDeathPlace(cursor.getString(cursor.getColumnIndex(COLUMN_DEATH_PLACE)));
        pv.setBurialDate(cursor.getString(cursor.getColumnIndex(COLUMN_BURIAL_DATE)));
        pv.setBurialPlace(cursor.getString(cursor.getColumnIndex(COLUMN_BURIAL_PLACE)));
        // fetched_date holds epoch milliseconds, and ttl_seconds holds seconds, exactly as
        // insertRow writes them.
        pv.setFetchTime(new Date(cursor.getLong(cursor.getColumnIndex("fetched_date"))));
        pv.setStaleTimeLengthInSeconds(cursor.getLong(cursor.getColumnIndex("ttl_seconds")));
        genderAttribution.setAttributionId(cursor.getString(cursor.getColumnIndex(COLUMN_GENDER_ATTR)));
        genderAttribution.setModified(cursor.getString(cursor.getColumnIndex(COLUMN_GENDER_ATTR_MOD)));
        genderAttribution.setChangeMessage(cursor.getString(cursor.getColumnIndex(COLUMN_GENDER_ATTR_CHANGE)));
        genderAttribution.setContributorResourceId(cursor.getString(cursor.getColumnIndex(COLUMN_GENDER_ATTR_CONTRIBUTOR)));
        gender.setAttribution(genderAttribution);
        pv.setGender(gender);
        pv.setSortKey(cursor.getString(cursor.getColumnIndex(COLUMN_SORT_KEY)));
        pv.setReadOnly(cursor.getInt(cursor.getColumnIndex(COLUMN_READ_ONLY)) != 0);
        pv.setVisibleToAll(cursor.getInt(cursor.getColumnIndex(COLUMN_VISIBLE_TO_ALL)) != 0);

        return pv;
    }

    /**
     * add item to disk
     */
    @Override
    public PersonVitals insertRow(String inKey, PersonVitals inValue) {
        // Stays null only when inValue is null.
        PersonVitals retItem = null;

        final PersonVitals item = inValue;
        if (item != null) {
            final SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
            ContentValues cv = new ContentValues();

            boolean success = true;
            // The vitals row, its names and its facts are written in one transaction, so they
            // commit or roll back together.
            db.beginTransactionNonExclusive();
            try {
                cv.put(COLUMN_PID, item.getPid());
                cv.put(COLUMN_GENDER, item.getGenderCode());
                cv.put(COLUMN_DISPLAY_GENDER, item.getDisplayGender());
                cv.put(COLUMN_GENDER_CONCLUSION, item.getGender().getConclusionId());
                cv.put(COLUMN_LIFESPAN, item.getLifeSpan());
                cv.put(COLUMN_LIVING, item.isLiving());
                cv.put(COLUMN_DISPLAY_NAME, item.getDisplayName());
                cv.put(COLUMN_BIRTH_DATE, item.getBirthDate());
                cv.put(COLUMN_BIRTH_PLACE, item.getBirthPlace());
                cv.put(COLUMN_CHRISTENING_DATE, item.getChristeningDate());
                cv.put(COLUMN_CHRISTENING_PLACE, item.getChristeningPlace());
                cv.put(COLUMN_DEATH_DATE, item.getDeathDate());
                cv.put(COLUMN_DEATH_PLACE, item.getDeathPlace());
                cv.put(COLUMN_BURIAL_DATE, item.getBurialDate());
                cv.put(COLUMN_BURIAL_PLACE, item.getBurialPlace());
                cv.put(COLUMN_GENDER_ATTR, item.getGender().getAttribution().getAttributionId());
                cv.put(COLUMN_GENDER_ATTR_MOD, item.getGender().getAttribution().getModified());
                cv.put(COLUMN_GENDER_ATTR_CHANGE, item.getGender().getAttribution().getChangeMessage());
                cv.put(COLUMN_GENDER_ATTR_CONTRIBUTOR, item.getGender().getAttribution().getContributorResourceId());
                cv.put(COLUMN_SPARSE, item.isSparse());
                cv.put(COLUMN_SORT_KEY, item.getSortKey());
                cv.put(COLUMN_READ_ONLY, item.isReadOnly());
                cv.put(COLUMN_VISIBLE_TO_ALL, item.isVisibleToAll());

                // An item with no fetch date is stamped with the current time.
                final Date fd = item.getLastFetchDate();
                if (fd != null) {
                    cv.put("fetched_date", fd.getTime());
                } else {
                    cv.put("fetched_date", new Date().getTime());
                }
                // one week
                cv.put("ttl_seconds", 604800L);
                // Every write also refreshes the access time to now.
                cv.put("lru_access_date", new Date().getTime());

                // An existing row is updated in place, so its _id, which keys the stored names and
                // facts, does not change. getId returns -1 for an unknown pid.
                long id = getId(item.getPid());
                if (id > 0) {
                    item.setId(id);
                    if (item.isSparse()) {
                        // a sparse item may only overwrite a row that is still sparse
                        if (db.update(TABLE, cv, "_id = ? AND sparse = ?", new String[] { String.valueOf(id), "1" }) <= 0) {
                            // The stored row is already full, so the sparse item writes nothing
                            // here. success is still true, so the transaction commits with no
                            // changes, and names and facts are left untouched.
                            return item;
                        }
                    } else {
                        // A full item overwrites the row whether or not that row is sparse.
                        if (db.update(TABLE, cv, "_id = ? ", new String[] { String.valueOf(id) }) <= 0) {
                            return item;
                        }
                    }
                } else {
                    // insert returns -1 on failure, which falls through to the failure branch
                    // below.
                    id = db.insert(TABLE, null, cv);
                    item.setId(id);
                }

                // Names are stored first, and facts are skipped once names fail.
                if (id > 0) {
                    Log.v(LOG_TAG, "Inserted person with pid " + item.getPid() + " id " + id);
                    success = storeNames(db, id, item.getNames());
                    if (success) {
                        success = storeFacts(db, id, item.getFacts());
                    }
                } else {
                    success = false;
                    Log.e(LOG_TAG, "Failure: Persisting of " + concreteDomainObjectClassName + " for pid=" + item.getPid()
                            + " was not successful. Did not produce a valid index.");
                }

            } catch (RuntimeException e) {
                success = false;
                throw e;
            } finally {
                // If no id was produced, or storeNames or storeFacts returned false, the
                // transaction is not marked successful and endTransaction rolls it back.
                if (success) {
                    db.setTransactionSuccessful();
                }
                db.endTransaction();
            }

            // The item is returned even when persisting failed, so the return value does not
            // signal success.
            retItem = item;

        }

        return retItem;
    }

    /**
     * Get the local ID of the person with the specified pid
     * @param pid
     * @return the ID, or -1 if this person is not in the cache
     */
    public int getId(String pid) {
        // Stays -1 both for a null pid and for a pid with no row.
        int ret = -1;
        if (pid != null) {
            final SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
            final Cursor idCursor = db.query(TABLE, new String[] { BaseColumns._ID }, COLUMN_PID + " = ?",
                    new String[] { pid }, null, null, null, "1");
            try {
                if (idCursor.moveToFirst()) {
                    ret = idCursor.getInt(idCursor.getColumnIndex(BaseColumns._ID));
                }
            } finally {
                idCursor.close();
            }
        }

        return ret;
    }

    /**
     * Writes each name, then lets the DAO drop this person's names whose ids were not kept. It
     * returns false at the first failed insert, before any orphans are removed. names must not be
     * null.
     */
    private boolean storeNames(SQLiteDatabase db, long personId, List<Name> names) {
        final NameDao nd = NameDao.getInstance(mContext);
        final List<Long> namesToKeep = new ArrayList<Long>();

        String nameIdOfPreferredName = null;

        // The preferred id is only known once the loop reaches it. For [preferred "A", other "A"]
        // the second entry is skipped, but for [other "A", preferred "A"] both entries are stored.
        for (Name name: names) {
            if (name.isPreferred()) {
                nameIdOfPreferredName = name.getNameId();
            }

            // skip a non-preferred name that repeats the preferred name's id
            if (!name.isPreferred() && name.getNameId().equals(nameIdOfPreferredName)) {
                continue;
            }

            final int retId = nd.insertRow(db, personId, name);
            if (retId < 0) {
                return false;
            }

            // Kept ids are the ones removeOrphans leaves in place.
            namesToKeep.add((long) retId);
        }

        nd.removeOrphans(db, personId, namesToKeep);

        return true;
    }

    /**
     * Same pattern as storeNames. TABLE tells the fact DAO which owner table personId belongs to.
     * facts must not be null.
     */
    private boolean storeFacts(SQLiteDatabase db, long personId, List<Fact> facts) {
        final FactDao fd = FactDao.getInstance(mContext);
        final List<Long> factsToKeep = new ArrayList<Long>();

        for (Fact fact: facts) {
            final int retId = fd.insertRow(db, TABLE, personId, fact);
            if (retId < 0) {
                return false;
            }

            factsToKeep.add((long) retId);
        }

        fd.removeOrphans(db, TABLE, personId, factsToKeep);

        return true;
    }

    /**
     * Get a person with the provided ID from the cache; sparse items are not returned
     *
     * @param personId
     * @return the non-sparse person with the ID, or null
     */
    public PersonVitals get(int personId) {
        // Sparse rows give null here; use getSparseOk to accept them.
        return populatePersonVitals(false, TABLE, null, "_id = ?",  new String[] {String.valueOf(personId)}, null, null, null, "1");
    }

    /**
     * Get a person with the provided ID from the cache, sparse items are ok
     * @param personId
     * @return the person with the ID, sparse or not
     */
    public PersonVitals getSparseOk(int personId) {
        return populatePersonVitals(true, TABLE, null, "_id = ?",  new String[] {String.valueOf(personId)}, null, null, null, "1");
    }

    /**
     * Get a person with the provided pid from the cache, sparse items are ok
     * @param inKey - pid
     * @return the person with the ID, sparse or not
     */
    public PersonVitals getSparseOkByPid(String inKey) {
        return populatePersonVitals(true, TABLE, null, "pid = ?",  new String[] {inKey}, null, null, null, "1");
    }

    /**
     * Helper method for populating a PersonVitals object
     * @param sparseOk - indicates whether or not a sparse object is ok to return
     * @param table - the table to query on
     * @param columns - the columns to return
     * @param selection - the selection clause (WHERE)
     * @param selectionArgs - the parameters to the selection clause
     * @param groupBy - the group by clause
     * @param having - the having clause
     * @param orderBy - the order by clause
     * @param limit - the query limit
     * @return the populated PersonVitals, or null if none was found
     */
    private PersonVitals populatePersonVitals(boolean sparseOk, String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        PersonVitals pv = null;

        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase(mContext);
        // The cursor is closed when the block exits. If the query throws IllegalArgumentException,
        // pv stays null and the method returns null.
        try (Cursor cursor = readableDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit)) {
            pv = populateItem(cursor, sparseOk);
        } catch (IllegalArgumentException iae) {
            // noop
        }
        // Facts and names are loaded only for a row that was found, and they are keyed by the
        // local _id, not the pid.
        if (pv != null) {
            final long personId = pv.getId();
            pv.setFacts(FactDao.getInstance(mContext).getFacts(readableDatabase, TABLE, personId));
            pv.setNames(NameDao.getInstance(mContext).getNames(readableDatabase, personId));
        }

        return pv;
    }

    /**
     * Returns an empty string, not null, when no row has this local id.
     */
    public String getPid(int localId) {
        String pid = "";
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase(mContext);
        try (final Cursor idCursor = readableDatabase.query(TABLE, new String[] { COLUMN_PID },
                BaseColumns._ID + " = ?", new String[] { String.valueOf(localId) }, null, null, null, "1")) {
            if (idCursor.moveToFirst()) {
                pid = idCursor.getString(idCursor.getColumnIndex(COLUMN_PID));
            }
        }

        return pid;
    }

    /**
     * Removes a person vitals object from the cache
     */
    @Override
    public void remove(String inKey) {

        // getId gives -1 for a null or unknown pid, so nothing is deleted then. Only the vitals
        // row is deleted here.
        final int id = getId(inKey);
        if (id >= 0) {
            final SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
            db.delete(TABLE, "_id = ?", new String[] { String.valueOf(id) });
        }
    }

    /**
     * Determine if there are any deceased persons in the cache
     * @return true if there are any deceased persons, otherwise false
     */
    public boolean hasDeceasedPersons() {
        // Reports whether any cached row has living stored as 0.
        boolean hasDeceased = false;
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase(mContext);
        String pid = null;
        try {
            // stringForQuery throws SQLiteDoneException when the query returns no row.
            pid = DatabaseUtils.stringForQuery(readableDatabase, "select " + COLUMN_PID + " from " + TABLE + " where " + COLUMN_LIVING + " = '0' LIMIT 1", null);
        } catch (SQLiteDoneException e) {
            // no deceased persons were found
            return false;
        }

        // A null or empty pid is treated as no deceased person found.
        if (pid != null && pid.length() > 0) {
            // found a deceased person
            hasDeceased = true;
        }

        return hasDeceased;
    }

}
