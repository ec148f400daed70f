package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.Memory;

/**
 * Stores audio memories; the shared memory columns come from MemoryDao, and this class adds only
 * the duration.
 */
public class AudioInfoDao extends MemoryDao {
	private static final String LOG_TAG = "FS Android - " + AudioInfoDao.class.toString();
	/**
	 * Held weakly so the instance can be collected once unused; getInstance then builds a new one.
	 */
	private static WeakReference<AudioInfoDao> singleton = new WeakReference<AudioInfoDao>(null);

	private static final String COLUMN_DURATION = "duration";

	public static final String TABLE = "audio_info";

	private AudioInfoDao(Context context) {
		super(context);
	}

	/**
	 * Gets a new instance of this Dao. Attempts to reuse a static Dao, but has a WeakReference
	 * incase the Dao is no longer needed, preventing a memory leak.
	 * @param context Application context.
	 * @return Dao for interfacing with the data.
	 */
	public static synchronized AudioInfoDao getInstance(Context context) {

		AudioInfoDao result = singleton.get();
		if (result!= null) {
			return result;
		}

		result = new AudioInfoDao(context);
		singleton = new WeakReference<AudioInfoDao>(result);
		return result;
	}

	/**
	 * Persist the specified AudioInfo into the database.
	 * @param ai AudioInfo object to save.
	 * @return Primary key of this AudioInfo object in the database.
	 */
	public int insertRow(AudioInfo ai) {
		SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);

		ContentValues val = new ContentValues();
		setContentValues(val, ai);
		val.put(COLUMN_DURATION, ai.getDuration());

		int id;
		// When getId returns a positive row id for this memory id, that row is updated in place
		// and keeps its primary key; otherwise a new row is written.
		if ( (id = getId(ai.getMemoryId())) > 0) {
			db.update(TABLE, val, "_id = ?", new String[]{String.valueOf(id)});
		}
		else {
			// replace returns the new row id, or -1 on error; the value is narrowed to int.
			id = (int) db.replace(TABLE, null, val);
		}

		// Only a negative id reaches this branch, and ai keeps its old id in that case.
		if (id < 0) {
			Log.e(LOG_TAG, "Failure: Persisting of AudioInfo was not successful. Did not produce a valid index.");
			id = -1;
		}
		else {
			Log.v(LOG_TAG, "Inserted AudioInfo with id " + id);
			ai.setId(id);
		}

		return id;

	}

	/**
	 * Gets the AudioInfo object with the specified primary key.
	 * @param primaryKey Primary key for the AudioInfo.
	 * @return An AudioInfo object for the specified primary key, or null if no AudioInfo object was found.
	 */
	@Override
	public AudioInfo get(long primaryKey) {
		SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);
		Cursor c = db.query(TABLE, null, "_id = ?", new String []{String.valueOf(primaryKey)}, null, null, null);

		try {
			if (c.moveToFirst()) {
				AudioInfo ai = new AudioInfo();
				populateItem(c, ai);
				return ai;
			}
		}
		finally {
			c.close();
		}

		return null;
	}

	/**
	 * Gets the AudioInfo object with the specified memory id.
	 * This is not the primary key of an AudioInfo object in the database, it is the id from the server.
	 * @param id Memory id for the desired AudioInfo object.
	 * @return An AudioInfo object for the specified id, or null if no AudioInfo object was found.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends Memory> T getByMemoryId(Class<T> cls, long id) {
		SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);
		Cursor c = db.query(TABLE, null, "memory_id = ?", new String []{String.valueOf(id)}, null, null, null);

		try {
			if (c.moveToFirst()) {
				AudioInfo ai = new AudioInfo();
				populateItem(c, ai);

				// cls.cast throws ClassCastException when cls is not AudioInfo or one of its
				// supertypes.
				return cls.cast(ai);
			}
		}
		finally {
			c.close();
		}

		return null;
	}

	/**
	 * Populates the given AudioInfo object with data from the specified Cursor object at its
	 * current position.
	 * @param c Cursor in the middle of retrieving data from the AudioInfo table.
	 * @param ai AudioInfo object to store the retrieved data.
	 */
	private void populateItem(Cursor c, AudioInfo ai){
		// A null cursor or item is ignored and ai is left unchanged.
		if (c != null && ai != null) {
			super.populateItem(c, ai);
			// Duration is stored and read back as a string.
			ai.setDuration(c.getString(c.getColumnIndex(COLUMN_DURATION)));
		}
	}

	/**
	 * Updates the AudioInfo that matches the given primary key to have the given duration.
	 * @param ai The AudioInfo object to update in the database with its duration.
	 * @return True if the AudioInfo was updated.
	 */
	public boolean updateDuration(AudioInfo ai) {
		SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_DURATION, ai.getDuration());

		// Matches on ai.getId(), so ai must already have been inserted or loaded; an unknown id
		// affects no rows and gives false.
		int affected = db.update(TABLE, cv, "_id = ?", new String[]{String.valueOf(ai.getId())});
		if (affected > 0) {
			return true;
		}

		return false;
	}

	@Override
	protected String getTableName() {
		return TABLE;
	}
}
