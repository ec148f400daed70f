/*
 * Caches a person's temple ordinances in the SQLite "ordinance" table, one row per ordinance, each
 * tied to the person's row in person_vital. insertRow finds the person's local row id, fetching
 * and caching the person's vitals through PersonDiskCache and FSPersonClient when they are
 * missing. Inside one transaction it then deletes the person's old rows and inserts baptism,
 * confirmation, initiatory, endowment, spouse sealings and parent sealings. get joins on
 * person_vital by pid, and populateItem rebuilds a PersonOrdinances from all of that person's
 * rows. Person-level fields are written into every row but read back from the first row only.
 */
package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.domain.PersonVitals;
import org.welraria.mobile.domain.temple.Ordinance;
import org.welraria.mobile.domain.temple.OrdinanceType;
import org.welraria.mobile.domain.temple.PersonOrdinances;
import org.welraria.mobile.domain.temple.SealingToParent;
import org.welraria.mobile.domain.temple.SealingToSpouse;

public class PersonTempleDiskCache extends ADiskCache<PersonOrdinances> {
	public static final String TABLE = "ordinance";
	
	/**
	 * Holds the integer _id of the person's person_vital row, not the pid string; WHERE_CLAUSE and
	 * the join in get translate between the two.
	 */
	private static final String COLUMN_PERSON_ID = "person_vital_id";
	
	private static final String COLUMN_TYPE = "type";
	private static final String COLUMN_STATUS = "status";
	private static final String COLUMN_STATUS_TEXT = "status_text";
	private static final String COLUMN_COMPLETED_DATE = "completed_date";
	private static final String COLUMN_COMPLETED_PLACE = "completed_place";
	public static final String COLUMN_OWNER = "owner";
	public static final String COLUMN_OWNER_NAME = "owner_name";
	public static final String COLUMN_RESERVED_DATE = "reserved_date";
	public static final String COLUMN_RESERVED_COMPARABLE_DATE = "reserved_comparable_date";
	public static final String COLUMN_EXPIRY_DATE = "expiry_date";
	public static final String COLUMN_EXPIRY_COMPARABLE_DATE = "expiry_comparable_date";
	private static final String COLUMN_CAN_PRINT = "can_print";
	public static final String COLUMN_ASSIGNED_TO_TEMPLE = "assigned_to_temple";
	public static final String COLUMN_REQUIRES_PERMISSION = "requires_permission";
	public static final String COLUMN_HAS_POSSIBLE_DUPLICATES = "has_possible_duplicates";
	public static final String COLUMN_BORN_IN_COVENANT = "born_in_covenant";
	public static final String COLUMN_WHY_NOT_QUALIFYING = "why_not_qualifying";
	
	/**
	 * Like the parent id columns below, this stores a person_vital _id. populateItem turns it back
	 * into a pid through PersonDiskCache.getPid.
	 */
	private static final String COLUMN_SPOUSE_ID = "spouse_id";
	private static final String COLUMN_SPOUSE_NAME = "spouse_name";
	private static final String COLUMN_SPOUSE_GENDER = "spouse_gender";
	
	private static final String COLUMN_PARENT1_ID = "parent1_id";
	private static final String COLUMN_PARENT1_NAME = "parent1_name";
	public static final String COLUMN_PARENT1_GENDER = "parent1_gender";
	private static final String COLUMN_PARENT2_ID = "parent2_id";
	private static final String COLUMN_PARENT2_NAME = "parent2_name";
	public static final String COLUMN_PARENT2_GENDER = "parent2_gender";
	
	/**
	 * These describe the person, not the ordinance, so the same values are repeated on every row
	 * for that person.
	 */
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_GENDER = "gender";
	public static final String COLUMN_LIFESPAN = "lifespan";
	
	/**
	 * The subquery resolves the pid to the local _id inside SQL, so expire and remove need only
	 * the pid as their one argument. If no person_vital row has that pid, the subquery yields NULL
	 * and no ordinance row matches.
	 */
	final static private String WHERE_CLAUSE = COLUMN_PERSON_ID + " = (SELECT _id FROM person_vital WHERE pid = ?)";
	
	/**
	 * Held weakly so the instance can be garbage collected when no caller keeps it; getInstance
	 * then builds a fresh one.
	 */
	private static WeakReference<PersonTempleDiskCache> singleton = new WeakReference<>(null);
	
	private final String LOG_TAG = "FS Android - " + PersonTempleDiskCache.class.toString();
	
	/**
	 * Sets the base class's names and table name so inherited helpers such as expireHelper work on
	 * the ordinance table.
	 */
	private PersonTempleDiskCache(Context context) {
		super(context);
		concreteCacheClassName = "PersonTempleDiskCache";
		concreteDomainObjectClassName = "PersonOrdinances";
		tableName = TABLE;
		initTableNames("_id", null);
	}
	
	/**
	 * Synchronized so two threads cannot both see a cleared reference and create separate
	 * instances. The context is only used when a new instance has to be built.
	 */
	public synchronized static PersonTempleDiskCache getInstance(Context context) {
		PersonTempleDiskCache s = singleton.get();
		if (s != null)
			return s;
		s = new PersonTempleDiskCache(context);
		singleton = new WeakReference<>(s);
		return s;
	}
	
	@Override
	public PersonOrdinances get(String pid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
		// Selects only columns of the ordinance table (a.*), so every column populateItem reads
		// must exist in that table.
		final String query = "SELECT a.* FROM " + TABLE + " a INNER JOIN person_vital b ON a." + COLUMN_PERSON_ID + " = b._id" 
				+ " WHERE b.pid = ? ;";
		Cursor c = db.rawQuery(query, new String[]{pid});
		PersonOrdinances ret = null;
		try {
			// populateItem returns null when no rows match, so get returns null for a pid with
			// nothing cached. The finally block closes the cursor even if building the object
			// throws.
			ret = populateItem(c);
		} finally {
			c.close();
		}
		return ret;
	}
	
	@Override
	public boolean expire(String pid) {
		return expireHelper(WHERE_CLAUSE, new String[]{pid});
	}
	
	@Override
	public void remove(String pid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
		// Removes every ordinance row for the person. The person_vital rows of the person, spouses
		// or parents are left in place.
		db.delete(TABLE, WHERE_CLAUSE, new String[]{pid});
	}
	
	@Override
	protected PersonOrdinances insertRow(String pid, PersonOrdinances po) {
		SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
		PersonDiskCache pdc = PersonDiskCache.getInstance(mContext);
		FSPersonClient personClient = FSPersonClient.getInstance(mContext);
		
		// page is the person's person_vital _id and stays -1 until a lookup succeeds.
		int page = -1;
		PersonVitals vitals = null;
		boolean success = true;
		ContentValues cv = new ContentValues();
		
		// A non-exclusive transaction still lets other connections read while the deletion and all
		// inserts are grouped into one unit.
		db.beginTransactionNonExclusive();
		
		try {
			page = pdc.getId(pid);
			// If the person is not cached locally, their vitals are fetched and stored, then the
			// id is read again. A null fetch result or a still-negative id sets success to false,
			// so nothing is deleted or written.
			if(page < 0){
				vitals = personClient.retrievePersonVitals(pid);
				if(vitals != null) {
					pdc.insertRow(pid, vitals);
					page = pdc.getId(pid);
				}
				if (vitals == null || page < 0) {
					success = false;
				}
			}
		
			if(success) {
				// Deleting first makes a re-cache replace the old rows instead of duplicating
				// them. Because this runs inside the transaction, a later failure brings the old
				// rows back.
				deleteOldList(db, page);
				
				//baptism
				fillCommonTableData(cv, po.getBaptism(), page, po);
				// SQLiteDatabase.insert returns -1 on error. Each of the four fixed ordinances is
				// inserted only if the one before succeeded, and baptismId is reused to hold each
				// result.
				long baptismId = db.insert(TABLE, null, cv);
				if(baptismId < 0) { 
					success = false;
					po.getBaptism().setId(baptismId);
				} else {
					//confirmation
					cv.clear();
					fillCommonTableData(cv, po.getConfirmation(), page, po);
					baptismId = db.insert(TABLE, null, cv);
					if(baptismId < 0) { 
						success = false;
						po.getConfirmation().setId(baptismId);
					} else {
						//initiatory
						cv.clear();
						fillCommonTableData(cv, po.getInitiatory(), page, po);
						baptismId = db.insert(TABLE, null, cv);
						if(baptismId < 0) {
							success = false;
							po.getInitiatory().setId(baptismId);
						} else {
							//endowment
							cv.clear();
							fillCommonTableData(cv, po.getEndowment(), page, po);
							baptismId = db.insert(TABLE, null, cv);
							if(baptismId < 0) {
								success = false;
								po.getEndowment().setId(baptismId);
							} else {
								//spouse sealings
								ArrayList<SealingToSpouse> sealings = po.getSealingsToSpouse();
								if(sealings != null) {
									for(SealingToSpouse sts : sealings) {
										int spouseId = pdc.getId(sts.getSpouseId());
										// A spouse missing locally is fetched unless its id is the
										// literal string "null". If the fetch returns null, the
										// sealing is still written with spouseId left negative, so
										// no spouse id column value is set.
										if(spouseId < 0 && !sts.getSpouseId().equals("null")) {
											vitals = personClient.retrievePersonVitals(sts.getSpouseId());
											if(vitals != null) {
												pdc.insertRow(sts.getSpouseId(), vitals);
												spouseId = pdc.getId(sts.getSpouseId());
												if(spouseId < 0) {
													success = false;
													// break leaves only the spouse loop. The parent
													// sealings below are still processed, but success is
													// already false, so nothing is committed.
													break;
												}
											}
										}
										
										//person id, type, status, status text, completed date, completed place, reserved date, reserved comparable date, expiry date
										//, expiry comparable date, can print, assigned to temple, fetch date, ttl seconds, lru access, why not qualifying
										//, requires permission, has possible duplicates, name, gender, lifespan, spouse id, name, gender
										//, born in covenant, owner, owner name
										cv.clear();
										fillCommonTableData(cv, sts, page, po);
										// Only a positive local id is stored. Otherwise the column
										// is left out of the ContentValues and keeps whatever the
										// table's default is.
										if(spouseId > 0)
											cv.put(COLUMN_SPOUSE_ID, spouseId);							
										cv.put(COLUMN_SPOUSE_NAME, sts.getSpouseName());	
										cv.put(COLUMN_SPOUSE_GENDER, sts.getSpouseGender());
										long id = db.insert(TABLE, null, cv);
										if(id < 0) {
											success = false;
											sts.setId(id);
											break;
										}
									}
								}
								//parent sealings
								ArrayList<SealingToParent> parentSealings = po.getSealingsToParents();
								if(parentSealings != null) {
									for(SealingToParent stp : parentSealings) {
										//parent1 info
										int parentId = pdc.getId(stp.getParent1Id());
										// Unlike spouses and parent2, a parent1 whose vitals
										// cannot be fetched (null result) fails the whole write
										// instead of being stored without an id.
										if(parentId < 0 && !stp.getParent1Id().equals("null")) {
											vitals = personClient.retrievePersonVitals(stp.getParent1Id());
											if(vitals != null) {
												pdc.insertRow(stp.getParent1Id(), vitals);
												parentId = pdc.getId(stp.getParent1Id());
												if(parentId < 0) {
													success = false;
													break;
												}
											} else {
												success = false;
												break;
											}
										}
										// parent1's id is copied out before parentId is reused for
										// the parent2 lookup.
										int parent1Id = parentId;
										int parent2Id = -1;
										//parent2 info
										parentId = pdc.getId(stp.getParent2Id());
										if(parentId < 0 && !stp.getParent2Id().equals("null")) {
											vitals = personClient.retrievePersonVitals(stp.getParent2Id());
											if(vitals != null) {
												pdc.insertRow(stp.getParent2Id(), vitals);
												parentId = pdc.getId(stp.getParent2Id());
												if(parentId < 0) {
													success = false;
													break;
												}
											}
										}
										parent2Id = parentId;
										
										//person id, type, status, status text, completed date, completed place, reserved date, reserved comparable date, expiry date
										//, expiry comparable date, can print, assigned to temple, fetch date, ttl seconds, lru access, why not qualifying
										//, requires permission, has possible duplicates, name, gender, lifespan, parent1 id, name, gender, parent2 id, name, gender
										//, born in covenant, owner, owner name
										cv.clear();
										fillCommonTableData(cv, stp, page, po);
										if(parent1Id > 0)
											cv.put(COLUMN_PARENT1_ID, parent1Id);
										cv.put(COLUMN_PARENT1_NAME, stp.getParent1Name());
										cv.put(COLUMN_PARENT1_GENDER, stp.getParent1Gender());
										if(parent2Id > 0)
											cv.put(COLUMN_PARENT2_ID, parent2Id);
										cv.put(COLUMN_PARENT2_NAME, stp.getParent2Name());
										cv.put(COLUMN_PARENT2_GENDER, stp.getParent2Gender());
										
										long id = db.insert(TABLE, null, cv);
										if(id < 0) {
											success = false;
											stp.setId(id);
											break;
										}
									}
								}
							}
						}
					}
				}
			}
			// Commits only when every step succeeded. Otherwise endTransaction in the finally
			// block rolls back the delete and any inserts already made.
			if(success) {
				db.setTransactionSuccessful();
			}
		} finally {
			db.endTransaction();
		}
		
		return po;
	}
	
	/**
	 * Combines fields of one ordinance (ord) with person-level fields of po. That is why each row
	 * carries the person's name, fetch time and flags. lru_access_date is set to the current time
	 * on each write.
	 */
	private void fillCommonTableData(ContentValues cv, Ordinance ord, int page, PersonOrdinances po) {
		cv.put(COLUMN_PERSON_ID, page);
		cv.put(COLUMN_TYPE, ord.getType().getOrdinanceLabel());
		cv.put(COLUMN_STATUS, ord.getStatus().toString());
		cv.put(COLUMN_STATUS_TEXT, ord.getStatusText());
		cv.put(COLUMN_COMPLETED_DATE, ord.getCompletedDate());
		cv.put(COLUMN_COMPLETED_PLACE, ord.getCompletedPlace());
		cv.put(COLUMN_OWNER, ord.getOwner());
		cv.put(COLUMN_OWNER_NAME, ord.getOwnerName());
		cv.put(COLUMN_RESERVED_DATE, ord.getReservedDate());
		cv.put(COLUMN_RESERVED_COMPARABLE_DATE, ord.getComparableReservedDate());
		cv.put(COLUMN_EXPIRY_DATE, ord.getExpiryDate());
		cv.put(COLUMN_EXPIRY_COMPARABLE_DATE, ord.getComparableExpiryDate());
		cv.put(COLUMN_CAN_PRINT, ord.isCanPrint());
		cv.put(COLUMN_ASSIGNED_TO_TEMPLE, ord.isAssignedToTemple());
		// Stored as epoch milliseconds and read back with new Date(long) in populateItem.
		// ttl_seconds is read back with setStaleTimeLengthInSeconds.
		cv.put("fetched_date", po.getLastFetchDate().getTime());
		cv.put("ttl_seconds", po.getStaleSeconds());
		cv.put("lru_access_date", new Date().getTime());
		cv.put(COLUMN_WHY_NOT_QUALIFYING, ord.getWhyNotQualifying());
		cv.put(COLUMN_REQUIRES_PERMISSION, po.isRequiresPermission());
		cv.put(COLUMN_HAS_POSSIBLE_DUPLICATES, po.isHasPossibleDuplicates());
		cv.put(COLUMN_NAME, po.getName());
		cv.put(COLUMN_GENDER, po.getGender());
		cv.put(COLUMN_LIFESPAN, po.getLifeSpan());
		cv.put(COLUMN_BORN_IN_COVENANT, ord.isBornInCovenant());
	}
	
	private void deleteOldList(SQLiteDatabase db, int page) {
		// Matches person_vital_id directly against the local id passed in, not through the pid
		// subquery.
		db.delete(TABLE, COLUMN_PERSON_ID + " = ?", new String[]{String.valueOf(page)});
	}
	
	private PersonOrdinances populateItem(Cursor c) {
		// moveToFirst returning false means the cursor has no rows, so get yields null rather than
		// an empty PersonOrdinances.
		if(!c.moveToFirst())
			return null;
		
		PersonOrdinances ret = new PersonOrdinances();
		ArrayList<SealingToSpouse> spouseSealings = new ArrayList<>();
		ArrayList<SealingToParent> parentSealings = new ArrayList<>();
		
		//id, person id, type, status, status text, completed date, completed place, reserved date, reserved comparable date, expiry date
		//, expiry comparable date, can print, assigned to temple, fetch date, ttl seconds, lru access, why not qualifying
		//, requires permission, has possible duplicates, name, gender, lifespan, spouse id, name, gender
		//, born in covenant
		
		ret.setPid(PersonDiskCache.getInstance(mContext).getPid(c.getInt(c.getColumnIndex(COLUMN_PERSON_ID))));		
		ret.setFetchTime(new Date(c.getLong(c.getColumnIndex("fetched_date"))));
		ret.setStaleTimeLengthInSeconds(c.getLong(c.getColumnIndex("ttl_seconds")));
		ret.setRequiresPermission(c.getInt(c.getColumnIndex(COLUMN_REQUIRES_PERMISSION)) != 0);
		ret.setHasPossibleDuplicates(c.getInt(c.getColumnIndex(COLUMN_HAS_POSSIBLE_DUPLICATES)) != 0);
		ret.setName(c.getString(c.getColumnIndex(COLUMN_NAME)));
		ret.setGender(c.getString(c.getColumnIndex(COLUMN_GENDER)));
		ret.setLifeSpan(c.getString(c.getColumnIndex(COLUMN_LIFESPAN)));
		// A do-while is used because moveToFirst has already placed the cursor on the first row. A
		// while loop starting with moveToNext would skip that row.
		do {
			OrdinanceType ot = OrdinanceType.fromString(c.getString(c.getColumnIndex(COLUMN_TYPE)));
			if(ot == null){
				// Inside a do-while, continue jumps to the moveToNext condition, so a row with an
				// unrecognised type is skipped without ending the loop.
				continue;
			}
			switch(ot) {
			case BAPTISM:
				// For the four single ordinances, a later row of the same type replaces the one
				// set earlier. For example, two BAPTISM rows leave only the second.
				Ordinance ord = new Ordinance();
				fillCommonOrdinanceData(c, ord);
				ret.setBaptism(ord);
				break;
			case CONFIRMATION:
				ord = new Ordinance();
				fillCommonOrdinanceData(c, ord);
				ret.setConfirmation(ord);
				break;
			case INITIATORY:
				ord = new Ordinance();
				fillCommonOrdinanceData(c, ord);
				ret.setInitiatory(ord);
				break;
			case ENDOWMENT:
				ord = new Ordinance();
				fillCommonOrdinanceData(c, ord);
				ret.setEndowment(ord);
				break;
			case SEALING_SPOUSE:
				SealingToSpouse sts = new SealingToSpouse();
				fillCommonOrdinanceData(c, sts);
				// The stored person_vital _id is mapped back to a pid so callers see the same
				// identifiers insertRow was given.
				sts.setSpouseId(PersonDiskCache.getInstance(mContext).getPid(c.getInt(c.getColumnIndex(COLUMN_SPOUSE_ID))));
				sts.setSpouseName(c.getString(c.getColumnIndex(COLUMN_SPOUSE_NAME)));
				sts.setSpouseGender(c.getString(c.getColumnIndex(COLUMN_SPOUSE_GENDER)));
				spouseSealings.add(sts);
				break;
			case SEALING_PARENTS:
				SealingToParent stp = new SealingToParent();
				fillCommonOrdinanceData(c, stp);
				stp.setParent1Id(PersonDiskCache.getInstance(mContext).getPid(c.getInt(c.getColumnIndex(COLUMN_PARENT1_ID))));
				stp.setParent1Name(c.getString(c.getColumnIndex(COLUMN_PARENT1_NAME)));
				stp.setParent1Gender(c.getString(c.getColumnIndex(COLUMN_PARENT1_GENDER)));
				stp.setParent2Id(PersonDiskCache.getInstance(mContext).getPid(c.getInt(c.getColumnIndex(COLUMN_PARENT2_ID))));
				stp.setParent2Name(c.getString(c.getColumnIndex(COLUMN_PARENT2_NAME)));
				stp.setParent2Gender(c.getString(c.getColumnIndex(COLUMN_PARENT2_GENDER)));
				parentSealings.add(stp);
				break;
			default:
				break;
			}
		} while(c.moveToNext());
		
		// Both lists are set even when empty, so a PersonOrdinances returned by get has non-null
		// sealing lists.
		ret.setSealingsToParents(parentSealings);
		ret.setSealingsToSpouse(spouseSealings);
		
		return ret;
	}
	
	private void fillCommonOrdinanceData(Cursor c, Ordinance ord) {
		// BaseColumns._ID is "_id", the same key column passed to initTableNames, so the id read
		// here is the row id insertRow obtained from db.insert.
		ord.setId(c.getLong(c.getColumnIndex(BaseColumns._ID)));
		ord.setType(c.getString(c.getColumnIndex(COLUMN_TYPE)));
		ord.parseStatus(c.getString(c.getColumnIndex(COLUMN_STATUS)));
		ord.setStatusText(c.getString(c.getColumnIndex(COLUMN_STATUS_TEXT)));
		ord.setCompletedDate(c.getString(c.getColumnIndex(COLUMN_COMPLETED_DATE)));
		ord.setCompletedPlace(c.getString(c.getColumnIndex(COLUMN_COMPLETED_PLACE)));
		ord.setOwner(c.getString(c.getColumnIndex(COLUMN_OWNER)));
		ord.setOwnerName(c.getString(c.getColumnIndex(COLUMN_OWNER_NAME)));
		ord.setReservedDate(c.getString(c.getColumnIndex(COLUMN_RESERVED_DATE)));
		ord.setComparableReservedDate(c.getString(c.getColumnIndex(COLUMN_RESERVED_COMPARABLE_DATE)));
		ord.setExpiryDate(c.getString(c.getColumnIndex(COLUMN_EXPIRY_DATE)));
		ord.setComparableExpiryDate(c.getString(c.getColumnIndex(COLUMN_EXPIRY_COMPARABLE_DATE)));
		// Booleans written through ContentValues are stored by SQLite as integers, so a non-zero
		// value is read as true.
		ord.setCanPrint(c.getInt(c.getColumnIndex(COLUMN_CAN_PRINT)) != 0);
		ord.setAssignedToTemple(c.getInt(c.getColumnIndex(COLUMN_ASSIGNED_TO_TEMPLE)) != 0);
		ord.setBornInCovenant(c.getInt(c.getColumnIndex(COLUMN_BORN_IN_COVENANT)) != 0);
		ord.setWhyNotQualifying(c.getString(c.getColumnIndex(COLUMN_WHY_NOT_QUALIFYING)));
	}
}
