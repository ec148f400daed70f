/*
 * Persists facts for three kinds of parent rows in one fact table, picking the foreign-key column
 * from the parent table name, and reads them back. insertRow upserts a fact by its parent key plus
 * fact_id. getFacts rebuilds sorted Fact objects with their Attribution, and removeOrphans uses
 * getFacts to delete the rows whose _id is missing from a caller's list. getEvents stands apart:
 * it opens its own readable database, joins facts to people and places, and turns each located
 * fact into an EventItem carrying map coordinates. The write and per-parent read methods take the
 * caller's SQLiteDatabase, so transaction handling stays with the caller.
 */
package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.domain.Attribution;
import org.welraria.mobile.domain.EventItem;
import org.welraria.mobile.domain.Fact;
import org.welraria.mobile.domain.GenderType;

public class FactDao {
    /**
     * Built from the class's toString, so the tag holds the "class " prefix and the fully
     * qualified name.
     */
    public final static String LOG_TAG = "FS Android - " + FactDao.class.toString();

    /**
     * One table is shared by the facts of persons, associations and relationships; insertRow fills
     * only the single foreign-key column that getFkColumn picks for each row.
     */
    public final static String TABLE = "fact";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_FACT_ID = "fact_id";
    public static final String COLUMN_PRIMARY = "is_primary";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_ORIGINAL_DATE = "original_date";
    public static final String COLUMN_STANDARD_DATE = "standard_date";
    public static final String COLUMN_ORIGINAL_PLACE = "original_place";
    public static final String COLUMN_STANDARD_PLACE = "standard_place";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_ASSOCIATION_ID = "association_id";
    public static final String COLUMN_RELATIONSHIP_ID = "relationship_id";
    public static final String COLUMN_PERSON_ID = "person_id";
    public static final String COLUMN_ATTRIBUTION_ID = "attribution_id";
    public static final String COLUMN_MODIFIED = "modified";
    public static final String COLUMN_CHANGE_MESSAGE = "change_message";
    public static final String COLUMN_CONTRIBUTOR = "contributor_resource_id";
    public static final String COLUMN_PLACE_ID = "place_id";
    public static final String COLUMN_GENERATION = "generation";
    public static final String COLUMN_SORT_KEY = "sort_key";

    /**
     * Application context, so the cached instance does not keep an Activity alive.
     */
    private final Context mContext;

    /**
     * Weak cache: once no caller holds the DAO it can be collected, and getInstance then builds a
     * new one.
     */
    private static WeakReference<FactDao> singleton = new WeakReference<>(null);

    private FactDao(final Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads racing on an empty cache don't each build and publish their own
     * instance; the context argument is used only when a new instance has to be created.
     */
    public static synchronized FactDao getInstance(final Context context) {
        FactDao me = singleton.get();
        if(me != null) {
            return me;
        }

        me = new FactDao(context);
        singleton = new WeakReference<>(me);

        return me;
    }

    /**
     * Stores fact under the parent row id in the column getFkColumn picks for tableName. It
     * updates the row that already has this fact_id under that parent, or else inserts a new one,
     * and returns the row _id narrowed to int, or -1 when the insert fails. fact.getAttribution()
     * must be non-null because it is dereferenced four times.
     */
    public int insertRow(final SQLiteDatabase db, final String tableName, final long id,
                         final Fact fact) {
        final ContentValues values = new ContentValues();

        // construct the content values
        values.put(COLUMN_FACT_ID, fact.getFactId());
        values.put(COLUMN_PRIMARY, fact.isPrimary());
        values.put(COLUMN_TYPE, fact.getType());
        values.put(COLUMN_ORIGINAL_DATE, fact.getFormattedOriginalDate());
        values.put(COLUMN_ORIGINAL_PLACE, fact.getOriginalPlace());
        values.put(COLUMN_VALUE, fact.getValue());
        // The row's one parent link; for example tableName "association" with id 12 stores 12 in
        // association_id and leaves person_id and relationship_id unset.
        values.put(getFkColumn(tableName), id);
        values.put(COLUMN_ATTRIBUTION_ID, fact.getAttribution().getAttributionId());
        values.put(COLUMN_MODIFIED, fact.getAttribution().getModified());
        values.put(COLUMN_CHANGE_MESSAGE, fact.getAttribution().getChangeMessage());
        values.put(COLUMN_CONTRIBUTOR, fact.getAttribution().getContributorResourceId());
        values.put(COLUMN_SORT_KEY, fact.getSortKey());
        values.put(COLUMN_STANDARD_DATE, fact.getStandardDate());
        values.put(COLUMN_STANDARD_PLACE, fact.getStandardPlace());
        values.put(COLUMN_PLACE_ID, fact.getPlaceId());
        values.put(COLUMN_GENERATION, fact.getGeneration());

        // does this fact already exist?
        final long _id = getId(db, tableName, id, fact.getFactId());

        long returnId = -1;
        // getId returns -1 when nothing matches, so any positive row id selects the update branch.
        if (_id > 0) {
            // update the existing fact
            db.update(TABLE, values, COLUMN_ID + " = ?", new String[] {String.valueOf(_id)});
            // On update the known _id becomes the result, whatever count db.update returns.
            returnId = _id;

        } else {
            // add this is a new fact
            returnId = db.insert(TABLE, null, values);

        }
        // Only a failed db.insert, which returns -1, reaches this branch, because the update path
        // always keeps a positive _id.
        if(returnId < 0){
            Log.e(LOG_TAG,
                    "Failure: Persisting of Fact for ID=" + id + " was not successful." +
                            " Did not produce a valid index.");
            return -1;

        } else {
            Log.v(LOG_TAG, "Inserted fact with id " + returnId);

            return (int)returnId;

        }
    }

    /**
     * Finds the _id of the row holding factId under parent id, or -1 if there is none; if several
     * rows match, the first one the query returns is used.
     */
    private long getId(final SQLiteDatabase db, final String tableName, final long id, final String factId) {

        // build the filter and arguments
        final String fkColumn = getFkColumn(tableName);
        // Both values are bound as arguments rather than spliced into the SQL text.
        final String filter = fkColumn + " = ? AND " + COLUMN_FACT_ID + " = ?";
        final String[] arguments = new String[] { String.valueOf(id), factId };

        // run the query
        final Cursor c = db.query(TABLE, new String[] { COLUMN_ID }, filter, arguments, null, null, null);
        try {
            // return the first id
            if (c.moveToFirst()) {
                final int idColumn = c.getColumnIndex(COLUMN_ID);
                return c.getInt(idColumn);

            } else {
                return -1;

            }

        } finally {
            // cleanup
            c.close();
        }
    }

    /**
     * Maps a parent table name to its foreign-key column: "person_vital" gives person_id,
     * "association" gives association_id, and any other name, misspelled ones included, falls
     * through to relationship_id. tableName must be non-null because equals is called on it.
     */
    public String getFkColumn(final String tableName) {
        return (tableName.equals("person_vital"))
                ? COLUMN_PERSON_ID
                : (tableName.equals("association")
                    ? COLUMN_ASSOCIATION_ID
                    : COLUMN_RELATIONSHIP_ID);
    }

    /**
     * Loads every fact linked to foreignKey through the column chosen for table, rebuilding each
     * with its dates, place and attribution, and returns them sorted in Fact's natural order. No
     * matching rows yield an empty list. The cursor is closed in finally even if a column read
     * throws.
     */
    public List<Fact> getFacts(SQLiteDatabase db, String table, long foreignKey) {
        List<Fact> facts = new ArrayList<>();

        String filter = getFkColumn(table) + " = ?";
        String[] arguments = new String[] { String.valueOf(foreignKey) };
        Cursor c = db.query(TABLE, null, filter, arguments, null, null, null);
        try {
            // convert the cursor to a list of fact objects
            if(c.moveToFirst()) {
                do {
                    Fact fact = new Fact();
                    Attribution attribution = new Attribution();

                    fact.setFactId(c.getString(c.getColumnIndex(COLUMN_FACT_ID)));
                    fact.setId(c.getLong(c.getColumnIndex(COLUMN_ID)));
                    fact.setType(c.getString(c.getColumnIndex(COLUMN_TYPE)));
                    // is_primary is read back as an integer, where any nonzero value means true.
                    fact.setPrimary(c.getInt(c.getColumnIndex(COLUMN_PRIMARY)) != 0);
                    // The original and standard forms are recombined with Fact.buildStandardMap;
                    // the place map additionally carries place_id.
                    fact.setDates(Fact.buildStandardMap(
                            c.getString(c.getColumnIndex(COLUMN_ORIGINAL_DATE)),
                            c.getString(c.getColumnIndex(COLUMN_STANDARD_DATE))));
                    fact.setPlace(Fact.buildStandardMap(
                            c.getString(c.getColumnIndex(COLUMN_ORIGINAL_PLACE)),
                            c.getString(c.getColumnIndex(COLUMN_STANDARD_PLACE)),
                            c.getString(c.getColumnIndex(COLUMN_PLACE_ID))));
                    fact.setValue(c.getString(c.getColumnIndex(COLUMN_VALUE)));
                    int generationValue = c.getInt(c.getColumnIndex(COLUMN_GENERATION));
                    // A stored generation of zero or less comes back as null, meaning no
                    // generation.
                    fact.setGeneration(generationValue > 0 ? generationValue : null);
                    fact.setSortKey(c.getInt(c.getColumnIndex(COLUMN_SORT_KEY)));
                    attribution.setAttributionId(c.getString(c.getColumnIndex(COLUMN_ATTRIBUTION_ID)));
                    attribution.setModified(c.getString(c.getColumnIndex(COLUMN_MODIFIED)));
                    attribution.setChangeMessage(c.getString(c.getColumnIndex(COLUMN_CHANGE_MESSAGE)));
                    attribution.setContributorResourceId(
                            c.getString(c.getColumnIndex(COLUMN_CONTRIBUTOR)));
                    fact.setAttribution(attribution);

                    facts.add(fact);
                } while (c.moveToNext());
            }

            // Sorted in memory after all rows are read, because the query has no ORDER BY.
            Collections.sort(facts);

        } finally {
            // cleanup
            c.close();
        }

        return facts;
    }

    /**
     * Deletes the fact row with this _id and returns the number of rows removed.
     */
    private int deleteFact(SQLiteDatabase db, long id) {
        String whereClause = COLUMN_ID + " = ?";
        String[] whereArgs = new String[] { String.valueOf(id) };

        return db.delete(TABLE, whereClause, whereArgs);
    }

    /**
     * Removes any persisted facts that are absent from the supplied list.
     * @param db reference to the database
     * @param table name of the parent table
     * @param foreignKey id of the parent
     * @param freshKeys list of fact id values. Any persisted facts with an ID not found in this
     *              list will be removed.
     */
    public void removeOrphans(SQLiteDatabase db, String table, long foreignKey, List<Long> freshKeys ) {
        boolean existsInList;
        // Reloads the parent's facts so they are compared by row _id, not fact_id; for example
        // stored rows 5, 6 and 7 with freshKeys [5, 7] delete only row 6, and an empty freshKeys
        // deletes all three.
        for(Fact fact : getFacts(db, table, foreignKey)) {
            existsInList = false;
            for (Long freshKey : freshKeys) {
                if (fact.getId() == freshKey) {
                    existsInList = true;
                    break;
                }
            }

            if(!existsInList) {
                deleteFact(db, fact.getId());
            }
        }
    }

    /**
     * Prefixes each column with the table alias and joins them with commas, so ("p", "pid",
     * "lifespan") yields "p.pid, p.lifespan"; with no names it returns an empty string.
     */
    private String columnNames(String tableAlias, String... names) {
        StringBuilder sb = new StringBuilder();
        for(String name : names) {
            if(sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(tableAlias).append(".").append(name);
        }
        return sb.toString();
    }

    /**
     * Builds an EventItem for each fact that belongs to a person and points at a place with
     * coordinates, for showing on a map. The inner joins drop facts whose person_id or place_id
     * has no matching person_vital or place row, which leaves out facts stored under associations
     * or relationships. With directOnly true, only persons whose pid appears in soi with type 0
     * are kept. Errors during the query or mapping are logged, and the events built before the
     * error are returned.
     */
    public List<EventItem> getEvents(boolean directOnly) {
        SQLiteDatabase db = DatabaseHelper.getInstance(mContext).getReadableDatabase(mContext);
        List<EventItem> events = new ArrayList<>();
        // Columns are selected with aliases but read back by bare name; f._id is the only _id in
        // the select list, so COLUMN_ID resolves to the fact row.
        String query = "SELECT "
                + columnNames("f", COLUMN_FACT_ID, COLUMN_ID, COLUMN_TYPE, COLUMN_ORIGINAL_DATE,
                COLUMN_STANDARD_DATE, COLUMN_ORIGINAL_PLACE, COLUMN_STANDARD_PLACE, COLUMN_PLACE_ID,
                COLUMN_VALUE)
                + ", " + columnNames("p", "pid", "display_name", "lifespan", "gender_type")
                + ", " + columnNames("pl", "latitude", "longitude")
                + " FROM " + TABLE + " f JOIN person_vital p ON f."
                        + COLUMN_PERSON_ID + " = p._id"
                + " JOIN place pl ON f." + COLUMN_PLACE_ID + " = pl.place_id"
                + " WHERE f." + COLUMN_PLACE_ID + " NOT NULL";

        if(directOnly) {
            query += " AND p.pid IN (SELECT pid FROM soi WHERE type=0)";
        }

        Cursor c = null;
        try {
            c = db.rawQuery(query, null);

            if (c.moveToFirst()) {
                do {
                    Fact fact = new Fact();

                    fact.setFactId(c.getString(c.getColumnIndex(COLUMN_FACT_ID)));
                    fact.setId(c.getLong(c.getColumnIndex(COLUMN_ID)));
                    fact.setType(c.getString(c.getColumnIndex(COLUMN_TYPE)));
                    fact.setDates(Fact.buildStandardMap(
                            c.getString(c.getColumnIndex(COLUMN_ORIGINAL_DATE)),
                            c.getString(c.getColumnIndex(COLUMN_STANDARD_DATE))));
                    fact.setPlace(Fact.buildStandardMap(
                            c.getString(c.getColumnIndex(COLUMN_ORIGINAL_PLACE)),
                            c.getString(c.getColumnIndex(COLUMN_STANDARD_PLACE)),
                            c.getString(c.getColumnIndex(COLUMN_PLACE_ID))));
                    fact.setValue(c.getString(c.getColumnIndex(COLUMN_VALUE)));

                    EventItem event = new EventItem();
                    // Date and place shown on the event come from the original forms, not the
                    // standardized ones.
                    event.date = fact.getFormattedOriginalDate();
                    event.place = fact.getOriginalPlace();
                    event.fact = fact;

                    event.personId = c.getString(c.getColumnIndex("pid"));
                    event.name = c.getString(c.getColumnIndex("display_name"));
                    event.lifespan = c.getString(c.getColumnIndex("lifespan"));
                    event.genderType = GenderType.fromCodeString(c.getString(c.getColumnIndex(
                            "gender_type")));

                    double latitude = c.getDouble(c.getColumnIndex("latitude"));
                    double longitude = c.getDouble(c.getColumnIndex("longitude"));
                    // Coordinates come from the joined place row, not from the fact itself.
                    event.position = new LatLng(latitude, longitude);

                    events.add(event);

                } while (c.moveToNext());
            }

        } catch(Exception e) {
            Log.d(LOG_TAG, "Exception", e);
        } finally {
            // Close gets its own try so a failure while closing is only logged and the collected
            // events are still returned.
            try {
                if (c != null) {
                    c.close();
                }
            } catch(Exception e) {
                Log.d(LOG_TAG, "Exception", e);
            }
        }

        return events;
    }
}
