/*
 * Stores a person's associations in SQLite and rebuilds them as AssociationList objects. Each
 * relationship is one row of the association table holding two person_vital row ids, and its facts
 * are written through FactDao keyed by that row id. A person known to have no associations is
 * marked by a single row whose person_2_id is null. Writes turn pids into local person ids through
 * PersonDiskCache and run inside non-exclusive transactions that are marked successful only when
 * the association row inserts succeed. Reads query by person or association id and go through
 * populateItem, which takes the list's staleness from the smallest ttl_seconds among the rows
 * read.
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
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.FactDao;
import org.welraria.mobile.domain.AssociationList;
import org.welraria.mobile.domain.Fact;
import org.welraria.mobile.domain.PersonVitals;
import org.welraria.mobile.domain.Relationship;

/**
 * AssociationDiskCache knows how to read and write AssociationList data into sqlite.
 * Relationship data is split across 2 tables: one for associations & one for facts.
 * Once completely read in, a Relationship object mirrors one association row, and its associated fact rows.
 */

public class AssociationListDiskCache extends ADiskCache<AssociationList> {

    private final String LOG_TAG = "FS Android - " + String.valueOf(AssociationListDiskCache.class);
    public static final String TABLE = "association";
    public static final String COLUMN_ASSOCIATION_ID = "association_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_PERSON_1_ID = "person_1_id";
    public static final String COLUMN_PERSON_2_ID = "person_2_id";
    public static final String COLUMN_SORT_KEY = "sort_key";


    /**
     * The instance is held only weakly: getInstance returns the same object while something else
     * keeps it reachable and builds a new one after it has been collected, and synchronized stops
     * two threads from each creating one.
     */
    private static WeakReference<AssociationListDiskCache> singleton = new WeakReference<>(null);

    public static synchronized AssociationListDiskCache getInstance(Context c) {
        AssociationListDiskCache instance = singleton.get();
        if (instance == null) {
            instance = new AssociationListDiskCache(c);
            singleton = new WeakReference<>(instance);
        }
        return instance;
    }

    private AssociationListDiskCache(Context c) {
        super(c);
        concreteCacheClassName = "AssociationListDiskCache";
        concreteDomainObjectClassName = "AssociationList";
        tableName = "association";
        initTableNames("_id", null);
    }

    /***
     * Invalidates any associations that the input person is a part of
     * @param inKey
     *      individual pid
     * @return
     */
    @Override
    public boolean expire(String inKey) {
        // Matches the person on either side of an association, so rows in both directions expire;
        // the pid is bound twice, once per subquery. If no person_vital row has that pid, both
        // subqueries yield NULL and no row matches.
        String whereClause = COLUMN_PERSON_1_ID + " = (SELECT _id FROM person_vital WHERE pid = ?) OR " +
                COLUMN_PERSON_2_ID + " = (SELECT _id FROM person_vital WHERE pid = ?)";
        String[] whereArgs = new String[]{inKey,inKey};
        return expireHelper(whereClause, whereArgs);
    }

    /**
     * Expires one association row by its association id rather than every association of a person.
     */
    public boolean expireByAssociationId(String associationId) {
        String whereClause = COLUMN_ASSOCIATION_ID  + " = ?";
        String[] whereArgs = new String[]{associationId};
        return expireHelper(whereClause, whereArgs);
    }

    @Override
    public AssociationList get(String inKey) {
        return internalGet(inKey);
    }

    public Relationship getRelationshipByAssociationId(String associationId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        AssociationList associationList = null;

        // try-with-resources closes the cursor even if populateItem throws; an id with no row
        // makes populateItem return null, and so this method returns null.
        try(Cursor c = db.rawQuery("SELECT * FROM " + TABLE + " WHERE " + COLUMN_ASSOCIATION_ID + " = ?;", new String[]{associationId})) {
            associationList = populateItem(db, c);
        }

        if (associationList != null && associationList.getRelationships() != null) {
            // Only the first relationship after populateItem's sort is returned, and null comes
            // back once the list reports itself stale, so a stale entry reads the same as a
            // missing one.
            return (associationList.getRelationships().size() > 0 && !associationList.isStale() ? associationList.getRelationships().get(0) : null);
        }
        return null;
    }

    /**
     * Helper method to populateItem
     * @param key
     * @return
     */
    private AssociationList internalGet(String key) {
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        // Association rows store local person_vital ids, not pids, so the pid is looked up first;
        // the person may sit on either side, hence the same id bound to both placeholders.
        int itemId = PersonDiskCache.getInstance(mContext).getId(key);
        String selector = String.valueOf(itemId);

        String COMPLEX_QUERY = "SELECT * FROM association " +
                "WHERE person_1_id = ?" +
                " OR" +
                " person_2_id = ? "  +
                ";";
        Cursor c = db.rawQuery(COMPLEX_QUERY,
                new String[]{selector, selector});
        try
        {
            return populateItem(db, c);
        } finally {
            if (c != null) c.close();
        }
    }

    public void insertAssociation(Relationship association)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        db.beginTransactionNonExclusive();
        try {
            // Both pids are resolved, and fetched if absent, before anything is written; if either
            // id is negative nothing is marked successful and endTransaction rolls the transaction
            // back.
            int person1Id = findPersonId(association.getPid1());
            if(person1Id >= 0) {
                int person2Id = findPersonId(association.getPid2());
                if(person2Id >= 0) {
                    // Empty-list marker rows for both people are dropped because each now has an
                    // association, and an existing row with the same association id is removed so
                    // re-inserting replaces it instead of duplicating it.
                    deleteOldEmptyList(db, person1Id);
                    deleteOldEmptyList(db, person2Id);
                    if(StringUtils.isNotBlank(association.getRelationshipId())) {
                        remove(association.getRelationshipId());
                    }

                    long row = insertRelationshipRow(db, association, person1Id, person2Id);
                    if(row >= 0) {
                        db.setTransactionSuccessful();
                    }
                }
            }

        }
        finally{
            db.endTransaction();
        }
    }

    public int findPersonId(String pid) {
        FSPersonClient fsPersonClient = FSPersonClient.getInstance(mContext);
        PersonDiskCache pdc = PersonDiskCache.getInstance(mContext);

        // Looks the pid up locally and, on a negative id, fetches the vitals through
        // FSPersonClient, stores them and looks up again; the returned id is still negative if
        // that store did not produce a row.
        int id = pdc.getId(pid);
        if(id < 0) {
            pdc.insertRow(pid, fsPersonClient.retrievePersonVitals(pid));
            id = pdc.getId(pid);
        }
        return id;
    }

    @Override
    protected AssociationList insertRow(String inKey, AssociationList inValue) {

        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        PersonDiskCache pdc = PersonDiskCache.getInstance(mContext);

        // An empty list is saved as one marker row, so a later read returns an empty list with its
        // own fetch time instead of the null that means nothing was stored.
        if(inValue.getRelationships().size() == 0) {
            saveEmptyList(inKey, inValue);
            return inValue;
        }

        db.beginTransactionNonExclusive();
        try{
            int person1Id = findPersonId(inKey);
            if(person1Id >= 0) {

                // Every existing row for this person, markers and real associations alike, is
                // deleted first so the stored list mirrors inValue; the deletion is undone as well
                // if a later step returns early.
                deleteOldList(db, person1Id);
                for(Relationship association : inValue.getRelationships()) {
                    if(StringUtils.isNotBlank(association.getRelationshipId())) {
                        remove(association.getRelationshipId());
                    }

                    // The other person is only looked up here, never fetched as findPersonId does;
                    // if it is not stored yet the method returns without marking success, rolling
                    // back the whole list and the deletion above.
                    int person2Id = pdc.getId(association.getOtherPid(inKey));
                    if(person2Id >= 0) {
                        deleteOldEmptyList(db,person2Id);

                        // order the row's person ids to match the relationship's pid1/pid2
                        int rowPerson1Id;
                        // Keeps the row in the relationship's pid1/pid2 order whichever side inKey
                        // is on. Example: inKey A has id 3, the other pid B has id 7, and the
                        // relationship is pid1 B, pid2 A; then rowPerson1Id becomes 7 and
                        // person2Id becomes 3, giving the row (7, 3).
                        if (inKey.equalsIgnoreCase(association.getPid1())) {
                            rowPerson1Id = person1Id;
                        } else {
                            rowPerson1Id = person2Id;
                        }

                        if (inKey.equalsIgnoreCase(association.getPid2())) {
                            person2Id = person1Id;
                        }

                        // Returning here skips setTransactionSuccessful, so endTransaction undoes
                        // every row written so far for this list.
                        if (insertRelationshipRow(db, association, rowPerson1Id, person2Id) < 0) {
                            return inValue;
                        }
                    } else {
                        return inValue;
                    }
                }
                db.setTransactionSuccessful();
            }
        }
        finally{
            db.endTransaction();
        }
        return inValue;
    }

    /**
     * Writes the association row, stores the new row id back on the relationship and then writes
     * its facts keyed by TABLE and that id. db.insert gives -1 on failure, in which case no facts
     * are written and the caller gets the negative id.
     */
    private long insertRelationshipRow(SQLiteDatabase db, Relationship association, int person1Id, int person2Id) {

        FactDao factDao = FactDao.getInstance(mContext);

        ContentValues values = new ContentValues();
        values.put(COLUMN_ASSOCIATION_ID, association.getRelationshipId());
        values.put(COLUMN_PERSON_1_ID,   person1Id);
        values.put(COLUMN_PERSON_2_ID,  person2Id);
        values.put(COLUMN_TYPE, association.getType());
        values.put(COLUMN_SORT_KEY, association.getSortKey());
        values.put("fetched_date", (new Date()).getTime());
        // 604800 seconds is 7 × 24 × 3600, the same one-week span as
        // CachedAssociationListClient.STALE_TIMEOUT_SECONDS.
        values.put("ttl_seconds", 604800L);  // 1 week
        values.put("lru_access_date", (new Date()).getTime());


        long id = db.insert(TABLE,	null, values);
        association.setId(id);
        if (id <= 0)
        {
            return id;
        }

        List<Fact> facts = association.getFacts();
        if(facts != null){
            for (Fact fact : facts) {
                // A failed fact insert stops the remaining facts from being written; the
                // association row id is returned either way.
                long factId = factDao.insertRow(db, TABLE, id, fact);
                if (factId < 0)
                {
                    break;
                }
            }
        }

        return id;
    }

   // Used when an empty list is returned to store the individual's ID
    private void saveEmptyList( String inKey, AssociationList inValue) {

        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        ContentValues values = new ContentValues();

        String SIMULATED_RELATIONSHIP_TYPE = "Simulated.ASSOCIATION_TYPE";
        int person1Id;

        PersonDiskCache pdc = PersonDiskCache.getInstance(mContext);
        // Unlike findPersonId, a null vitals result or a store that still leaves no id ends the
        // method with nothing saved.
        person1Id = pdc.getId(inKey);
        if(person1Id < 0) {
            PersonVitals personVitals = FSPersonClient.getInstance(mContext).retrievePersonVitals(inKey);
            if (personVitals == null) {
                return;
            }
            pdc.insertRow(personVitals.getPid(), personVitals);
            person1Id = pdc.getId(personVitals.getPid());
            if(person1Id < 0) {
                return;
            }
        }

        db.beginTransactionNonExclusive();
        try {
            // Clearing the person's rows leaves the marker as the only row for that person_1_id;
            // person_2_id and association_id are not set, which is the shape deleteOldEmptyList
            // matches with "is null".
            deleteOldList(db,person1Id);

            values.put( COLUMN_PERSON_1_ID,   person1Id);
            values.put( COLUMN_TYPE, SIMULATED_RELATIONSHIP_TYPE);
            // The list's own fetch time and stale seconds are kept, so the marker goes stale on
            // the same schedule as the fetched empty list.
            values.put("fetched_date", inValue.getLastFetchDate().getTime());
            values.put("ttl_seconds", inValue.getStaleSeconds());
            values.put("lru_access_date", (new Date()).getTime());

            long id = db.insert(TABLE, null, values);
            if(id >= 0) {
                db.setTransactionSuccessful();
            }
        }
        finally{
            db.endTransaction();
        }
    }

    /**
     * Removes every row naming the id on either side, marker rows included.
     */
    private void deleteOldList(SQLiteDatabase db, int refID){
        String where = COLUMN_PERSON_1_ID + " = ?" +
                " OR " + COLUMN_PERSON_2_ID + " = ?";
        db.delete(TABLE, where,
                new String[]{String.valueOf(refID), String.valueOf(refID)});
    }

    /**
     * Removes only marker rows, those with the id in person_1_id and no second person; real
     * associations involving the id stay.
     */
    private void deleteOldEmptyList(SQLiteDatabase db, int refID){
        String where = "(" + COLUMN_PERSON_1_ID + " = ? AND " + COLUMN_PERSON_2_ID + " is null)";

        db.delete(TABLE, where,
                new String[]{String.valueOf(refID)});
    }
    @Override
    public void remove(String inKey) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        String whereClause = COLUMN_ASSOCIATION_ID + " = ?";
        db.delete(TABLE, whereClause, new String[]{inKey});
    }

    int getSafeColumnIndex(Cursor c, String colName) {
        return c.getColumnIndex(colName);
    }

    /**
     *  Reads the sqlite cursor and populates the AssociationList
     * @param c
     *      The cursor returned from the db query.
     * @return
     *      returns a AssociationList object
     */
    private AssociationList populateItem(SQLiteDatabase db, Cursor c) {
        AssociationList associationList;
        ArrayList<Relationship> relationships;
        PersonDiskCache pdc;
        // Iterate through the cursor and build the AssociationList object from local storage:

        if(!c.moveToFirst()) return null;

        associationList = new AssociationList();
        relationships = new ArrayList<>();
        pdc = PersonDiskCache.getInstance(mContext);

        // The fetch time comes from the first row only. The ttl starts at Long.MAX_VALUE so the
        // first row's value always replaces it; rows with 604800 and 3600 give 3600.
        associationList.setFetchTime(new Date(c.getLong(getSafeColumnIndex(c, "fetched_date"))));
        long ttl = Long.MAX_VALUE;
        PersonVitals person2 = null;

        do {
            // A row whose first person cannot be loaded ends the scan; relationships gathered
            // before it are still returned.
            PersonVitals person1 = pdc.getSparseOk(c.getInt(getSafeColumnIndex(c, COLUMN_PERSON_1_ID)));
            if(person1 == null){
                break;
            }

            if(!c.isNull(getSafeColumnIndex(c,COLUMN_PERSON_2_ID))) {
                person2 = pdc.getSparseOk(c.getInt(getSafeColumnIndex(c, COLUMN_PERSON_2_ID)));
            }
            // The list goes stale as soon as its shortest-lived row does, a saved empty list's
            // row included.
            ttl = Math.min(ttl, c.getLong(getSafeColumnIndex(c, "ttl_seconds")));
            // a row without a second person is a saved empty list
            if(person2 == null) {
                break;
            }

            Relationship relationship = new Relationship();
            relationship.setRelationshipId(c.getString(getSafeColumnIndex(c, COLUMN_ASSOCIATION_ID)));
            relationship.setPid1(person1.getPid());
            relationship.setPid2(person2.getPid());
            relationship.setType(c.getString(getSafeColumnIndex(c, COLUMN_TYPE)));
            relationship.setSortKey(c.getInt(getSafeColumnIndex(c, COLUMN_SORT_KEY)));

            // The local _id is the key that links this row to its facts in FactDao.
            long rowId = c.getInt(getSafeColumnIndex(c, "_id"));
            relationship.setId(rowId );
            relationship.setFacts(FactDao.getInstance(mContext).getFacts(db, TABLE, rowId));

            relationships.add(relationship);
        }while (c.moveToNext());

        // Sorted by Relationship's own ordering, so callers that take element 0 get the first in
        // that order.
        Collections.sort(relationships);

        associationList.setRelationships(relationships);
        associationList.setStaleTimeLengthInSeconds(ttl);

        return associationList;
    }
}
