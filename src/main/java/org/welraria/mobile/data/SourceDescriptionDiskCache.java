/*
 * Caches source descriptions in the source_description SQLite table and attaches their source
 * facts through SourceFactDao. insertRow first deletes any row with the same description id, then
 * inserts the new row and its facts. All of these steps run in one non-exclusive transaction, so a
 * failed insert or fact write rolls back the whole transaction and the earlier row survives. get
 * looks up a row by description id, builds the object with populateItem, and then loads the facts
 * keyed by the row's local _id. SourcesDiskCache calls deleteOrphanedRows after rewriting
 * references, and remove here calls its deleteBySrcDescId so both tables drop the description
 * together.
 */
package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.SourceFactDao;
import org.welraria.mobile.domain.Attribution;
import org.welraria.mobile.domain.SourceEvent;
import org.welraria.mobile.domain.SourceFact;
import org.welraria.mobile.domain.sources.SourceDescription;

/**
 * Maintains retrieved SourceDescription data in a local disk cache.
 * table source_description
 *
 */
public class SourceDescriptionDiskCache extends ADiskCache<SourceDescription> {
	/**
	 * Concatenating the Class object appends its toString form, "class " followed by the full
	 * name; only deleteOrphanedRows logs with it.
	 */
	private final String			LOG_TAG						= "FS Android - "
																		+ SourceDescriptionDiskCache.class;

	public static final String		TABLE						= "source_description";

	/**
	 * Holds the description id that every lookup and delete here matches on, distinct from the
	 * local _id primary key; source_reference.description values are compared against this column.
	 */
	public static final String		COLUMN_SOURCE_DESCRIPTION_ID	= "source_description_id";
	public static final String		COLUMN_RESOURCE_URL			= "resource_url";
	public static final String		COLUMN_TITLE				= "title";
	public static final String		COLUMN_ABOUT				= "about";
	public static final String		COLUMN_CITATION				= "citation";
	public static final String		COLUMN_NOTE					= "note";
	public static final String		COLUMN_RESOURCE_TYPE		= "resourceType";
    public static final String      COLUMN_QUEUED_PHOTO_ID      = "queued_photo_id";

    public static final String		COLUMN_ATTRIBUTION_ID			= "attribution_id";
    public static final String		COLUMN_CONTRIBUTOR_RESOURCE_ID	= "contributor_resource_id";
    public static final String		COLUMN_MODIFIED					= "modified";
    public static final String		COLUMN_CHANGE_MESSAGE			= "change_message";

    public static final String		COLUMN_EVENT_DATE			= "event_date";
    public static final String		COLUMN_EVENT_DISPLAY_DATE	= "event_display_date";
    public static final String		COLUMN_EVENT_SORT_YEAR		= "event_sort_year";
    public static final String		COLUMN_EVENT_SORT_KEY		= "event_sort_key";

    /**
     * Written from a boolean, which SQLite stores as 1 or 0, and read back with getInt and a
     * non-zero test.
     */
    public static final String      COLUMN_EVENT_USER_CONTRIBUTED   = "event_user_contributed";

	/**
	 * Written only when hasUnfinishedAttachments returns non-null; a NULL here reads back as 0
	 * through getInt.
	 */
	public static final String		COLUMN_UNFINISHED_ATTACHMENTS	= "unfinished_attachments";

	// The static singleton instance to be returned by getInstance
	private static WeakReference<SourceDescriptionDiskCache> singleton = new WeakReference<SourceDescriptionDiskCache>(null);

	/**
	 * Gets the singleton instance of this class. This should be the one and
	 * only way to get this class instantiated.
	 *
	 * @return the singleton instance of this class.
	 */
	public static synchronized SourceDescriptionDiskCache getInstance(Context context) {
		// The weak reference lets the instance be collected once no caller holds it, after which
		// the next call builds a fresh one; synchronized stops two threads from each creating one.
		SourceDescriptionDiskCache instance = singleton.get();
		if (instance != null) {
            return instance;
        }
		instance = new SourceDescriptionDiskCache(context);
		singleton = new WeakReference<SourceDescriptionDiskCache>(instance);
		return instance;
	}

	private SourceDescriptionDiskCache(Context context) {
		super(context);
		concreteCacheClassName = "SourceDescriptionDiskCache";
		concreteDomainObjectClassName = "SourceDescription";
		tableName = SourceDescriptionDiskCache.TABLE;
        initTableNames("_id", COLUMN_SOURCE_DESCRIPTION_ID);
	}

	/**
	 * Disk Cache get. Performs local DB query to fetch SourceDescription data.
	 *
	 * @param inKey
	 *            The ID of the source description to fetch.
	 * @return a populated SourceDescription object with its source facts, or null if not found.
	 */
	@Override
	public SourceDescription get(String inKey) {
		SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        SourceDescription result;

		String sql = "SELECT * FROM " + TABLE + " WHERE "
				+ COLUMN_SOURCE_DESCRIPTION_ID + " = ?";
		String[] args = {inKey};
		// Try-with-resources closes the cursor on every path, and any exception while reading is
		// reported as null, the same result as a missing row.
		try (Cursor c = db.rawQuery(sql, args)) {
			result = populateItem(c);
		} catch (Exception e) {
			return null;
		}

		// Facts hang off the local row id, not the description id, matching the newId that
		// insertRow passes to storeSourceFacts.
		if (result != null) {
			List<SourceFact> sourceFacts = SourceFactDao.getInstance()
					.getSourceFacts(db, result.getId());
			result.setSourceFacts(sourceFacts);
		}

		return result;
	}

    @Override
    protected SourceDescription insertRow(String inKey, SourceDescription inValue) {
        // A null value writes nothing and returns null.
        if(inValue == null) {
            return null;
        }

		SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
		ContentValues values = new ContentValues();

        // Source Description values
        values.put(COLUMN_ABOUT, inValue.getAbout());
        values.put(COLUMN_CITATION, inValue.getCitation());
		values.put(COLUMN_NOTE, inValue.getNote());
        values.put(COLUMN_QUEUED_PHOTO_ID, inValue.getQueuedPhotoId());
        values.put(COLUMN_RESOURCE_URL, inValue.getUrl());
        values.put(COLUMN_SOURCE_DESCRIPTION_ID, inValue.getDescriptionId());
        values.put(COLUMN_TITLE,  inValue.getTitle());

        // Attribution fields
        values.put(COLUMN_MODIFIED, inValue.getAttribution().getModified());
        values.put(COLUMN_CONTRIBUTOR_RESOURCE_ID, inValue.getAttribution().getContributorResourceId());
        values.put(COLUMN_CHANGE_MESSAGE, inValue.getAttribution().getChangeMessage());
        values.put(COLUMN_ATTRIBUTION_ID, inValue.getAttribution().getAttributionId());
		
        values.put(COLUMN_RESOURCE_TYPE, inValue.getResourceType());
        values.put(COLUMN_EVENT_USER_CONTRIBUTED, inValue.isEventUserContributed());

        // Source Event date fields
        SourceEvent sourceEvent = inValue.getSourceEvent();
        // Without a source event, the four event columns are left out of the insert, so the new
        // row leaves them unset.
        if(sourceEvent != null) {
            values.put(COLUMN_EVENT_DATE, sourceEvent.getEventDate());
            values.put(COLUMN_EVENT_DISPLAY_DATE, sourceEvent.getDisplayDate());
            values.put(COLUMN_EVENT_SORT_YEAR, sourceEvent.getSortYear());
            values.put(COLUMN_EVENT_SORT_KEY, sourceEvent.getSortKey());
        }

        if(inValue.hasUnfinishedAttachments() != null) {
			values.put(COLUMN_UNFINISHED_ATTACHMENTS,
					inValue.hasUnfinishedAttachments() ? 1 : 0);
		}

        // Requires a non-null last fetch date, stored as epoch milliseconds; lru_access_date is
        // always the insert time.
        values.put("fetched_date", inValue.getLastFetchDate().getTime());
        values.put("ttl_seconds", inValue.getStaleSeconds());
        values.put("lru_access_date", new Date().getTime());

		long newId;
        boolean ok;
		// Nothing commits unless every step below succeeds, so on any failure endTransaction rolls
		// back the delete too and the previous row stays.
		db.beginTransactionNonExclusive();
		ok = true;
		try {
			// first delete any old data from the table.
			deleteByDescriptionId(db, inValue.getDescriptionId());

			// then proceed to add the new entry
			newId = db.insert(SourceDescriptionDiskCache.TABLE, null, values);
			// Set even on failure, so a failed insert leaves -1 as the object's id.
			inValue.setId(newId);
			if (newId < 0) {
				ok = false;
			}

			if (ok) {
				// Facts are stored under the new local id.
				ok = storeSourceFacts(db, newId, inValue.getSourceFacts());
			}
		} finally {
			if (ok) {
                db.setTransactionSuccessful();
            }
			db.endTransaction();
		}

        // Returns the same object with its id set, whether or not the transaction committed.
        return inValue;
	}

    /**
     * Deletes every row carrying this description id, so duplicates are cleared too; it runs on
     * the caller's db and inside the caller's transaction.
     */
    private void deleteByDescriptionId(SQLiteDatabase db, String descriptionId) {
		String sql;
		String[] args;

		sql = COLUMN_SOURCE_DESCRIPTION_ID + " = ?;";
		args = new String[1];

		args[0] = descriptionId;
		db.delete(TABLE, sql, args);
	}

	/**
	 * Removes the description row and every source_reference row whose description matches,
	 * committing both deletes together.
	 */
	@Override
	public void remove(String inKey) {
		SQLiteDatabase db;
		String sql;
		String[] args = {inKey};

		db = dbHelper.getWritableDatabase(mContext);
		db.beginTransactionNonExclusive();
		try {
			sql = COLUMN_SOURCE_DESCRIPTION_ID + " = ?;";
			db.delete(TABLE, sql, args);

			SourcesDiskCache.deleteBySrcDescId(db, inKey);

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

    /**
     * Reads only the first row and returns null for an empty cursor. A NULL queued_photo_id reads
     * as 0, and a SourceEvent is always attached even when all four of its columns are NULL.
     */
    private SourceDescription populateItem(Cursor c) {
		if (c == null || !c.moveToFirst()) {
            return null;
        }

        SourceDescription result = new SourceDescription();

        result.setId(c.getLong(c.getColumnIndex("_id")));
        result.setDescriptionId(c.getString(c.getColumnIndex(COLUMN_SOURCE_DESCRIPTION_ID)));
        result.setUrl(c.getString(c.getColumnIndex(COLUMN_RESOURCE_URL)));
        result.setTitle(c.getString(c.getColumnIndex(COLUMN_TITLE)));
        result.setAbout(c.getString(c.getColumnIndex(COLUMN_ABOUT)));
        result.setCitation(c.getString(c.getColumnIndex(COLUMN_CITATION)));
        result.setNote(c.getString(c.getColumnIndex(COLUMN_NOTE)));
        result.setQueuedPhotoId(c.getLong(c.getColumnIndex(COLUMN_QUEUED_PHOTO_ID)));

        Attribution tmpAttribution = new Attribution();

        tmpAttribution.setAttributionId(c.getString(c.getColumnIndex(COLUMN_ATTRIBUTION_ID)));
        tmpAttribution.setChangeMessage(c.getString(c.getColumnIndex(COLUMN_CHANGE_MESSAGE)));
        tmpAttribution.setContributorResourceId(c.getString(
                c.getColumnIndex(COLUMN_CONTRIBUTOR_RESOURCE_ID)));
        tmpAttribution.setModified(c.getString(c.getColumnIndex(COLUMN_MODIFIED)));

        result.setAttribution(tmpAttribution);

        // For example, 1 gives true and a NULL, read as 0, gives false.
        boolean eventUserContributed = c.getInt(c.getColumnIndex(COLUMN_EVENT_USER_CONTRIBUTED)) != 0;
        result.setEventUserContributed(eventUserContributed);

        SourceEvent sourceEvent = new SourceEvent();
        sourceEvent.setEventDate(c.getString(c.getColumnIndex(COLUMN_EVENT_DATE)));
        sourceEvent.setDisplayDate(c.getString(c.getColumnIndex(COLUMN_EVENT_DISPLAY_DATE)));
        sourceEvent.setSortYear(c.getString(c.getColumnIndex(COLUMN_EVENT_SORT_YEAR)));
        sourceEvent.setSortKey(c.getString(c.getColumnIndex(COLUMN_EVENT_SORT_KEY)));

        result.setSourceEvent(sourceEvent);

        result.setUnfinishedAttachments(c.getInt(c.getColumnIndex(COLUMN_UNFINISHED_ATTACHMENTS)));
        result.setResourceType(c.getString(c.getColumnIndex(COLUMN_RESOURCE_TYPE)));

        // The stored milliseconds become the fetch Date again, and ttl_seconds becomes the
        // staleness length.
        result.setFetchTime(new Date(c.getLong(c.getColumnIndex("fetched_date"))));
        result.setStaleTimeLengthInSeconds(c.getLong(c.getColumnIndex("ttl_seconds")));

        return result;

	}

    /** 
     * This cache can store the source descriptions for different people. There is no way to reference which 
     * people use this description. Removing people can orphan descriptions.  
     * The "where NOT IN" clause removes descriptions no longer referenced by any source reference.
     */
    void deleteOrphanedRows() {
    	// Deletes every description whose id appears in no source_reference.description. For
    	// example, if the references point at A and B and the table holds A, B and C, then only C
    	// is deleted.
    	String where  = COLUMN_SOURCE_DESCRIPTION_ID + " NOT IN ( SELECT DISTINCT " + SourcesDiskCache.COLUMN_DESCRIPTION + " FROM " + SourcesDiskCache.TABLE + " )";
    	SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
    	int nOrphans = db.delete(TABLE, where, null);
    	Log.d(LOG_TAG, String.format("The number of orphans killed: %d", nOrphans));
    }

	/**
	 * Inserts each fact under the given local row id and returns false at the first negative
	 * result, which makes insertRow skip the commit. After a full pass, removeOrphans drops the
	 * description's facts whose ids were not collected. With an empty list, the loop is skipped
	 * and removeOrphans is called with no ids.
	 */
	private boolean storeSourceFacts(SQLiteDatabase db, long sourceDescriptionId,
									 List<SourceFact> sourceFacts) {
		SourceFactDao sourceFactDao = SourceFactDao.getInstance();
		List<Long> idList = new ArrayList<>();
		int result;

		for (SourceFact sourceFact : sourceFacts) {
			result = sourceFactDao.insertRow(db, sourceDescriptionId, sourceFact);
			if (result < 0) {
				return false;
			}
			// The DAO returns an int id, which is widened here to match the id list.
			idList.add((long) result);
		}

		// remove any source facts not found within the current list of facts
		sourceFactDao.removeOrphans(db, sourceDescriptionId, idList);

		return true;
	}

}
