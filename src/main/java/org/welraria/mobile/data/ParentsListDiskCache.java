package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.domain.ParentsInfo;
import org.welraria.mobile.domain.ParentsList;
import org.welraria.mobile.domain.PersonVitals;

/**
 * Caches a child's parents list in parent_info, keyed by the child's pid. Each row stores
 * person_vital _id values, not pids, so the child and any parents must be in the person cache
 * first.
 */
public class ParentsListDiskCache extends ADiskCache<ParentsList> {
	/**
	 * A weak reference lets the instance be collected once no caller holds it; getInstance then
	 * builds a new one.
	 */
	private static WeakReference<ParentsListDiskCache> singleton = new WeakReference<ParentsListDiskCache>(null);
	
	public final static String TABLE = "parent_info";
	public final static String COLUMN_CHILD_ID = "child_id";
	public final static String COLUMN_PARENT1_ID = "parent1_id";
	public final static String COLUMN_PARENT2_ID = "parent2_id";
	public final static String COLUMN_RELATIONSHIP = "relationship_id";
	public final static String COLUMN_ECLIPSES = "eclipses";

	private final String LOG_TAG = "FS Android - " + ParentsListDiskCache.class.toString();//$NON-NLS-1$
	
	private ParentsListDiskCache(final Context inContext) {
		super(inContext);
		concreteCacheClassName = "ParentsListDiskCache";
		concreteDomainObjectClassName = "ParentsList";
		tableName = TABLE;
		
		initTableNames(BaseColumns._ID, null);
	}//end constructor

	

	
	/**
	 * @return a reference to the singleton for this class
	 */
	public static synchronized ParentsListDiskCache getInstance(final Context inContext) {
		ParentsListDiskCache obj = singleton.get();
		if (obj != null) {
			return obj;
		}

		// No instance was found in the cache, so create it.
		
		obj = new ParentsListDiskCache(inContext);
		singleton = new WeakReference<ParentsListDiskCache>(obj);

		return obj;
	}
	
	
	/**
	 * Returns the specified object from the cache, or null if it isn't cached.
	 */
	@Override
	public ParentsList get(String inKey) {
		ParentsList returned = null;
		
		// for parents list, the key is the child pid.
		// so we need to first figure out which record we need for the list.
		final String query = "SELECT a.* FROM parent_info a INNER JOIN person_vital b ON a.child_id = b._id WHERE b.pid = ?;";
		final SQLiteDatabase readDb = dbHelper.getReadableDatabase(mContext);
		// The key is the child's pid, resolved through person_vital. Every parent_info row for
		// that child becomes one entry of the list.
		final Cursor cursor = readDb.rawQuery(query, new String[]{inKey});
		try {
			returned = populateItem(cursor);
		} finally {
			cursor.close();
		}

		return returned;
	}

	/**
	 * locate pids of all children of the known parent
	 * and expire them from cache
	 * @param parentPid the pid of the parent
	 */
	public void expireParentListsForChildrenOfPid(String parentPid) {
		final SQLiteDatabase readDb = dbHelper.getReadableDatabase(mContext);
		
		final List<String> childPids = new ArrayList<String>();
		try {
			// Outer joins let a row match when only one of the two parent ids is set.
			final String query = "SELECT c.pid FROM parent_info info" +
			" LEFT OUTER JOIN person_vital a ON a._id = info.parent1_id" +
			" LEFT OUTER JOIN person_vital b ON b._id = info.parent2_id" +
			" LEFT OUTER JOIN person_vital c on c._id = info.child_id" +
			" WHERE a.pid = ? OR b.pid = ?;";
			final Cursor cursor = readDb.rawQuery(query, new String[]{parentPid, parentPid});
			try {
				while (cursor.moveToNext()) {
					childPids.add(cursor.getString(0));
				}
			} finally {
				cursor.close();
			}
		} catch (final Exception e) {
			// A failed query is logged, not thrown. Any child pids read before the failure are
			// still expired below.
			Log.e(LOG_TAG, "Exception while attempting to discover children of a known parent.", e);
		}
		
		for (final String childPid : childPids) {
			expire(childPid);
		}
	}
	
	@Override
	public boolean expire(String inKey) {
		return expireHelper("child_id = (SELECT _id FROM person_vital WHERE pid = ?)", new String[]{inKey});
	}


	@Override
	protected ParentsList insertRow(final String inSubjectPid, final ParentsList inList) {
		final PersonDiskCache personDiskCache = PersonDiskCache.getInstance(mContext);

		//err... need some way to know the correct child, even if there's no parents
		int childId;

		final List<ParentsInfo> parents = inList.getParents();

		// Save empty list, but set fetch date so the cloud won't keep trying.
		if (parents.size() < 1) {
			// An empty list is stored as one row with only the child id and list dates.
			// populateItem stops at such a row and returns a list with no parents.
			saveEmptyList(inSubjectPid, inList);
		}
		else {
			final SQLiteDatabase writeDb = dbHelper.getWritableDatabase(mContext);
			final ContentValues values = new ContentValues();

			boolean commit = false;
			boolean childSaved = true;
			// The delete and all inserts share one transaction. A failed save rolls back and keeps
			// the previous list.
			writeDb.beginTransactionNonExclusive();
			try {
				//get child id
				childId = personDiskCache.getId(inSubjectPid);
				// A negative id means the person is not in the person cache.
				if (childId < 0) {
					// load child first, then the parents
					personDiskCache.insertRow(inSubjectPid, parents.get(0).getChild());
					childId = personDiskCache.getId(parents.get(0).getChild().getPid());
					// Rows are still written with the negative id, but the transaction is not
					// committed, so they are discarded.
					if (childId < 0) {
						// child could not be cached; the transaction will not be committed
						childSaved = false;
					}
				}

				// delete any previous list
				deleteOldList(writeDb, childId);

				// add new values from cloud
				for (final ParentsInfo pinfo : parents) {
					// reset Content Values
					values.clear();
					values.put(COLUMN_CHILD_ID, childId);

					// parent 1?
					if (pinfo.getParent1() != null) {
						int parent1Id = personDiskCache.getId(pinfo.getParent1().getPid());
						if (parent1Id < 0) {
							personDiskCache.insertRow(inSubjectPid, pinfo.getParent1());
							parent1Id = personDiskCache.getId(pinfo.getParent1().getPid());
							// Returning here leaves commit false. The finally block ends the
							// transaction without success, so the old list's deletion is rolled
							// back too.
							if (parent1Id < 0) {
								// problem putting parents into cache
								return inList;
							}
						}
						values.put(COLUMN_PARENT1_ID, parent1Id);
					}

					// parent 2?
					if (pinfo.getParent2() != null) {
						int parent2Id = personDiskCache.getId(pinfo.getParent2().getPid());
						if (parent2Id < 0) {
							personDiskCache.insertRow(inSubjectPid, pinfo.getParent2());
							parent2Id = personDiskCache.getId(pinfo.getParent2().getPid());
							if (parent2Id < 0) {
								// problem putting parents into cache
								return inList;
							}
						}
						values.put(COLUMN_PARENT2_ID, parent2Id);
					}

					// Relationship
					values.put(COLUMN_RELATIONSHIP, pinfo.getRelationshipId());
					// Eclipses
					values.put(COLUMN_ECLIPSES, pinfo.eclipses);
					
					// list values
					values.put("fetched_date", inList.getLastFetchDate().getTime());
					// Every row carries the same list-level dates. populateItem reads them from
					// the first row only.
					values.put("ttl_seconds", inList.getStaleSeconds());
					values.put("lru_access_date", System.currentTimeMillis());

					// insert returns -1 on failure, and that value is stored in the ParentsInfo
					// unchanged.
					final long newId = writeDb.insert(TABLE, null, values);

					// Save the new database ID in the object
					pinfo.setId(newId);
				}


				commit = childSaved;
			}
			finally {
				// The nested finally ends the transaction even if setTransactionSuccessful throws.
				try {
					if (commit) {
						writeDb.setTransactionSuccessful();
					}
				} finally {
					writeDb.endTransaction();
				}
			}
		}

		return inList;
	}//end insertRow()

	private void saveEmptyList(final String inSubjectPid, final ParentsList inList) {
		int childId;
		final SQLiteDatabase writeDb = dbHelper.getWritableDatabase(mContext);
		final ContentValues values = new ContentValues();
		final PersonDiskCache personDiskCache = PersonDiskCache.getInstance(mContext);

		//check if the Person exists and insert it into the DB, if needed
		childId = personDiskCache.getId(inSubjectPid);
		if (childId<0) {
			//get the person from the cloud and put them into the db
    		final PersonVitals person = FSPersonClient.getInstance(mContext).retrievePersonVitals(inSubjectPid);
    		// Nothing is stored, so a later request will fetch the list again.
    		if (person == null) {
    			// Cannot cache null data.
    			return;
    		}
			personDiskCache.insertRow(person.getPid(), person);
			childId = personDiskCache.getId(person.getPid());
			if (childId < 0) {
				//can't cache it?
				return;
			}
    	}
		writeDb.beginTransactionNonExclusive();
		try {
			// delete any previous list
			deleteOldList(writeDb, childId);
			
			values.put(COLUMN_CHILD_ID, childId);
			// list values
			values.put("fetched_date", inList.getLastFetchDate().getTime());
			values.put("ttl_seconds", inList.getStaleSeconds());
			values.put("lru_access_date", System.currentTimeMillis());

			final long newId = writeDb.insert(TABLE, null, values);

			// When the insert fails (-1), the transaction rolls back and any previous list stays.
			if (newId >= 0) {
				// upgrade the database
				writeDb.setTransactionSuccessful();
			}
		}
		finally {
			writeDb.endTransaction();
		}
	}

	/**
	 * Removes every row for the child. Callers run this inside their own transaction so the
	 * replacement is atomic.
	 */
	private void deleteOldList(final SQLiteDatabase inDb, final int inChildId) {
		final String whereClause = COLUMN_CHILD_ID+" = ?";
		final String[] whereArgs = new String[] { String.valueOf(inChildId) };
		inDb.delete(TABLE, whereClause, whereArgs);
	}
	
	/**
	 * Populates a ParentsList from all rows of the cursor, starting at the first row.
	 * 
	 * @return a new ParentsList object with the data from the cursor, or null if the cursor is empty
	 */
	private ParentsList populateItem(final Cursor inCursor) {
		if (!inCursor.moveToFirst()) {
			return null;
		}
		
		final ParentsList resultList = new ParentsList();
		final List<ParentsInfo> resultArray = new ArrayList<ParentsInfo>();
		final PersonDiskCache personDiskCache = PersonDiskCache.getInstance(mContext);
	
		final int fetchDateCol = inCursor.getColumnIndex("fetched_date");
		final int staleCol = inCursor.getColumnIndex("ttl_seconds");
		
		// set list values from first row
		resultList.setFetchTime(new Date(inCursor.getLong(fetchDateCol)));
		// List-level fetch time and staleness come from the first row only.
		resultList.setStaleTimeLengthInSeconds(inCursor.getLong(staleCol));
		
		// Get child vitals
		final int childIdCol  = inCursor.getColumnIndex(COLUMN_CHILD_ID);
		int childId = inCursor.getInt(childIdCol);
		// The child is looked up once and shared by every ParentsInfo in the list.
		final PersonVitals child = personDiskCache.get(childId);
		
		final int parentInfoIdCol    = inCursor.getColumnIndex(BaseColumns._ID);
		final int firstParent1IdCol  = inCursor.getColumnIndex(COLUMN_PARENT1_ID);
		final int firstParent2IdCol  = inCursor.getColumnIndex(COLUMN_PARENT2_ID);
		final int firstRelationCol   = inCursor.getColumnIndex(COLUMN_RELATIONSHIP);
		final int firstEclipsesCol = inCursor.getColumnIndex(COLUMN_ECLIPSES);
		
		do {
			final ParentsInfo pinfo = new ParentsInfo();
			
			// parent id
			final long parentId = inCursor.getLong(parentInfoIdCol);
			pinfo.setId(parentId);
			
			// child data
			pinfo.setChild(child);
			
			// Get parents
			PersonVitals parent1 = null;
			// A NULL parent column reads as 0, so the checks below treat ids of 0 or less as no
			// parent.
			int parent1Id = inCursor.getInt(firstParent1IdCol);

			if (parent1Id > 0) {
				parent1 = personDiskCache.getSparseOk(parent1Id);
			}

			PersonVitals parent2 = null;
			int parent2Id = inCursor.getInt(firstParent2IdCol);
			
			if (parent2Id > 0) {
				parent2 = personDiskCache.getSparseOk(parent2Id);
			}
			
			// no parents for this child!
			if ((parent1 == null) && (parent2 == null)) {
				// A row with no resolvable parents ends the loop, and any later rows are not read.
				break;
			}

			pinfo.setParent1(parent1);
			pinfo.setParent2(parent2);
			
			// relationship
			final String relationship = inCursor.getString(firstRelationCol);
			pinfo.setRelationshipId(relationship);
			
			// eclipses
			final String eclipses = inCursor.getString(firstEclipsesCol);
			pinfo.eclipses = eclipses;
			
			resultArray.add(pinfo);
			
		} while (inCursor.moveToNext());
		
		resultList.setParents(resultArray);
		return resultList;
	}
	
	 /**
	 * Removes the person with the provided pid as a parent from all cached parent lists
	 * @param inPid pid of the parent to be removed.
	 */
	public void removeParentsByPid(final String inPid) {
		final SQLiteDatabase writeDb = dbHelper.getWritableDatabase(mContext);
		
		// get person id
		final PersonDiskCache personDiskCache = PersonDiskCache.getInstance(mContext);
		int personId = personDiskCache.getId(inPid);
		if (personId >= 0) {
			String value = String.valueOf(personId);
			//first we need to delete any entries where this person is the only parent.
			String whereClause = "(" + COLUMN_PARENT1_ID + " = ? AND " + COLUMN_PARENT2_ID + " IS NULL) OR (" + 
					COLUMN_PARENT2_ID + " = ? AND " + COLUMN_PARENT1_ID + " IS NULL)";		
			// Rows where this person is the only parent are deleted first. Nulling them instead
			// would leave parentless rows that stop populateItem early.
			writeDb.delete(TABLE, whereClause, new String[] {value, value});
			
			//now we just null parent1 where it matches, and null parent2 where it matches
			ContentValues values = new ContentValues();
			// The String cast picks a put overload, because a bare null would be ambiguous.
			values.put(COLUMN_PARENT1_ID, (String) null);
			writeDb.update(TABLE, values, COLUMN_PARENT1_ID + " = ?", new String[] {value});
			values.clear();
			values.put(COLUMN_PARENT2_ID, (String) null);
			writeDb.update(TABLE, values, COLUMN_PARENT2_ID + " = ?", new String[] {value});
		}
	}
	

}//end class
