package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.SourceConclusionDao;
import org.welraria.mobile.data.dao.SourceTagDao;
import org.welraria.mobile.domain.Attribution;
import org.welraria.mobile.domain.PersonVitals;
import org.welraria.mobile.domain.sources.SourceConclusion;
import org.welraria.mobile.domain.sources.SourceDescription;
import org.welraria.mobile.domain.sources.SourceReference;
import org.welraria.mobile.domain.sources.SourceTag;
import org.welraria.mobile.domain.sources.Sources;

/**
 * table source_reference
 * Maintains retrieved SourceReference data in a local disk cache.
 * 
 *
 */
public class SourcesDiskCache extends ADiskCache<Sources> {
	
	/**
	 * Rows in source_reference point at person_vital by its _id, while callers key them by pid.
	 */
	private final String				LOG_TAG						= "FS Android - " + SourcesDiskCache.class.toString();

    public static final String          TABLE                       = "source_reference";

    public static final String			COLUMN_PERSON_ID			= "person_vital_id";
	public static final String			COLUMN_SOURCE_ID			= "source_id";
	public static final String			COLUMN_SORT_KEY				= "sort_key";
	public static final String			COLUMN_DESCRIPTION			= "description";
	
	public static final String			COLUMN_ATTRIBUTION_ID			= "attribution_id";
	public static final String			COLUMN_CONTRIBUTOR_RESOURCE_ID	= "contributor_resource_id";
	public static final String 			COLUMN_MODIFIED					= "modified";
	public static final String 			COLUMN_CHANGE_MESSAGE			= "change_message";


	// The static singleton instance to be returned by getInstance
	private static WeakReference<SourcesDiskCache> singleton = new WeakReference<SourcesDiskCache>(null);

	/**
	 * Gets the singleton instance of this class. This should be the one and
	 * only way to get this class instantiated.
	 *
	 * @return the singleton instance of this class.
	 */
	public static synchronized SourcesDiskCache getInstance(Context context) {
		// The weak singleton is rebuilt after collection, and synchronized keeps it to one
		// instance at a time.
		SourcesDiskCache instance = singleton.get();
		if (instance != null) {
            return instance;
        }
		instance = new SourcesDiskCache(context);
		singleton = new WeakReference<SourcesDiskCache>(instance);
		return instance;
	}

	private SourcesDiskCache(Context context) {
		super(context);
		concreteCacheClassName = "SourcesDiskCache";
		concreteDomainObjectClassName = "Sources";
		tableName = SourcesDiskCache.TABLE;
        initTableNames("_id", null);
    }

	/**
	 * Disk Cache get. Performs local DB query to fetch the sources of a person.
	 *
	 * @param personId
	 *            The ID of the person whose sources are fetched.
	 * @return a populated Sources object, or null if nothing is cached.
	 */
	@Override
	public Sources get(String personId) {
		String sql;
		String[] args = {personId};

		SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
		// Callers pass a pid; the join maps it to the person_vital _id stored in each row. Rows
		// are ordered by sort key, and ties are broken by modified, newest first.
		sql = "SELECT a.* "
				+ " FROM " + TABLE + " a "
				+ " INNER JOIN " + "person_vital" + " b "
				+ " ON a." + COLUMN_PERSON_ID + " = b." + "_id"
				+ " WHERE b." + "pid" + " = ?"
				+ " ORDER BY " + COLUMN_SORT_KEY + " ASC, " + COLUMN_MODIFIED
				+ " DESC";

		Cursor c = db.rawQuery(sql, args);
		try {
			return populateItem(c, personId);
		} finally {
			c.close();
		}
	}

	@Override
	public boolean expire(String inKey) {
		String where;
		String[] whereArgs;

		where =    COLUMN_PERSON_ID 
				+ " = (SELECT " + "_id" + " FROM " + "person_vital" + " WHERE " + "pid" + " = ?" + ")";
		whereArgs = new String[1];
		whereArgs[0] = inKey;
		
		return expireHelper(where,whereArgs);
	}

	@Override
	public void remove(String personId) {
		String where;
		String[] whereArgs;
		SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
		
		where =    COLUMN_PERSON_ID 
				+ " = (SELECT " + "_id" + " FROM " + "person_vital" + " WHERE " + "pid" + " = ?" + ")";
		whereArgs = new String[1];
		whereArgs[0] = personId;
		
		// Description rows are left in place; deleteOrphanedRows clears them later.
		db.delete(TABLE, where, whereArgs);
	}
	
	/**
	 * Static and takes the open db, so SourceDescriptionDiskCache.remove can call it inside its
	 * own transaction.
	 */
	public static void deleteBySrcDescId(SQLiteDatabase db, String descId) {
		String where;
		String[] whereArgs;
		
		where = COLUMN_DESCRIPTION 
				+ " = ?";
		whereArgs = new String[1];
		whereArgs[0] = descId;
		
		db.delete(TABLE, where, whereArgs);
	}
	
	public void deleteByPidAndSrcDescId(String pid, String descId) {
		String where;
		String[] whereArgs;
		SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
		
		whereArgs = new String[1];
		whereArgs[0] = descId;

		db.beginTransactionNonExclusive();
		try {
			// Delete from the SourceDescription cache. It requires only the description Id
			db.delete(SourceDescriptionDiskCache.TABLE, " EXISTS " + "(SELECT "
					+ SourcesDiskCache.COLUMN_DESCRIPTION + " FROM "
					+ SourcesDiskCache.TABLE + " WHERE "
					+ SourcesDiskCache.COLUMN_DESCRIPTION + " = ? "
					+ " AND " + SourcesDiskCache.COLUMN_DESCRIPTION + " = " + SourceDescriptionDiskCache.TABLE + "." + SourceDescriptionDiskCache.COLUMN_SOURCE_DESCRIPTION_ID + ")", whereArgs);

			// Delete from SourceReference table
			where =    COLUMN_PERSON_ID 
					+ " = (SELECT " + "_id" + " FROM " + "person_vital" + " WHERE " + "pid" + " = ?" + ")" 
					+ " AND " + COLUMN_DESCRIPTION + " = ?";
			// A new array is needed because this delete binds two parameters, pid and descId.
			whereArgs = new String[2];

			whereArgs[0] = pid;
			whereArgs[1] = descId;
			
			db.delete(TABLE, where, whereArgs);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public String getSourceRefId(String pid, String descId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        String query;
        String sourceReferenceId;

		// Returns the source_id of the first matching row, or null when there is none.
		query = COLUMN_PERSON_ID + " = " +
				"(SELECT " + "_id" + " FROM " + "person_vital" +
				" WHERE " + "pid" + " = ?)" +
				" AND " + COLUMN_DESCRIPTION + " = ?";

		try(Cursor c = db.query(TABLE, new String[] {COLUMN_SOURCE_ID}, query, new String[] {pid, descId}, null, null, null)) {

			if (!c.moveToFirst()) {
				return null;
			}

			sourceReferenceId = c.getString(0);
		}

		return sourceReferenceId;
	}

	//
	// Private Methods
	//

	// Extracts all data from the cursor and creates a Sources object.
	private Sources populateItem(Cursor c, String pid) {
		// An empty cursor means nothing is cached and gives null. This differs from the
		// placeholder case below, which gives a blank Sources.
		if(!c.moveToFirst()) {
            return null;
        }

		Sources result = Sources.createBlankSources(pid);
        ArrayList<SourceDescription> sourceDescriptions = result.getSourceDescriptions();
        ArrayList<SourceReference> sourceReferences = result.getSourceReferences();


		// Fetch time and TTL come from the first row. All rows written by one insertRow share the
		// same values.
		result.setFetchTime(new Date(c.getLong(c.getColumnIndex("fetched_date"))));
		result.setStaleTimeLengthInSeconds(c.getLong(c.getColumnIndex("ttl_seconds")));

		// A single row with a null or empty description is the marker written by saveEmptyList.
		if (c.getCount() ==1 && StringUtils.isEmpty(c.getString(c.getColumnIndex(COLUMN_DESCRIPTION)))) {
			//This single record is just a placeholder
			return result;
		}

		SourceReference tmpSourceReference;
		Attribution tmpAttribution;

		do {
			tmpSourceReference = new SourceReference();
			tmpSourceReference.setId(c.getLong(c.getColumnIndex("_id")));
			tmpSourceReference.setSourceId(c.getString(c.getColumnIndex(COLUMN_SOURCE_ID)));
			tmpSourceReference.setDescription(c.getString(c.getColumnIndex(COLUMN_DESCRIPTION)));
			tmpSourceReference.setSortKey(c.getInt(c.getColumnIndex(COLUMN_SORT_KEY)));

			tmpAttribution = new Attribution();

			tmpAttribution.setAttributionId(c.getString(c.getColumnIndex(COLUMN_ATTRIBUTION_ID)));
			tmpAttribution.setChangeMessage(c.getString(c.getColumnIndex(COLUMN_CHANGE_MESSAGE)));
			tmpAttribution.setContributorResourceId(c.getString(c.getColumnIndex(COLUMN_CONTRIBUTOR_RESOURCE_ID)));
			tmpAttribution.setModified(c.getString(c.getColumnIndex(COLUMN_MODIFIED)));
			tmpSourceReference.setAttribution(tmpAttribution);

			sourceReferences.add(tmpSourceReference);
		} while (c.moveToNext());

        SourceDescriptionDiskCache sourceDescriptionDiskCache = SourceDescriptionDiskCache.getInstance(mContext);

        // Query the Tag and Conclusion tables. and add to each source reference
		SourceTagDao sourceTagDao = SourceTagDao.Companion.getInstance();
        SourceConclusionDao sourceConclusionDao = SourceConclusionDao.Companion.getInstance();

        for(SourceReference sourceReference : sourceReferences) {
            sourceReference.setSourceTags(sourceTagDao.getTags(mContext, sourceReference.getId()));

            sourceReference.setAffectedConclusionIds(sourceConclusionDao.getConclusionIds(mContext, sourceReference.getId()));

            // sourceDescriptions runs parallel to sourceReferences by index. An entry is null when
            // the description is not cached or its read fails.
            SourceDescription sourceDescription = sourceDescriptionDiskCache.get(sourceReference.getDescription());
            sourceDescriptions.add(sourceDescription);
        }

		return result;
	}

	/**
	 * Save the sources to disk, then re-query them.
	 */
	@Override
	protected Sources insertRow(String inKey, Sources sources) {

        ArrayList<SourceReference> sourceReferences = sources.getSourceReferences();
        SourceDescriptionDiskCache desDiskCache = SourceDescriptionDiskCache.getInstance(mContext);

		// For each sourceRef, make sure we know the correct FK to the
		// Person.id (PK)
		int pkey = PersonDiskCache.getInstance(mContext).getId(inKey);

		// If the person ID is negative, then a person record does not exist
		// yet, so fetch the person data and save it to disk. If the person
		// fetch fails, nothing is written.
		if (pkey < 0) {
			FSPersonClient client = FSPersonClient.getInstance(mContext);
			PersonVitals	newItem;
			newItem = client.retrievePersonVitals(inKey);
			if (newItem == null) {
                return sources;
            }
			newItem = PersonDiskCache.getInstance(mContext).insertRow(inKey,
					newItem);
			if (newItem == null) {
                return sources;
            }
			pkey = (int) newItem.getId();
			if (pkey <= 0) {
                return sources;
            }
		}

        // A null or empty list is stored as one placeholder row, so a later get returns an empty
        // Sources instead of null.
        if(sourceReferences == null || sourceReferences.size() < 1) {
            // This might be an empty list and might indicate that there are no sources associated with this
            // person.   Add a single empty record so we know the list has been fetched and is in fact empty (for a little while.)
            saveEmptyList(pkey, sources);
            return sources;
        }

		boolean ok = false;
		long tmpId;
		ContentValues values = new ContentValues();

		SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
		db.beginTransactionNonExclusive();
		try {
			deleteOldList(db, pkey);

			for (SourceReference tmpReference : sourceReferences) {
				// The same ContentValues is reused for every reference, so it is cleared before
				// each one.
				values.clear();
				values.put(COLUMN_PERSON_ID, pkey);
				values.put(COLUMN_SOURCE_ID, tmpReference.getSourceId());
				values.put(COLUMN_DESCRIPTION, tmpReference.getDescription());
				values.put(COLUMN_SORT_KEY, tmpReference.getSortKey());

				// Each reference must have a non-null attribution.
				values.put(COLUMN_MODIFIED, tmpReference.getAttribution().getModified());
				values.put(COLUMN_CONTRIBUTOR_RESOURCE_ID, tmpReference.getAttribution().getContributorResourceId());
				values.put(COLUMN_CHANGE_MESSAGE, tmpReference.getAttribution().getChangeMessage());
				values.put(COLUMN_ATTRIBUTION_ID, tmpReference.getAttribution().getAttributionId());

				values.put("fetched_date", sources.getLastFetchDate().getTime());
				values.put("ttl_seconds", sources.getStaleSeconds());
				values.put("lru_access_date", new Date().getTime());

				tmpId = db.insert(SourcesDiskCache.TABLE, null, values);
				// Sets the DB ID for this SourceReference (and indicates success or failure.)
				tmpReference.setId(tmpId);

				// One failed insert leaves ok false, so the whole transaction rolls back.
				if (tmpId < 0) {
					ok = false;
					break;	// Something is broken - get out now
				}
				ok = true;

				// save the Tag and Conclusion ID's into their own tables
				if(tmpReference.getSourceTags() != null && tmpReference.getSourceTags().size() > 0) {
					// Tag and conclusion insert results are not checked.
					SourceTagDao sourceTagDao = SourceTagDao.Companion.getInstance();
					for(SourceTag sourceTag : tmpReference.getSourceTags()) {
						sourceTag.setSourceReferenceId(tmpReference.getId());
						sourceTagDao.insertRow(db, sourceTag);
					}
				}

				if(tmpReference.getAffectedConclusionIds() != null && tmpReference.getAffectedConclusionIds().size() > 0) {
					SourceConclusionDao sourceConclusionDao = SourceConclusionDao.Companion.getInstance();
					for(SourceConclusion sourceConclusion : tmpReference.getAffectedConclusionIds()) {
						sourceConclusion.setSourceReferenceId(tmpReference.getId());
						sourceConclusionDao.insertRow(db, sourceConclusion);
					}
				}
			}

			ArrayList<SourceDescription> descriptions = sources.getSourceDescriptions();
			if (descriptions != null && descriptions.size() > 0) {
				for (SourceDescription description : descriptions) {
					// give each description a fresh fetch time and TTL
                    description.setFetchTime(new Date());
                    description.setStaleTimeLengthInSeconds(604800); // 7 days in seconds.
					desDiskCache.put(description.getDescriptionId(), description);
				}
			}

			// This runs only after the new references exist. Otherwise the descriptions of this
			// person, whose old rows were just deleted, would look unreferenced.
			if (ok) {
				//new rows are inserted OK into DB, so delete any dangling
				// descriptions
				desDiskCache.deleteOrphanedRows();

				db.setTransactionSuccessful();
			}
		} finally {
			db.endTransaction();
		}

		// Re-reads from disk, so the caller gets what was stored, or the earlier cached data if
		// this write rolled back.
		return get(inKey);
	}

	/**
	 * The placeholder holds only the person id and the timing columns; its description is left
	 * unset.
	 */
	private void saveEmptyList(int newPkey, Sources blankSources) {
		ContentValues values = new ContentValues();
		SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
		values.put(COLUMN_PERSON_ID, newPkey);
		values.put("fetched_date", blankSources.getLastFetchDate().getTime());
        values.put("ttl_seconds", blankSources.getStaleSeconds());
		values.put("lru_access_date", new Date().getTime());
		db.beginTransactionNonExclusive();
		try {
			deleteOldList(db, newPkey);

			long blankId = db.insert(SourcesDiskCache.TABLE, null, values);
			// insert returns -1 on failure, and row ids start at 1.
			if (blankId > 0) {
				//new row is inserted OK into DB, so delete any dangling descriptions
				SourceDescriptionDiskCache.getInstance(mContext).deleteOrphanedRows();
				db.setTransactionSuccessful();
			}

		} finally {
			db.endTransaction();
		}
	}

	private void deleteOldList(SQLiteDatabase db, int newPkey) {
		String where;
		String[] whereArgs = new String[1];
		//delete the old list
		where = SourcesDiskCache.COLUMN_PERSON_ID + " = ?";
		whereArgs[0] = String.valueOf(newPkey);
		// The caller supplies the transaction.
		db.delete(SourcesDiskCache.TABLE, where, whereArgs);
	}

}
