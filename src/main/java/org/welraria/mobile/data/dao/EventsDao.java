package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.ram.Event;

/**
 * Persists events in ram_event. Rows carry a local "id" key and are matched against server data by
 * event_id.
 */
public class EventsDao {

	public static final String TABLE = "ram_event";

	// Column names
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_EVENT_ID = "event_id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_START_DATE = "start_date";
	public static final String COLUMN_END_DATE = "end_date";
	public static final String COLUMN_START_TIMESTAMP = "start_timestamp";
	public static final String COLUMN_END_TIMESTAMP = "end_timestamp";
	public static final String COLUMN_LATITUDE = "latitude";
	public static final String COLUMN_LONGITUDE = "longitude";
	public static final String COLUMN_RADIUS = "radius";
	public static final String COLUMN_COLOR_HEX = "color";
	public static final String COLUMN_IMAGE_URL = "image_url";
	public static final String COLUMN_INTRO_TEXT = "intro_text";
	public static final String COLUMN_OPTED_IN = "opted_in";
	public static final String COLUMN_PRECONFERENCE_START_DATE = "preconference_start_date";
	public static final String COLUMN_PRECONFERENCE_START_TIMESTAMP = "preconference_start_timestamp";
	public static final String COLUMN_IS_GLOBAL = "is_global";
	public static final String COLUMN_DONT_SHOW_AGAIN = "dont_show";
	public static final String COLUMN_FRIENDS_END_DATE = "friends_end_date";
	public static final String COLUMN_FRIENDS_END_TIMESTAMP = "friends_end_timestamp";
	public static final String COLUMN_FRIEND_COUNT = "friend_count";

	/**
	 * This order fixes the indexes read in populateItem. A new column must be appended, at index
	 * 21 and onward, and read at that same index there; reordering shifts every later read.
	 */
	private static final String[] PROJECTION = {
			COLUMN_ID,			    //0
			COLUMN_EVENT_ID,		//1
			COLUMN_NAME,		    //2
			COLUMN_START_DATE,	    //3
			COLUMN_END_DATE,	    //4
			COLUMN_START_TIMESTAMP,	//5
			COLUMN_END_TIMESTAMP,	//6
			COLUMN_LATITUDE,	    //7
			COLUMN_LONGITUDE,	    //8
			COLUMN_RADIUS,		    //9
			COLUMN_COLOR_HEX,	    //10
			COLUMN_IMAGE_URL,	    //11
			COLUMN_INTRO_TEXT,	    //12
			COLUMN_OPTED_IN,	    //13
			COLUMN_PRECONFERENCE_START_DATE,        //14
			COLUMN_PRECONFERENCE_START_TIMESTAMP,   //15
			COLUMN_IS_GLOBAL,       //16
			COLUMN_DONT_SHOW_AGAIN, //17
			COLUMN_FRIENDS_END_DATE, //18
			COLUMN_FRIENDS_END_TIMESTAMP, //19
			COLUMN_FRIEND_COUNT //20
	};

	private static final String LOG_TAG = "FS Android - " + EventsDao.class.toString();

	/**
	 * Held weakly so the instance can be collected once unused; getInstance then builds a new one.
	 */
	private static WeakReference<EventsDao> singleton = new WeakReference<EventsDao>(null);

	private final Context mContext;

	/**
	 * Gets a new instance of this Dao. Attempts to reuse a static Dao, but has a WeakReference
	 * incase the Dao is no longer needed, preventing a memory leak.
	 * @param context Application context.
	 * @return Dao for interfacing with the events.
	 */
	public static synchronized EventsDao getInstance(Context context) {

		EventsDao result = singleton.get();
		if (result!= null) {
			return result;
		}

		result = new EventsDao(context);
		singleton = new WeakReference<EventsDao>(result);
		return result;
	}

	private EventsDao(final Context context) {
		// Keeps the application context, not the caller's, so this shared instance does not hold
		// an activity alive.
		mContext = context.getApplicationContext();
	}

	/**
	 * Saves an event in the database. If the event already exists in the database, just update it.
	 * @param event The event to save.
	 * @return The database id of the saved event, -1 if the insert failed.
	 */
	public int insertRow(Event event) {
		SQLiteDatabase db = DatabaseHelper.getInstance(mContext).getWritableDatabase(mContext);
		ContentValues val = new ContentValues();
		setContentValues(val, event);

		int id = -1;

		// Existence is decided by the server event id, not by event.id.
		if ((id = getId(event.eventId)) > 0) {
			// This event already exists, so replace it.
			// Don't change this value if this event already exists
			val.remove(COLUMN_DONT_SHOW_AGAIN);
			// id keeps the existing row id from getId.
			db.update(TABLE, val, COLUMN_EVENT_ID + " = ? ", new String[]{event.eventId});
		}
		else {
			// insert returns -1 on failure, which the check below handles.
			id = (int) db.insert(TABLE, null, val);
		}

		// Zero is treated as a failure as well, so any non-positive id becomes -1 and event.id is
		// left as it was.
		if (id > 0) {
			event.id = id;
		} else {
			id = -1;
		}

		return id;
	}

	/**
	 * Gets the database id of the corresponding event in the database.
	 * @param eventId The event's id from the server.
	 * @return The database id of the stored event, or -1 if the event doesn't exist in the database.
	 */
	private int getId(String eventId) {
		SQLiteDatabase db = DatabaseHelper.getInstance(mContext).getReadableDatabase(mContext);

		// If several rows share an event_id, only the first one's id is used.
		try (Cursor dbCursor = db.query(TABLE, new String[]{COLUMN_ID}, COLUMN_EVENT_ID + " = ? ", new String[]{eventId},
				null, null, null);) {
			if (dbCursor.moveToNext()) {
				// Index 0 is the only projected column, COLUMN_ID.
				return dbCursor.getInt(0);
			} else {
				return -1;
			}
		}
	}

	/**
	 * Gets all of the events in the database ordered by their start time.
	 */
	public List<Event> getAll() {
		SQLiteDatabase db = DatabaseHelper.getInstance(mContext).getReadableDatabase(mContext);
		// Sorted ascending by start_timestamp, because SQL's default order is ascending.
		Cursor c = db.query(TABLE, PROJECTION, null, null, null, null, COLUMN_START_TIMESTAMP);
		// getCount runs the query, and its result presizes the list.
		List<Event> result = new ArrayList<Event>(c.getCount());

		try {
			while (c.moveToNext()) {
				result.add(populateItem(c));
			}
		}
		finally {
			c.close();
		}

		return result;
	}

	/**
	 * Gets a particular event by its event id.
	 */
	public Event get(String eventId) {
		SQLiteDatabase db = DatabaseHelper.getInstance(mContext).getReadableDatabase(mContext);
		try (Cursor c = db.query(TABLE, PROJECTION, COLUMN_EVENT_ID + " = ? ", new String[]{eventId}, null, null, null);) {
			if (c.moveToNext()) {
				return populateItem(c);
			}
			else {
				return null;
			}
		}
	}

	/**
	 * Removes an event from the database.
	 * @param id		The database id of the event to remove.
	 */
	public void delete(long id) {
		SQLiteDatabase db = DatabaseHelper.getInstance(mContext).getWritableDatabase(mContext);
		db.delete(TABLE, COLUMN_ID + " = ? ", new String[]{String.valueOf(id)});
	}

	public void deleteAll() {
		SQLiteDatabase db = DatabaseHelper.getInstance(mContext).getWritableDatabase(mContext);
		db.delete(TABLE, null, null);
	}

	/**
	 * value is stored exactly as given. The result is false both for an unknown event id and when
	 * no row is changed.
	 */
	public boolean updateDontShowAgain(String eventId, int value) {
		boolean success = false;
		SQLiteDatabase db = DatabaseHelper.getInstance(mContext).getWritableDatabase(mContext);
		int id;
		// The row id is used only as an existence check; the update itself matches on event_id.
		if ((id = getId(eventId)) > 0) {
			ContentValues val = new ContentValues();
			val.put(COLUMN_DONT_SHOW_AGAIN, value);

			if (db.update(TABLE, val, COLUMN_EVENT_ID + " = ? ", new String[] {eventId}) > 0) {
				success = true;
			}
		}

		return success;
	}

	/**
	 * Populates an event object based on a cursor to the row.
	 * These column names must match the PROJECTION string array order.
	 * @param c cursor to the row returned from the 'ram_event' table
	 */
	private Event populateItem(Cursor c) {
		Event result = new Event();
		result.id = c.getLong(0);
		result.eventId = c.getString(1);
		result.name = c.getString(2);
		result.startDate = c.getString(3);
		result.endDate = c.getString(4);
		result.startTimestamp = c.getLong(5);
		result.endTimestamp = c.getLong(6);
		result.geofenceCenterLatitude = c.getDouble(7);
		result.geofenceCenterLongitude = c.getDouble(8);
		result.geofenceRadius = c.getLong(9);
		result.colorHex = c.getString(10);
		result.imageUrl = c.getString(11);
		result.introText = c.getString(12);
		// Booleans are written through ContentValues as 1 or 0, and any other stored value reads
		// back as false.
		result.optedIn = (c.getInt(13) == 1);
		result.preConferenceStartDate = c.getString(14);
		result.preConferenceStartTimestamp = c.getLong(15);
		result.isGlobal = (c.getInt(16) == 1);
		// Kept as an int, not a boolean, so values other than 0 and 1 survive a round trip.
		result.dontShowAgain = c.getInt(17);
		result.friendsEndDate = c.getString(18);
		result.friendsEndTimestamp = c.getLong(19);
		result.friendCount = c.getInt(20);

		return result;
	}

	private void setContentValues(ContentValues v, Event e) {
		// Id is set automatically.
		v.put(COLUMN_EVENT_ID, e.eventId);
		v.put(COLUMN_NAME, e.name);
		v.put(COLUMN_START_DATE, e.startDate);
		v.put(COLUMN_END_DATE, e.endDate);
		v.put(COLUMN_START_TIMESTAMP, e.startTimestamp);
		v.put(COLUMN_END_TIMESTAMP, e.endTimestamp);
		v.put(COLUMN_LATITUDE, e.geofenceCenterLatitude);
		v.put(COLUMN_LONGITUDE, e.geofenceCenterLongitude);
		v.put(COLUMN_RADIUS, e.geofenceRadius);
		v.put(COLUMN_COLOR_HEX, e.colorHex);
		v.put(COLUMN_IMAGE_URL, e.imageUrl);
		v.put(COLUMN_INTRO_TEXT, e.introText);
		v.put(COLUMN_OPTED_IN, e.optedIn);
		v.put(COLUMN_PRECONFERENCE_START_DATE, e.preConferenceStartDate);
		v.put(COLUMN_PRECONFERENCE_START_TIMESTAMP, e.preConferenceStartTimestamp);
		v.put(COLUMN_IS_GLOBAL, e.isGlobal);
		// Because insertRow removes this key for existing events, dont_show is written only on the
		// first insert; afterwards it changes only through updateDontShowAgain.
		v.put(COLUMN_DONT_SHOW_AGAIN, e.dontShowAgain);
		v.put(COLUMN_FRIENDS_END_DATE, e.friendsEndDate);
		v.put(COLUMN_FRIENDS_END_TIMESTAMP, e.friendsEndTimestamp);
		v.put(COLUMN_FRIEND_COUNT, e.friendCount);
	}
}
