/*
 * Stores signed-in user records in a local SQLite table and turns them back into FSUser objects,
 * looked up by cache key. getInstance returns a weakly held shared instance. Its constructor
 * builds a DBHelper and opens a writable database at once, so SQLiteOpenHelper runs onCreate or
 * onUpgrade right away. A new database gets the base table from createFSUserTables, which then
 * runs each ALTER step from V2 to V6 so a fresh install ends with the same columns as an upgraded
 * one. onUpgrade runs only the steps above the stored version. insert, get and delete all go
 * through the static helper that the last constructor call set.
 */
package org.welraria.mobile.security;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.welraria.mobile.utility.EncryptUtil;

class FSUserPersistence {

	/**
	 * Concatenating the Class object gives "class " followed by the fully qualified class name.
	 */
	private static final String LOG_TAG = "FS Android - " + FSUserPersistence.class;

	/**
	 * Static, so every construction replaces it; all instance methods use whichever helper was set
	 * last.
	 */
	private static DBHelper dbh = null;
	private final Context mContext;

	// weakly cached singleton
	private static WeakReference<FSUserPersistence> singleton = new WeakReference<FSUserPersistence>(null);

	public static final String TABLE_NAME = "fs_user";
	public static final String ID = "id";
	public static final String CACHE_KEY = "cache_key";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String REFRESH_TOKEN = "refresh_token";
	public static final String DEV_KEY = "dev_key";
	public static final String PID = "pid";
	public static final String CIS = "cis_id";
	public static final String UID = "uid";
	public static final String SANDBOX = "sandbox";
	public static final String TEMPLE = "temple";
	public static final String HELPER_ACCESS_PIN = "helper_access_pin";
	public static final String CAN_HELP = "can_help";
	public static final String IS_MEMBER = "is_member";
	public static final String GENDER = "gender";

	/**
	 * Used as the projection in get; values are read by getColumnIndex, so the order here does not
	 * matter.
	 */
	private final String[] allColumns = { ID, CACHE_KEY, USERNAME, PASSWORD, REFRESH_TOKEN, DEV_KEY, PID, CIS, UID, SANDBOX, TEMPLE, HELPER_ACCESS_PIN, CAN_HELP, IS_MEMBER, GENDER };

	private FSUserPersistence(Context context) throws SQLiteException {
		// The application context is kept so that the instance and its helper do not hold on to an
		// Activity.
		mContext = context.getApplicationContext();
		FSUserPersistence.dbh = new DBHelper();
		// Opening now makes schema creation or upgrade happen inside getInstance rather than on
		// the first query.
		FSUserPersistence.dbh.getWritableDatabase();
	}

	/**
	 * Synchronized so that two threads that both find the reference empty cannot each build an
	 * instance.
	 */
	public synchronized static FSUserPersistence getInstance(Context context) throws SQLiteException {
		FSUserPersistence instance = singleton.get();
		if (instance != null) {
			return instance;
		}

		instance = new FSUserPersistence(context);
		singleton = new WeakReference<FSUserPersistence>(instance);
		return instance;
	}

	private void createFSUserTables(SQLiteDatabase db) {
		try {
			StringBuilder createFSUserTable = new StringBuilder()
					.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" ( ")
					.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
					.append(CACHE_KEY).append(" TEXT NOT NULL, ")
					.append(USERNAME).append(" TEXT NOT NULL, ")
					.append(PASSWORD).append(" TEXT, ")
					.append(PID).append(" TEXT, ")
					.append(CIS).append(" TEXT, ")
					.append(UID).append(" TEXT, ")
					.append(TEMPLE).append(" BOOLEAN, ")
					.append(SANDBOX).append(" INTEGER ")
					.append(");");

			// IF NOT EXISTS lets this run against a file that already has the table without
			// failing.
			db.execSQL(createFSUserTable.toString());

			// The steps run in order; on a freshly created table V3's copy from temple touches no
			// rows.
			upgradeFSUserTablesV2(db);
			upgradeFSUserTablesV3(db);
			upgradeFSUserTablesV4(db);
			upgradeFSUserTablesV5(db);
			upgradeFSUserTablesV6(db);

			Log.d(LOG_TAG, "DATABASE: Successfully created table " + TABLE_NAME);
		} catch (Exception e) {
			// Errors are logged and swallowed, so onCreate returns normally and no exception
			// reaches getInstance.
			Log.e(LOG_TAG, "Unable to create " + TABLE_NAME + ": " + e.getMessage());
		}
	}

	private void upgradeFSUserTablesV2(SQLiteDatabase db) {
		try {
			// ADD COLUMN throws if the column already exists; ignoring that lets the step run
			// twice without harm.
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + HELPER_ACCESS_PIN + " TEXT");
		} catch (Exception e) {
			// ignored
		}
	}

	private void upgradeFSUserTablesV3(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + CAN_HELP + " BOOLEAN");
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + IS_MEMBER + " BOOLEAN");
			// Seeds both new flags from temple for existing rows; if either ALTER above throws,
			// this update is skipped.
			db.execSQL("UPDATE " + TABLE_NAME + " SET " + IS_MEMBER + " = " + TEMPLE + ", " + CAN_HELP + " = " + TEMPLE);
		} catch (Exception e) {
			// ignored
		}
	}

	private void upgradeFSUserTablesV4(SQLiteDatabase db) {
		try {
			// Existing rows get 'UNKNOWN' through the column default.
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + GENDER + " TEXT DEFAULT 'UNKNOWN'");
		} catch (Exception e) {
			// ignored
		}	
	}

	private void upgradeFSUserTablesV5(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + REFRESH_TOKEN + " TEXT");
		} catch (Exception e) {
			// Unlike V2 to V4, a failure here is logged.
			Log.e(LOG_TAG, "Exception " + e.getMessage());
		}
	}

	private void upgradeFSUserTablesV6(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + DEV_KEY + " TEXT");
		} catch (Exception e) {
			Log.e(LOG_TAG, "Exception " + e.getMessage());
		}
	}


	private ContentValues convertFSUserToContentValues(final FSUser fsUser) {
		ContentValues values = new ContentValues();
		values.put(CACHE_KEY, fsUser.getKey());
		String username = fsUser.getUsername();
		// The username column is NOT NULL, so a null name is stored as "" to keep the insert from
		// failing.
		if (username == null) {
			username = "";
		}

		values.put(USERNAME, username);
		values.put(REFRESH_TOKEN, fsUser.getRefreshToken());
		values.put(DEV_KEY, fsUser.getDevKey());
		values.put(PID, fsUser.getPid());
		values.put(CIS, fsUser.getAuthenticatedUserCisId());
		values.put(UID, fsUser.getUid());
		values.put(SANDBOX, fsUser.getServerType());
		// Boolean values are stored by SQLite as 1 or 0, which get reads back with getInt(...) !=
		// 0.
		values.put(TEMPLE, fsUser.isTemple());
		values.put(HELPER_ACCESS_PIN, fsUser.getHelperAccessPin());
		values.put(CAN_HELP, fsUser.canHelp());
		values.put(IS_MEMBER, fsUser.isMember());
		values.put(GENDER, fsUser.getGender());

		return values;
	}

	public FSUser get(final String cacheKey) {
		SQLiteDatabase db = dbh.getReadableDatabase();

		String constrain = CACHE_KEY + " = ?";
		// The limit "1" returns at most one row even if several share the key; String.valueOf
		// turns a null key into the text "null".
		Cursor cursor = db.query(TABLE_NAME, allColumns, constrain, new String[] { String.valueOf(cacheKey) }, null, null, null, "1");

		try {
			if (cursor.moveToFirst()) {
				FSUser fsUser = new FSUser(mContext);

				// Convert Cursor to FSUser
				fsUser.setKey(cursor.getString(cursor.getColumnIndex(CACHE_KEY)));
				fsUser.setUsername(cursor.getString(cursor.getColumnIndex(USERNAME)));
				// The stored password text is passed through EncryptUtil.decrypt before it is set
				// on the user.
				fsUser.setPassword(EncryptUtil.decrypt(cursor.getString(cursor.getColumnIndex(PASSWORD))));
				fsUser.setRefreshToken(cursor.getString(cursor.getColumnIndex(REFRESH_TOKEN)));
				fsUser.setDevKey(cursor.getString(cursor.getColumnIndex(DEV_KEY)));
				fsUser.setPid(cursor.getString(cursor.getColumnIndex(PID)));
				fsUser.setCisId(cursor.getString(cursor.getColumnIndex(CIS)));
				fsUser.setUid(cursor.getString(cursor.getColumnIndex(UID)));
				fsUser.setTemple(cursor.getInt(cursor.getColumnIndex(TEMPLE)) != 0);

				int serverType = cursor.getInt(cursor.getColumnIndex(SANDBOX));
				// unknown server types fall back to 0
				if (serverType >= FSUser.SERVER_TYPE_COUNT) {
					// For example, a stored value equal to SERVER_TYPE_COUNT or higher becomes
					// PRODUCTION; lower values pass through unchanged.
					serverType = FSUser.PRODUCTION;
				}

				fsUser.setServerType(serverType);
				fsUser.setHelperAccessPin(cursor.getString(cursor.getColumnIndex(HELPER_ACCESS_PIN)));
				fsUser.setCanHelp(cursor.getInt(cursor.getColumnIndex(CAN_HELP)) != 0);
				fsUser.setIsMember(cursor.getInt(cursor.getColumnIndex(IS_MEMBER)) != 0);
				fsUser.setGender(cursor.getString(cursor.getColumnIndex(GENDER)));

				return fsUser;
			} else {
				return null;
			}
		} finally {
			// Runs on both return paths and when a setter throws, so the cursor is always
			// released.
			cursor.close();
		}
	}

	public boolean insert(final FSUser fsUser) {
		ContentValues values = convertFSUserToContentValues(fsUser);
		SQLiteDatabase db = dbh.getWritableDatabase();
		// SQLiteDatabase.insert returns -1 on failure, otherwise the new row id.
		long result = (db != null) ? db.insert(TABLE_NAME, null, values) : 0;
		return (result != -1) ? true : false;
	}

	public boolean delete(final String cacheKey) {
		String constrain = CACHE_KEY + " = ?";
		SQLiteDatabase db = dbh.getWritableDatabase();
		int result = (db != null) ? db.delete(TABLE_NAME, constrain, new String[] { String.valueOf(cacheKey) }) : 0;
		// True when at least one row matched; with no limit, every row with that key is removed.
		return (result > 0) ? true : false;
	}

	/**
	 * Inner (non-static), so it can reach mContext and the outer create and upgrade methods.
	 */
	private class DBHelper extends SQLiteOpenHelper {

		private static final String DATABASE_NAME = "fsuser.db";
		/**
		 * Matches the last upgrade step; a new step needs a new version, a branch in onUpgrade and
		 * a call in createFSUserTables.
		 */
		private static final int DATABASE_VERSION = 6;

		DBHelper() {
			super(FSUserPersistence.this.mContext, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createFSUserTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Each step is checked on its own, so going from version 3 to 6 runs V4, V5 and V6 in
			// that order.
			if (oldVersion < 2 && newVersion >= 2) {
				upgradeFSUserTablesV2(db);
			}

			if (oldVersion < 3 && newVersion >= 3) {
				upgradeFSUserTablesV3(db);
			}

			if (oldVersion < 4 && newVersion >= 4) {
				upgradeFSUserTablesV4(db);
			}

			if (oldVersion < 5 && newVersion >= 5) {
				upgradeFSUserTablesV5(db);
			}

			if (oldVersion < 6 && newVersion >= 6) {
				upgradeFSUserTablesV6(db);
			}
		}
	}
}
