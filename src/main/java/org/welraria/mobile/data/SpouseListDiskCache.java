/*
 * Caches a person's spouse relationships in the SQLite relationship table. Lists are keyed by the
 * person's remote pid but stored against local person ids that PersonDiskCache assigns. Writes go
 * through insertRow, which resolves or fetches both partners' vitals, replaces the person's old
 * rows inside one transaction and stores relationship facts through FactDao. A person with no
 * spouses is recorded as one marker row with no second person. Reads match rows on either person
 * column with type Couple or NoCouple and rebuild a sorted SpouseList in populateItem; get also
 * rejects a list whose couple relationship lacks a remote relationship id.
 */
package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.FactDao;
import org.welraria.mobile.domain.Fact;
import org.welraria.mobile.domain.PersonVitals;
import org.welraria.mobile.domain.Relationship;
import org.welraria.mobile.domain.SpouseInfo;
import org.welraria.mobile.domain.SpouseList;

public class SpouseListDiskCache extends ADiskCache<SpouseList> {

    private final String LOG_TAG = "FS Android - " + SpouseListDiskCache.class.toString();

    /**
     * Column names for the relationship table; the _id, fetched_date, ttl_seconds and
     * lru_access_date columns are written as literals in the queries below.
     */
    public static final String TABLE = "relationship";
    public static final String COLUMN_PERSON_1_ID = "person_1_id";
    public static final String COLUMN_PERSON_2_ID = "person_2_id";
    public static final String COLUMN_RELATIONSHIP_ID = "relationship_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_SORT_KEY = "sort_key";

    // singleton pattern
    private static WeakReference<SpouseListDiskCache> singleton = new WeakReference<SpouseListDiskCache>(null);
    /**
     * Returns the live instance while something still holds it strongly. Once the weak reference
     * is cleared, a new cache is built with the given context, so the context only matters on that
     * call. The method is synchronized so two threads cannot both build one.
     */
    public static synchronized SpouseListDiskCache getInstance(Context inContext) {
        SpouseListDiskCache ret = singleton.get();
        if (ret != null) {
            return ret;
        } else {
            ret = new SpouseListDiskCache(inContext);
            singleton = new WeakReference<SpouseListDiskCache>(ret);
        }
        return ret;
    }

    /**
     * Private so instances only come from getInstance; sets the names and table that the base
     * class works with.
     */
    private SpouseListDiskCache(Context inContext) {
        super(inContext);
        concreteCacheClassName = "SpouseListDiskCache";
        concreteDomainObjectClassName = "SpouseList";
        tableName = TABLE;
        initTableNames("_id", null);
    }

    /**
     * Takes a remote pid and maps it to the local id through person_vital subqueries, binding the
     * same pid once per subquery. It then deletes every row where that person is on either side,
     * of any type, not only Couple rows.
     */
    @Override
    public boolean expire(String inKey) {
        // This overrides the superclass to delete all relationships for a given person.
        StringBuilder where = new StringBuilder(1000);
        where.append(COLUMN_PERSON_1_ID).append(" = (SELECT _id FROM person_vital WHERE pid = ?)")
            .append(" OR ").append(COLUMN_PERSON_2_ID).append(" = (SELECT _id FROM person_vital WHERE pid = ?)");
        return expireHelper(where.toString(), new String[] {inKey, inKey});
    }

    /*
     * Returns the cached list even when it is sparse.
     */
    public SpouseList getSparseOK(String inKey) {
        return internalGet(inKey, true);
    }

    @Override
    public SpouseList get(String inKey) {
        // Yields null when isSparse finds a couple relationship without a remote relationship id.
        return internalGet(inKey, false);
    }

    /**
     * Finds a marker row like the one saveEmptyList writes, with the person on one side and the
     * other side null. The argument is a local person id, not a pid.
     */
    public SpouseInfo getEmptyRelationshipIfExists(int inPersonId) {
        SpouseInfo ret = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        StringBuilder where = new StringBuilder(1000);
        where.append(COLUMN_PERSON_1_ID).append(" = ?")
                .append(" AND ").append(COLUMN_PERSON_2_ID).append(" is null")
                .append(" OR ").append(COLUMN_PERSON_2_ID).append(" = ?")
                .append(" AND ").append(COLUMN_PERSON_1_ID).append(" is null")
                .append(" AND (").append(COLUMN_TYPE).append(" = ?")
                .append(" OR ").append(COLUMN_TYPE).append(" = ?)");
        // SQL AND binds tighter than OR, so the type test only restricts the second alternative
        // (person in column 2, column 1 null); the first alternative matches a column 1 row with
        // null column 2 of any type.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE (" + where.toString() + ");",
                new String[] {
                        Integer.toString(inPersonId),
                        Integer.toString(inPersonId),
                        "http://gedcomx.org/Couple",
                        "NoCouple"
                });

        try {
            // Only the first row is returned. populateItem stops at a marker row, which has no
            // spouse, so the marker's SpouseInfo is built here: its relationship, no spouse.
            if (cursor.moveToFirst()) {
                Relationship r = new Relationship();
                // Only the local row id and the type are set; the relationship carries no remote
                // id or pids.
                r.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                r.setType(cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)));
                ret = new SpouseInfo();
                ret.setRelationship(r);
            }
        } finally {
            cursor.close();
        }
        return ret;
    }

    /**
     * Looks up the relationship between two local person ids in either column order and returns it
     * as seen from spouseId1, so its spouse is spouseId2's vitals. Returns null when no row
     * matches or a partner is missing from the person cache.
     */
    public SpouseInfo getRelationshipBySpouseIds(int spouseId1, int spouseId2) {
        SpouseInfo ret = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        StringBuilder where = new StringBuilder(1000);
        where.append(COLUMN_PERSON_1_ID).append(" = ?")
                .append(" AND ").append(COLUMN_PERSON_2_ID).append(" = ?")
                .append(" OR ").append(COLUMN_PERSON_1_ID).append(" = ?")
                .append(" AND ").append(COLUMN_PERSON_2_ID).append(" = ?")
                .append(" AND (").append(COLUMN_TYPE).append(" = ?")
                .append(" OR ").append(COLUMN_TYPE).append(" = ?)");
        // As in getEmptyRelationshipIfExists, AND binds tighter than OR, so the type filter only
        // applies to the swapped order, with spouseId2 in column 1.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE (" + where.toString() + ");",
                new String[] {
                        Integer.toString(spouseId1),
                        Integer.toString(spouseId2),
                        Integer.toString(spouseId2),
                        Integer.toString(spouseId1),
                        "http://gedcomx.org/Couple",
                        "NoCouple"
                });

        try {
            SpouseList item = populateItem(db, cursor, spouseId1);
            if (item != null && item.getSpouses() != null && item.getSpouses().size() > 0) {
                // With several matches, this is the first entry after populateItem's sort.
                ret = item.getSpouses().get(0);
            }
        } finally {
            cursor.close();
        }
        return ret;
    }

    /**
     * Looks up a Couple row by its remote relationship id; NoCouple rows are not matched.
     */
    public SpouseInfo getRelationshipByRelationshipId(String relationshipId) {
        SpouseInfo ret = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        StringBuilder where = new StringBuilder(1000);
        where.append(COLUMN_RELATIONSHIP_ID).append(" = ?")
                .append(" AND ").append(COLUMN_TYPE).append(" = ?");
        // Try-with-resources closes the cursor even if populateItem throws.
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE (" + where.toString() + ");",
                new String[] {
                        relationshipId,
                        "http://gedcomx.org/Couple"

                })) {
            // With 0 as the viewing person, the spouse field ends up as person 1 unless person 1's
            // local id is 0.
            SpouseList item = populateItem(db, cursor, 0);
            if (item != null && item.getSpouses() != null && item.getSpouses().size() > 0) {
                ret = item.getSpouses().get(0);
            }
        }
        return ret;
    }

    /**
     * Resolves the pid to a local id and reads every Couple or NoCouple row naming that person on
     * either side. It then builds the list as seen from that person. An id from getId is queried
     * as is, even when negative.
     */
    private SpouseList internalGet(String inKey, boolean inSparseOK) {
        SpouseList ret = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        PersonDiskCache pvdc = PersonDiskCache.getInstance(mContext);
        String personId = String.valueOf(pvdc.getId(inKey));
        StringBuilder where = new StringBuilder(1000);
        where.append("(").append(COLUMN_PERSON_1_ID).append(" = ? OR ")
                .append(COLUMN_PERSON_2_ID).append(" = ? )")
                .append("AND (")
                .append(COLUMN_TYPE).append(" = ?")
                .append(" OR ").append(COLUMN_TYPE).append(" = ?)");
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE (" + where.toString() + ");",
                new String[] {
                        personId, personId,
                        "http://gedcomx.org/Couple",
                        "NoCouple"
                });
        try {
            ret = populateItem(db, cursor, Integer.parseInt(personId));
            // With inSparseOK false, a sparse result is dropped so get reports a miss. An empty
            // list from a marker row is not sparse and is returned.
            if (!inSparseOK && isSparse(ret)) {
                // turns out we got sparse data. Don't keep.
                ret = null;
            }
        } finally {
            cursor.close();
        }

        return ret;
    }

    /**
     * Judges only the first spouse whose relationship type is Couple: the list is sparse when that
     * relationship's remote id is blank. Null lists, empty lists and lists with only NoCouple
     * entries count as not sparse. Example: entries [NoCouple, Couple with blank id, Couple with
     * id] give true, since the loop stops at the second.
     */
    private boolean isSparse(SpouseList sl) {
        boolean sparse = false;
        if (sl != null) {
            List<SpouseInfo> spouses = sl.getSpouses();
            if (spouses != null && spouses.size() > 0) {

                for (SpouseInfo si : spouses) {
                    if (si != null && si.getRelationship() != null && si.getRelationship().getType().equals(
                            "http://gedcomx.org/Couple")) {
                        sparse = StringUtils.isBlank(si.getRelationship().getRelationshipId());
                        break;
                    }
                }
            }
        }
        return sparse;
    }


    /**
     * True only for a non-null list with no spouses, such as the one read back from a marker row;
     * null is not empty.
     */
    private boolean isEmpty(SpouseList sl) {
        return sl != null && (sl.getSpouses() == null || sl.getSpouses().size() == 0);
    }

    /**
     * Stores item under pid key and returns item itself. As a side effect, its Relationship
     * objects receive their new local row ids.
     */
    @Override
    protected SpouseList insertRow(String key, SpouseList item) {
        SpouseList ret = null;

        // only store sparse data if we don't already have anything locally.
        if (isSparse(item)) {
            SpouseList existingSpouses = internalGet(key, false);
            if (existingSpouses != null && !isEmpty(existingSpouses)) {
                return item;
            }
        }


        boolean success = false;
        ret = item;
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        ContentValues values = new ContentValues();
        PersonDiskCache vcache = PersonDiskCache.getInstance(mContext);
        FSPersonClient pClient = FSPersonClient.getInstance(mContext);
        FactDao factDao = FactDao.getInstance(mContext);

        if (item.getSpouses().size() == 0) {
            // we have no spouses, only an empty list. Save those.
            saveEmptyList(key, item);
            return ret;
        }

        // lock for transaction
        db.beginTransactionNonExclusive();
        try {
            // convert pid to local ids
            int strongId = vcache.getId(key);
            // An unknown owner is fetched from the server and cached. If it still has no local id,
            // the method returns early and the finally block ends the transaction without marking
            // it successful, so nothing is written.
            if (strongId < 0) {
                vcache.insertRow(key, pClient.retrievePersonVitals(key));
                strongId = vcache.getId(key);
                if (strongId < 0) {
                    return ret;
                }
            }

            // first delete the old list.
            deleteOldList(db, strongId);

            int weakId;
            // then we insert the new list
            success = true;
            for (SpouseInfo info : item.getSpouses()) {
                Relationship r = info.getRelationship();
                // Rows carrying this remote relationship id are deleted first, including copies
                // stored under other people, so the same relationship is not stored twice.
                if(StringUtils.isNotBlank(r.getRelationshipId())) {
                    remove(r.getRelationshipId());
                }
                // The spouse is resolved like the owner, but from the vitals already in the item
                // instead of a server call. If that fails, the write is marked failed and the loop
                // stops.
                weakId = vcache.getId(info.getSpouse().getPid());
                if (weakId < 0) {
                    vcache.insertRow(info.getSpouse().getPid(), info.getSpouse());
                    weakId = vcache.getId(info.getSpouse().getPid());
                    if (weakId < 0) {
                        success = false;
                        break;
                    }
                }

                // delete any empty list with spouse id
                deleteOldSpouseEmptyList(db, weakId);
                // The same ContentValues is reused on every pass; each column is put again, so
                // nothing carries over from the previous spouse.
                values.put(COLUMN_RELATIONSHIP_ID, r.getRelationshipId());
                // Each column gets the owner's id when its pid matches key, ignoring case, and the
                // spouse's id otherwise, so the stored order follows the relationship. Example:
                // key A with pid1 B and pid2 A stores the spouse id in column 1 and the owner id
                // in column 2.
                values.put(COLUMN_PERSON_1_ID, key.equalsIgnoreCase(r.getPid1()) ? strongId : weakId);
                values.put(COLUMN_PERSON_2_ID, key.equalsIgnoreCase(r.getPid2()) ? strongId : weakId);
                values.put(COLUMN_TYPE, r.getType());
                values.put(COLUMN_SORT_KEY, r.getSortKey());
                values.put("fetched_date", item.getLastFetchDate().getTime());
                values.put("ttl_seconds", item.getStaleSeconds());
                values.put("lru_access_date", new Date().getTime());
                long relationshipId = db.insert(tableName, null, values);
                // The new row id, or -1 on failure, is written back into the caller's Relationship
                // before the check.
                r.setId(relationshipId);
                if (relationshipId < 0) {
                    // insert failed
                    success = false;
                    break;
                }

                // facts
                List<Fact> facts = r.getFacts();
                if (facts != null) {
                    for (Fact f : facts) {
                        // Facts are stored against this row id. A failure only leaves the fact
                        // loop, but success stays false, so the transaction is not committed.
                        if (factDao.insertRow(db, "relationship", relationshipId, f) < 0) {
                            // insert failed
                            success = false;
                            break;
                        }
                    }
                }
            }

            if (success) {
                // everything went okay. Flag the transaction a success
                db.setTransactionSuccessful();
            }
        } finally {
            // if there was an error, no changes will be saved
            db.endTransaction();
        }
        return ret;
    }

    /**
     * Writes the marker row for a person with no spouses: the owner in column 1, column 2 and the
     * relationship id left null, type Couple, plus the list's fetch time and TTL. populateItem
     * turns this row back into an empty list.
     */
    private void saveEmptyList(String key, SpouseList item) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        ContentValues values = new ContentValues();
        PersonDiskCache cache = PersonDiskCache.getInstance(mContext);

        // convert pid to local ids
        int strongId = cache.getId(key);
        if (strongId < 0) {
            FSPersonClient client = FSPersonClient.getInstance(mContext);
            PersonVitals personVitals = client.retrievePersonVitals(key);
            if(personVitals == null){
                return;
            }
            // Unlike insertRow, the fetched vitals are cached under their own pid and the id is
            // looked up by that pid, not by key. A null fetch abandons the save.
            cache.insertRow(personVitals.getPid(), personVitals);
            strongId = cache.getId(personVitals.getPid());
            if (strongId < 0) {
                return;
            }
        }

        // lock for transaction
        db.beginTransactionNonExclusive();
        try {
            // Old rows are removed in the same transaction as the insert, so they survive only if
            // the insert fails.
            deleteOldList(db, strongId);

            values.put(COLUMN_PERSON_1_ID, strongId);
            values.put(COLUMN_TYPE, "http://gedcomx.org/Couple");
            values.put("fetched_date", item.getLastFetchDate().getTime());
            values.put("ttl_seconds", item.getStaleSeconds());
            values.put("lru_access_date", new Date().getTime());
            long id = db.insert(tableName, null, values);

            if (id >= 0) {
                // everything went okay. Flag the transaction a success
                db.setTransactionSuccessful();
            }
        } finally {
            // if there was an error, no changes will be saved
            db.endTransaction();
        }
    }


    /**
     * Deletes every Couple or NoCouple row naming the person on either side, including its marker
     * row; other types are kept.
     */
    private void deleteOldList(SQLiteDatabase db, int oldSpouseId) {
        StringBuilder where = new StringBuilder(1000);
        where.append("(").append(COLUMN_PERSON_1_ID).append(" = ?")
                .append(" OR ").append(COLUMN_PERSON_2_ID).append(" = ?)")
                .append(" AND (").append(COLUMN_TYPE).append(" = ?")
                .append(" OR ").append(COLUMN_TYPE).append(" = ?)");

        // delete old entries
        db.delete(tableName, where.toString(),
                new String[] { String.valueOf(oldSpouseId), String.valueOf(oldSpouseId), "http://gedcomx.org/Couple",
                        "NoCouple" });
    }

    /**
     * Deletes only a marker row, with the person in column 1 and column 2 null. It runs for each
     * spouse being stored, since that person is no longer without spouses.
     */
    private void deleteOldSpouseEmptyList(SQLiteDatabase db, int oldSpouseId) {
        StringBuilder where = new StringBuilder(1000);
        where.append(COLUMN_PERSON_1_ID).append(" = ?")
                .append(" AND ").append(COLUMN_PERSON_2_ID).append(" is null")
                .append(" AND (").append(COLUMN_TYPE).append(" = ?")
                .append(" OR ").append(COLUMN_TYPE).append(" = ?)");

        // delete old entries
        db.delete(tableName, where.toString(),
                new String[] { String.valueOf(oldSpouseId), "http://gedcomx.org/Couple", "NoCouple" });
    }

    /**
     * Here the key is a remote relationship id, not a pid, and every row carrying it is deleted,
     * whichever person it belongs to.
     */
    @Override
    public void remove(String key) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        db.delete(tableName, COLUMN_RELATIONSHIP_ID + " = ?",
                new String[] { key });
    }

    /**
     * Builds a list from the rows under the cursor, or returns null when the cursor is empty.
     * childId is the local id of the person the list is for. Fetch time and TTL come from the
     * first row only.
     */
    private SpouseList populateItem(SQLiteDatabase db, Cursor cursor, int childId) {
        if (!cursor.moveToFirst()) {
            // no relationships of this type
            return null;
        }

        SpouseList l = new SpouseList();
        List<SpouseInfo> spouses = new ArrayList<SpouseInfo>();
        PersonDiskCache cache = PersonDiskCache.getInstance(mContext);

        l.setFetchTime(new Date(cursor.getLong(cursor
                .getColumnIndex("fetched_date"))));
        l.setStaleTimeLengthInSeconds(cursor.getLong(cursor
                .getColumnIndex("ttl_seconds")));

        PersonVitals p1, p2 = null;
        do {
            p1 = cache.getSparseOk(cursor.getInt(cursor
                    .getColumnIndex(COLUMN_PERSON_1_ID)));
            // A person 1 missing from the person cache ends the read, and the entries gathered so
            // far are returned.
            if (p1 == null) {
                break;
            }
            if (!cursor.isNull(cursor.getColumnIndex(COLUMN_PERSON_2_ID))) {
                p2 = cache
                        .getSparseOk(cursor.getInt(cursor
                                .getColumnIndex(COLUMN_PERSON_2_ID)));
            }
            // p2 starts null before the loop and is only reassigned when column 2 is set. The read
            // therefore stops at a first-row marker, giving an empty list, or at a partner missing
            // from the cache.
            if (p2 == null) {
                break;
            }
            Relationship r = new Relationship();
            r.setRelationshipId(cursor.getString(cursor
                    .getColumnIndex(COLUMN_RELATIONSHIP_ID)));
            r.setPid1(p1.getPid());
            r.setPid2(p2.getPid());
            r.setType(cursor.getString(cursor
                    .getColumnIndex(COLUMN_TYPE)));
            r.setSortKey(cursor.getInt(cursor
                    .getColumnIndex(COLUMN_SORT_KEY)));
            // The local row id is read as an int and widened to long; it keys the fact lookup.
            long relId = cursor.getInt(cursor.getColumnIndex("_id"));
            r.setId(relId);
            FactDao fDao = FactDao.getInstance(mContext);
            List<Fact> facts = fDao.getFacts(db, "relationship",
                    relId);
            r.setFacts(facts);

            SpouseInfo sp = new SpouseInfo();
            sp.setRelationship(r);
            // Example: childId 5 with person 1 id 5 gives person 2 as the spouse; any other
            // childId gives person 1.
            sp.setSpouse(childId == p1.getId() ? p2 : p1);
            spouses.add(sp);
        } while (cursor.moveToNext());
        // Order comes from SpouseInfo's natural ordering, so callers that take the first entry get
        // the first in that order.
        Collections.sort(spouses);
        l.setSpouses(spouses);
        return l;
    }
}
