/*
 * Keeps a local table of per-person opportunity flags, each row linked to a person_vital row by id
 * and holding a hints flag and a temple status stored as the enum name. insertUpdateOrDelete keeps
 * a row only while it needs the user's attention. getAll joins person_vital to filter by display
 * name, pids and the user's temple setting, then rebuilds items through PersonDiskCache and
 * mapOrdinanceStatus.
 */
package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.data.PersonDiskCache;
import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.domain.OpportunityItem;
import org.welraria.mobile.domain.PersonVitals;
import org.welraria.mobile.domain.TaskFilterArguments;
import org.welraria.mobile.security.FSUser;
import org.welraria.shared.constants.temple.RollupStatus;

public class OpportunityItemDao {

    public static final String TABLE_NAME = "opportunity_items";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PERSON_VITAL_ID = "person_vital_id";
    public static final String COLUMN_HAS_HINTS = "has_hints";
    public static final String COLUMN_ORDINANCE_STATUS = "ordinance_status";

    private static WeakReference<OpportunityItemDao> singleton = new WeakReference<>(null);
    private final Context mContext;

    private OpportunityItemDao(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns the cached instance while the weak reference still holds it, otherwise creates and
     * stores a new one; synchronized so concurrent first calls share a single instance.
     */
    public static synchronized OpportunityItemDao getInstance(Context context) {
        OpportunityItemDao instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new OpportunityItemDao(context);
        singleton = new WeakReference<>(instance);
        return instance;
    }

    /**
     * This method queries the Opportunity Items table to see if an item by the OpportunityItem's
     * person_vital_id exists. If it does, it updates, if it doesn't, it inserts. If the opportunity
     * does not contain hints and doesn't need action, delete it from the cache.
     *
     * @param opportunityItem
     */
    public void insertUpdateOrDelete(OpportunityItem opportunityItem) {
        SQLiteDatabase database = getDbHelper().getWritableDatabase(mContext);
        ContentValues contentValues = new ContentValues();
        long pvId = opportunityItem.getPersonVitals().getId();
        contentValues.put(COLUMN_PERSON_VITAL_ID, pvId);
        contentValues.put(COLUMN_HAS_HINTS, opportunityItem.getHasHints());
        // A null status is stored as SQL NULL, otherwise as the enum name, for example READY,
        // which mapOrdinanceStatus later reads back with a case-insensitive match.
        contentValues.put(COLUMN_ORDINANCE_STATUS, (opportunityItem.getTempleStatus() == null) ? null : opportunityItem.getTempleStatus().name());

        // determine whether this task is sufficient to present to the user
        //for this to be in the table, a task needs to have hints and/or need something from the user (display the indicator for this person card)
        if (opportunityItem.getHasHints() ||
                opportunityItem.getTempleStatus() == RollupStatus.NEED_MORE_INFORMATION ||
                opportunityItem.getTempleStatus() == RollupStatus.READY  ||
                opportunityItem.getTempleStatus() == RollupStatus.RESERVED_SHARED_READY) {
            //if this task is not in the table yet, we will insert it, otherwise we will udpate it
            if (contains(pvId)) {
                database.update(TABLE_NAME, contentValues, COLUMN_PERSON_VITAL_ID + " = ?", new String[]{String.valueOf(pvId)});
            } else {
                database.insert(TABLE_NAME, null, contentValues);
            }
        }
        else {
            // With neither hints nor one of the three action statuses, any existing row for this
            // person is removed; if none exists the delete changes nothing.
            database.delete(TABLE_NAME, COLUMN_PERSON_VITAL_ID + " = ?", new String[]{String.valueOf(pvId)});
        }
    }

    /**
     * Reports whether at least one row exists for this person_vital_id; try-with-resources closes
     * the cursor before returning.
     */
    private boolean contains(long person_vitals_id) {
        boolean contained;
        try ( Cursor c = getDbHelper().getWritableDatabase(mContext).query(TABLE_NAME, null, COLUMN_PERSON_VITAL_ID + " = ?", new String[]{String.valueOf(person_vitals_id)}, null, null, null) ) {
            contained = c.moveToFirst();
        }
        return contained;
    }

    public List<OpportunityItem> getAll(TaskFilterArguments filterArguments){
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT " + TABLE_NAME + "." + COLUMN_ID + ", " +
                        COLUMN_HAS_HINTS + ", " +
                        COLUMN_ORDINANCE_STATUS + ", " +
                        COLUMN_PERSON_VITAL_ID +
                        " FROM " + TABLE_NAME +
                        " JOIN person_vital" +
                        " ON " + TABLE_NAME + "." + COLUMN_PERSON_VITAL_ID +
                        " = person_vital._id" +
                        " WHERE display_name like ?");

        List<String> args = new ArrayList<>();
        // The search term is wrapped in % so LIKE matches it anywhere in display_name, e.g. "ann"
        // becomes "%ann%".
        args.add("%" + filterArguments.searchTerm + "%");

        // A null pids list applies no pid filter; otherwise one placeholder is added per pid, e.g.
        // three pids give "pid in (?, ?, ?)" with the pids appended to args in the same order.
        if (filterArguments.pids != null) {
            sqlBuilder.append(" and pid in (");
            for (int i = 0; i < filterArguments.pids.size(); i++) {
                sqlBuilder.append("?");
                if (i < filterArguments.pids.size() - 1) {
                    sqlBuilder.append(", ");
                }
                args.add(filterArguments.pids.get(i));
            }
            sqlBuilder.append(")");
        }
        // Rows without hints are dropped unless the caller asked for temple items and the current
        // user is a temple user, since only then can a status-only row show anything.
        if(!filterArguments.showTemple || !FSUser.getInstance(mContext).isTemple()) {
            sqlBuilder.append(" AND " + COLUMN_HAS_HINTS + " = 1");
        }
        if(!filterArguments.showHints){
            // When hints are not wanted, rows whose status is null or, after removing underscores
            // and ignoring case, equals NotAvailable are dropped; a stored NOT_AVAILABLE becomes
            // NOTAVAILABLE and matches.
            sqlBuilder.append(" AND REPLACE(" + COLUMN_ORDINANCE_STATUS + ", '_', '') != 'NotAvailable' COLLATE NOCASE" +
                    " AND " + COLUMN_ORDINANCE_STATUS + " IS NOT NULL");
        }

        String[] selectionArgs = args.toArray(new String[args.size()]);
        List<OpportunityItem> opportunityItems = new ArrayList<>();

        try ( Cursor mCursor = getDbHelper().getWritableDatabase(mContext).rawQuery(sqlBuilder.toString(), selectionArgs) ) {
            while (mCursor.moveToNext()) {
                PersonVitals personVitals = PersonDiskCache.getInstance(mContext).getSparseOk(mCursor.getInt(mCursor.getColumnIndex(OpportunityItemDao.COLUMN_PERSON_VITAL_ID)));
                boolean hasHints = mCursor.getInt(mCursor.getColumnIndex(OpportunityItemDao.COLUMN_HAS_HINTS)) == 1;
                RollupStatus status = mapOrdinanceStatus(mCursor.getString(mCursor.getColumnIndex(OpportunityItemDao.COLUMN_ORDINANCE_STATUS)));
                // Non-temple users never get a status on the item, so any stored value is
                // discarded here.
                status = FSUser.getInstance(mContext).isTemple() ? status : null;
                opportunityItems.add(new OpportunityItem(personVitals, hasHints, status));
            }
        }
        return opportunityItems;
    }

    /**
     * Maps a stored string back to the enum: null, NotAvailable and NeedsPermission give null,
     * NeedsMoreInformation and Ready match ignoring case, and anything else must be an exact enum
     * name. For example "READY" hits the Ready branch, "RESERVED_SHARED_READY" goes through
     * valueOf, and an unknown string yields null because the IllegalArgumentException is
     * swallowed.
     */
    private RollupStatus mapOrdinanceStatus(String templeStatus){
        RollupStatus templeStatusEnum = null;
        if(templeStatus == null ||  "NotAvailable".equalsIgnoreCase(templeStatus) || "NeedsPermission".equalsIgnoreCase(templeStatus)){
            templeStatusEnum = null;
        }
        else if("NeedsMoreInformation".equalsIgnoreCase(templeStatus)){
            templeStatusEnum = RollupStatus.NEED_MORE_INFORMATION;
        }
        else if("Ready".equalsIgnoreCase(templeStatus)){
            templeStatusEnum = RollupStatus.READY;
        }
        else {
            try {
                templeStatusEnum = RollupStatus.valueOf(templeStatus);
            }
            catch(IllegalArgumentException e){
            }
        }
        return templeStatusEnum;
    }

    private DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(mContext);
    }

    /**
     * Deletes rows through a subquery on the linked person_vital pid and returns the number
     * removed; an unknown pid removes nothing and returns 0.
     */
    public int deleteItem(String pid) {
        SQLiteDatabase database = getDbHelper().getWritableDatabase(mContext);
        return database.delete(TABLE_NAME, COLUMN_PERSON_VITAL_ID + " IN " +
                        "(SELECT _id FROM person_vital" +
                        " WHERE pid = ?)",
                new String[]{pid});
    }

    public void truncate() {
        SQLiteDatabase database = getDbHelper().getWritableDatabase(mContext);
        database.delete(TABLE_NAME, null, null);
    }
}
