/*
 * Stores and reads source facts in the source_fact table, with each row tied to a source
 * description by its id. insertRow writes one fact, and getSourceFacts reads back all facts for
 * one description. removeOrphans uses that read to delete local facts whose ids are absent from a
 * given remote id list. Every method takes the open SQLiteDatabase from the caller, so the DAO
 * holds no connection of its own.
 */
package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.domain.SourceFact;

public class SourceFactDao {
    public static final String LOG_TAG = "FS Android - " + SourceFactDao.class.toString();

    //Table Info
    public static final String TABLE = "source_fact";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_DISPLAY_DATE = "display_date";
    public static final String COLUMN_DISPLAY_PLACE = "display_place";
    public static final String COLUMN_FACT_TYPE = "fact_type";
    public static final String COLUMN_SOURCE_DESCRIPTION_ID = "source_description_id";


    //Singleton 
    private static WeakReference<SourceFactDao> singleton = new WeakReference<>(null);

    /**
     * The shared instance is held only weakly: once no caller still references it, it may be
     * collected, and the next call builds a new one.
     */
    public static synchronized SourceFactDao getInstance() {
        SourceFactDao result = singleton.get();
        if (result != null) {
            return result;
        }

        result = new SourceFactDao();
        singleton = new WeakReference<>(result);
        return result;
    }

    /**
     * Returns the new row id as an int, or -1 when SQLiteDatabase.insert reports failure with a
     * negative value; a failure is logged with the owning source id.
     */
    public int insertRow(SQLiteDatabase database, long sourceId, SourceFact sourceFact) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SOURCE_DESCRIPTION_ID, sourceId);
        values.put(COLUMN_VALUE, sourceFact.getValue());
        values.put(COLUMN_FACT_TYPE, sourceFact.getFactType());
        values.put(COLUMN_DISPLAY_DATE, sourceFact.getDisplayDate());
        values.put(COLUMN_DISPLAY_PLACE, sourceFact.getDisplayPlace());

        long sourceFactIndex = database.insert(TABLE, null, values);

        if (sourceFactIndex < 0) {
            Log.e(LOG_TAG, "Failure: Persisting of SourceFact for source=" + sourceId +
                    " was not successful. Did not produce a valid index.");
            return -1;
        } else {
            Log.v(LOG_TAG, "Inserted SourceFact with id " + sourceFactIndex);
        }

        return (int) sourceFactIndex;
    }

    public List<SourceFact> getSourceFacts(SQLiteDatabase database, long sourceDescriptionRow) {
        List<SourceFact> sourceFacts = new ArrayList<>();

        // Selects every column of the rows whose source_description_id matches, passing the id as
        // a bound argument; try-with-resources closes the cursor. No match gives an empty list,
        // not null.
        try (Cursor c = database.query(TABLE,
                null,
                COLUMN_SOURCE_DESCRIPTION_ID + " = ?",
                new String[]{String.valueOf(sourceDescriptionRow)},
                null,
                null,
                null)) {
            if (c.moveToFirst()) {
                do {
                    sourceFacts.add(new SourceFact(
                            c.getInt(c.getColumnIndex(COLUMN_ID)),
                            c.getString(c.getColumnIndex(COLUMN_VALUE)),
                            c.getString(c.getColumnIndex(COLUMN_DISPLAY_DATE)),
                            c.getString(c.getColumnIndex(COLUMN_DISPLAY_PLACE)),
                            c.getString(c.getColumnIndex(COLUMN_FACT_TYPE))));
                } while (c.moveToNext());
            }
        }

        return sourceFacts;
    }

    private int deleteSourceFact(SQLiteDatabase database, long sourceFactId) {
        return database.delete(TABLE, COLUMN_ID + " = ?", new String[]{String.valueOf(sourceFactId)});
    }

    /**
     * Deletes each local fact for the description whose id is not in the remote list, checking
     * every local fact against the whole list. An empty remote list deletes all local facts for
     * that description; for local ids 4 and 7 and remote [7], only 4 is removed.
     */
    public void removeOrphans(SQLiteDatabase database, long sourceDescriptionId, List<Long> remoteExistingSourceFacts) {
        List<SourceFact> localSourceFacts = getSourceFacts(database, sourceDescriptionId);

        for (SourceFact localSourceFact : localSourceFacts) {
            boolean deleteSourceFact = true;

            for (long remoteId : remoteExistingSourceFacts) {
                if (localSourceFact.getId() == remoteId) {
                    deleteSourceFact = false;
                    break;
                }
            }

            if (deleteSourceFact) {
                deleteSourceFact(database, localSourceFact.getId());
            }
        }
    }

}
