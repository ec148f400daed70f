/*
 * Stores name forms for a name row, one form per row, with the four known name part types split
 * into their own columns, and rebuilds NameForm objects from those rows. insertRow always adds a
 * new row, so a caller replacing a name's forms calls deleteByNameId first. getPrimaryNameId and
 * getSingleNameForm together resolve the form flagged primary, get returns all forms of a name,
 * and both readers map rows through populateItem. Every method works on the caller's
 * SQLiteDatabase, and the class keeps no context or database state.
 */
package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.welraria.mobile.domain.NameForm;
import org.welraria.mobile.domain.NamePart;

/**
 * Data Access Object for NameForm
 */
public class NameFormDao {
    private static final String LOG_TAG = "FS Android - "
            + NameFormDao.class.toString();

    public static final String TABLE = "name_form";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME_ID = "name_id";
    public static final String COLUMN_LANG = "lang";
    public static final String COLUMN_FULL_TEXT = "full_text";
    public static final String COLUMN_SURNAME = "part_surname";
    public static final String COLUMN_GIVEN = "part_given";
    public static final String COLUMN_PREFIX = "part_prefix";
    public static final String COLUMN_SUFFIX = "part_suffix";
    public static final String COLUMN_PRIMARY = "is_primary";

    /**
     * Weak cache; with no context to hold, getInstance can rebuild the DAO at any time.
     */
    private static WeakReference<NameFormDao> singleton = new WeakReference<>(null);

    public static synchronized NameFormDao getInstance() {
        NameFormDao me = singleton.get();
        if(me != null) {
            return me;
        }

        me = new NameFormDao();
        singleton = new WeakReference<>(me);

        return me;
    }

    /**
     * Inserts nameForm under name_id without checking for an existing row and returns the new _id
     * as int, or -1 on failure.
     */
    public int insertRow(final SQLiteDatabase db, int name_id, NameForm nameForm) {
        final ContentValues values = new ContentValues();
        // Only the four known part types are copied into columns; other map entries are dropped,
        // and a missing part leaves its column unset.
        Map<String, String> parts = nameForm.getPartsMap();

        values.put(COLUMN_LANG, nameForm.getLang());
        values.put(COLUMN_FULL_TEXT, nameForm.getFullText());
        values.put(COLUMN_PRIMARY, nameForm.getPrimary());
        values.put(COLUMN_NAME_ID, name_id);
        if(parts.containsKey("http://gedcomx.org/Prefix")) {
            values.put(COLUMN_PREFIX, parts.get("http://gedcomx.org/Prefix"));
        }
        if(parts.containsKey("http://gedcomx.org/Given")) {
            values.put(COLUMN_GIVEN, parts.get("http://gedcomx.org/Given"));
        }
        if(parts.containsKey("http://gedcomx.org/Surname")) {
            values.put(COLUMN_SURNAME, parts.get("http://gedcomx.org/Surname"));
        }
        if(parts.containsKey("http://gedcomx.org/Suffix")) {
            values.put(COLUMN_SUFFIX, parts.get("http://gedcomx.org/Suffix"));
        }

        long returnId = db.insert(TABLE, null, values);

        if(returnId < 0){
            Log.e(LOG_TAG,
                    "Failure: Persisting of NameForm for name=" + name_id + " was not successful." +
                            " Did not produce a valid index." );
            return -1;

        } else {
            Log.v(LOG_TAG, "Inserted name form with id " + returnId);

            return (int) returnId;
        }
    }

    /**
     * Returns the _id of a form of nameId whose is_primary equals 1, or -1 if there is none. The
     * "1" limit returns at most one row; with several flagged forms, which one comes back is not
     * fixed, as the query has no ORDER BY.
     */
    public int getPrimaryNameId(final SQLiteDatabase db, int nameId) {
        int primaryId = -1;
        Cursor c = db.query(
                TABLE,
                new String[]{COLUMN_ID},
                COLUMN_NAME_ID + " = ? AND " + COLUMN_PRIMARY + " = ? ",
                new String[] { String.valueOf(nameId), "1" },
                null,
                null,
                null,
                "1"
        );

        try {
            if (c.moveToFirst()) {
                int idColumn = c.getColumnIndex(COLUMN_ID);
                primaryId = c.getInt(idColumn);
            }

        } finally {
            c.close();
        }

        return primaryId;
    }

    /**
     * Returns the form with this _id, or null when no row matches, such as for the -1 that
     * getPrimaryNameId gives when nothing is flagged.
     */
    public NameForm getSingleNameForm(final SQLiteDatabase db, int nameFormId) {
        NameForm form = null;

        final Cursor c = db.query(TABLE, null, COLUMN_ID + " = ?",
                new String[]{String.valueOf(nameFormId)}, null, null, null);

        try {
            if (c.moveToFirst()) {
                form = populateItem(c);
            }

        } finally {
            c.close();
        }

        return form;
    }

    /**
     * Returns all forms of nameId in query order, or an empty list when it has none.
     */
    public List<NameForm> get(final SQLiteDatabase db, int nameId) {
        List<NameForm> forms = new ArrayList<>();

        Cursor c = db.query(
                TABLE,
                null,
                COLUMN_NAME_ID + " = ?",
                new String[]{String.valueOf(nameId)},
                null,
                null,
                null
        );

        try {
            if (c.moveToFirst()) {
                do {
                    forms.add(populateItem(c));
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        return forms;
    }

    /**
     * Deletes every form of nameId; NameDao calls it before re-inserting a name's forms.
     */
    public void deleteByNameId(final SQLiteDatabase db, int nameId) {
        db.delete(TABLE, COLUMN_NAME_ID + " = ?", new String[] { String.valueOf(nameId) });
    }

    /**
     * Maps the row the cursor is positioned on. It always builds four parts, in prefix, given,
     * surname, suffix order, with null values for unset columns, so a form read back can carry
     * more parts than were written.
     */
    private NameForm populateItem(Cursor c) {
        NameForm nf = new NameForm();
        nf.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
        nf.setLang(c.getString(c.getColumnIndex(COLUMN_LANG)));
        nf.setFullText(c.getString(c.getColumnIndex(COLUMN_FULL_TEXT)));
        nf.setPrimary(c.getInt(c.getColumnIndex(COLUMN_PRIMARY)) != 0);

        List<NamePart> parts = new ArrayList<>();
        parts.add(new NamePart("http://gedcomx.org/Prefix", c.getString(c.getColumnIndex(COLUMN_PREFIX))));
        parts.add(new NamePart("http://gedcomx.org/Given", c.getString(c.getColumnIndex(COLUMN_GIVEN))));
        parts.add(new NamePart("http://gedcomx.org/Surname", c.getString(c.getColumnIndex(COLUMN_SURNAME))));
        parts.add(new NamePart("http://gedcomx.org/Suffix", c.getString(c.getColumnIndex(COLUMN_SUFFIX))));

        nf.setNameParts(parts);

        return nf;
    }
}
