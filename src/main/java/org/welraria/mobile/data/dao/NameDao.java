/*
 * Stores a person's names together with their name forms and reads them back. insertRow upserts a
 * name by person and name_id, replaces all of its forms through NameFormDao, then records in the
 * name row which form is flagged primary. getNames reverses this, attaching every form plus the
 * primary form to each Name, and removeOrphans reloads the names to delete the rows whose _id the
 * caller did not keep. getId reads through DatabaseHelper's readable database instead of the
 * caller's handle.
 */
package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.domain.Attribution;
import org.welraria.mobile.domain.Name;
import org.welraria.mobile.domain.NameForm;

/**
 * Data Access Object for Name
 */
public class NameDao {

	private static final String LOG_TAG = "FS Android - "
			+ NameDao.class.toString();

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_PERSON_ID = "person_id";
	public static final String COLUMN_NAME_ID = "name_id";
	public static final String COLUMN_CONFIDENCE = "confidence";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_PREFERRED = "preferred";
	/**
	 * Holds the name_form _id of this name's primary form, written by insertRow after the forms
	 * are stored; it becomes -1 when no form is flagged primary.
	 */
	public static final String COLUMN_PRIMARY = "primary_form_id";
	public static final String COLUMN_ATTRIBUTION_ID = "attribution_id";
	public static final String COLUMN_MODIFIED = "modified";
	public static final String COLUMN_CHANGE_MESSAGE = "change_message";
	public static final String COLUMN_CONTRIBUTOR = "contributor_resource_id";
	public static final String TABLE = "name";

	
	/**
	 * Application context, used to reach DatabaseHelper in getId without keeping an Activity
	 * alive.
	 */
	private final Context mContext;
	
	/**
	 * Weakly cached like the other DAOs; getInstance rebuilds it after collection.
	 */
	private static WeakReference<NameDao> singleton = new WeakReference<NameDao>(null);
	
	private NameDao(final Context context) {
		mContext = context.getApplicationContext();
	}
	
	public static synchronized NameDao getInstance(final Context context) {
		NameDao me = singleton.get();
		if(me != null) {
			return me;
		}
		
		me = new NameDao(context);
		singleton = new WeakReference<NameDao>(me);
		
		return me;
	}
	
	/**
	 * Upserts name for personId and returns its row _id as int, or -1 if the insert fails. A name
	 * with a null or empty nameId returns 0 without any write. On success the name's forms are
	 * replaced and name.setId receives the id.
	 */
	public int insertRow(final SQLiteDatabase db, long personId, Name name) {
		if(name.getNameId() == null || name.getNameId().isEmpty()) {
			return 0;
		}

		final ContentValues values = new ContentValues();

		// construct the content values
		values.put(COLUMN_NAME_ID, name.getNameId());
		values.put(COLUMN_CONFIDENCE, name.getConfidence());
		values.put(COLUMN_TYPE, name.getType());
		values.put(COLUMN_PREFERRED, name.isPreferred());
		values.put(COLUMN_PERSON_ID, personId);
		values.put(COLUMN_ATTRIBUTION_ID, name.getAttribution().getAttributionId());
		values.put(COLUMN_MODIFIED, name.getAttribution().getModified());
		values.put(COLUMN_CHANGE_MESSAGE, name.getAttribution().getChangeMessage());
		values.put(COLUMN_CONTRIBUTOR, name.getAttribution().getContributorResourceId());

		// does this name already exist?
		final long _id = getId(personId, name.getNameId());
		
		long returnId = -1;
		// getId returns -1 when no row matches, so any positive id means update.
		if (_id > 0) {
			// update the existing name
			db.update(TABLE, values, COLUMN_ID + " = ?", new String[] {String.valueOf(_id)});
			returnId = _id;
			
		} else {
			// add this is a new name
			returnId = db.insert(TABLE, null, values);
			
		}
		
		if(returnId < 0){
            Log.e(LOG_TAG,
                    "Failure: Persisting of Name for pid=" + personId + " was not successful." +
                            " Did not produce a valid index." );
            return -1;
			
		} else {
            Log.v(LOG_TAG, "Inserted name with id " + returnId);

            // save the name forms
            int id = (int) returnId;
            // The forms must be stored before the lookup below, since getPrimaryNameId reads the
            // freshly inserted name_form rows.
            storeNameForms(db, id, name.getNameForms());

            // save the primary name form id once the name forms are stored
            ContentValues pfValues = new ContentValues();
            NameFormDao nfDao = NameFormDao.getInstance();
            // Gives -1 when no stored form has is_primary equal to 1, and that -1 is written into
            // primary_form_id.
            int primaryFormId = nfDao.getPrimaryNameId(db, id);
            pfValues.put(COLUMN_PRIMARY, primaryFormId);
            db.update(TABLE, pfValues, COLUMN_ID + " = ?", new String[] { String.valueOf(returnId)});

            // Writes the row id back so the caller's Name matches its stored row.
            name.setId(id);
			return id;
			
		}
	}

    /**
     * Replaces rather than merges: all forms of nameId are deleted first, because
     * NameFormDao.insertRow always inserts and saving a name twice would otherwise duplicate its
     * forms. An empty list leaves the name with no forms.
     */
    private void storeNameForms(SQLiteDatabase db, int nameId, List<NameForm> nameForms) {
        NameFormDao dao = NameFormDao.getInstance();

        // remove any existing rows for this name.
        dao.deleteByNameId(db, nameId);

        for(NameForm form : nameForms) {
            dao.insertRow(db, nameId, form);
        }
    }
	
	/**
	 * Returns the _id of the row for pid and nameId, or -1 if there is none; if several match, the
	 * first one returned wins.
	 */
	public int getId(final long pid, final String nameId) {

		// run the query
		SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);
		final Cursor c = db.query(TABLE, new String[] { COLUMN_ID },
				COLUMN_PERSON_ID + " = ? AND " + COLUMN_NAME_ID + " = ?",
				new String[] { String.valueOf(pid), nameId }, null, null, null);
		try {
			// return the first id
			if (c.moveToFirst()) {
				final int idColumn = c.getColumnIndex(COLUMN_ID);
				return c.getInt(idColumn);
			}
			return -1;
		} finally {
			// cleanup
			c.close();
		}
	}
	
	/**
	 * Loads all names of person pid with their attribution, then attaches the forms in later
	 * loops, after the name cursor is closed. The primary form is found from the is_primary flags
	 * in name_form, not from primary_form_id, and is null when no form is flagged, because
	 * getSingleNameForm finds no row with _id -1. Each name costs three more queries.
	 */
	public List<Name> getNames(final SQLiteDatabase db, final long pid) {
		final List<Name> names = new ArrayList<Name>();

		Cursor c = db
				.query(TABLE, null, COLUMN_PERSON_ID + " = ?",
						new String[] { String.valueOf(pid) }, null, null,
						null);
		try {
			if (c.moveToFirst()) {
				do {
					Name name = new Name();
					Attribution attribution = new Attribution();

					name.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
					name.setNameId(c.getString(c.getColumnIndex(COLUMN_NAME_ID)));
					name.setConfidence(c.getString(c.getColumnIndex(COLUMN_CONFIDENCE)));
					name.setType(c.getString(c.getColumnIndex(COLUMN_TYPE)));
					name.setPreferred(c.getInt(c.getColumnIndex(COLUMN_PREFERRED)) != 0);
					attribution.setAttributionId(c.getString(c.getColumnIndex(COLUMN_ATTRIBUTION_ID)));
					attribution.setModified(c.getString(c.getColumnIndex(COLUMN_MODIFIED)));
					attribution.setChangeMessage(c.getString(c.getColumnIndex(COLUMN_CHANGE_MESSAGE)));
					attribution.setContributorResourceId(c.getString(c.getColumnIndex(
							COLUMN_CONTRIBUTOR)));
					name.setAttribution(attribution);
					
					names.add(name);
				} while (c.moveToNext());
			}
		} finally {
			// cleanup
			c.close();
		}

		// add name forms to names
		for (Name name : names) {
			name.setNameForms(NameFormDao.getInstance().get(db, name.getId()));
		}

		// add primary name forms to names
		for (Name name : names) {
			int primaryNameId = NameFormDao.getInstance().getPrimaryNameId(db, name.getId());
			NameForm primaryNameForm = NameFormDao.getInstance().getSingleNameForm(db, primaryNameId);
			name.setPrimary(primaryNameForm);
		}

		return names;
	}

	/**
	 * Deletes the name row with this _id and returns the number of rows removed.
	 */
	private int deleteName(final SQLiteDatabase db, final long id) {
		final String whereClause = COLUMN_ID + " = ?";
		final String[] whereArgs = new String[] { String.valueOf(id) };
		return db.delete(TABLE, whereClause, whereArgs);
	}

	/**
	 * Removes any persisted names that are absent from the supplied list.
	 * 
	 * @param db
	 *            reference to the database
	 * @param pid
	 *            id of the person associated with the names
	 * @param names
	 *            list of name row id values. Any persisted names with an ID not
	 *            found in this list will be removed.
	 */
	public void removeOrphans(final SQLiteDatabase db, final long pid,
			final List<Long> names) {
		boolean existsInList;
		// Reloads the stored names and compares their row ids; for example stored ids 3 and 4 with
		// names [4] delete only 3. Only name rows are deleted here; their name_form rows are not
		// touched.
		for (Name name : getNames(db, pid)) {
			existsInList = false;
			for (Long mid : names) {
				if (name.getId() == mid) {
					existsInList = true;
					break;
				}
			}

			if (!existsInList) {
				deleteName(db, name.getId());
			}
		}
	}

	private DatabaseHelper getDbHelper() {
		return DatabaseHelper.getInstance(mContext);
	}
}
