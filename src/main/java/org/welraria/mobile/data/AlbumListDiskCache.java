/*
 * Caches the user's whole album list in the album table, one row per album, with the list's timing
 * columns copied onto each row. The table holds a single list: get ignores its key and reads every
 * row ordered by name, insertRow replaces all rows in one transaction, and remove empties the
 * table. An empty list is stored as one row with only timing columns, which populateItem
 * recognises by its missing album_id. The local _id values are what AlbumItemListDiskCache stores
 * in its link rows, found through getLocalAlbumId.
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
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.domain.Album;
import org.welraria.mobile.domain.AlbumList;

public class AlbumListDiskCache extends ADiskCache<AlbumList> {
	public static final String TABLE = "album";
	public static final String COLUMN_NAME = "name";
	/**
	 * The local row id, distinct from COLUMN_ALBUM_ID, which holds the server's album id.
	 */
	public static final String COLUMN_ID = BaseColumns._ID;
	public static final String COLUMN_ALBUM_ID = "album_id";
	public static final String COLUMN_EDITABLE_BY_CALLER = "editable_by_caller";
	public static final String COLUMN_RESTRICTION_STATE = "restriction_state";
	public static final String COLUMN_CONTRIBUTOR_PATRON_ID = "contributor_patron_id";
	public static final String COLUMN_CREATION_DATE = "creation_date";
	public static final String COLUMN_THUMB_URL = "thumb_url";
	public static final String COLUMN_THUMB_SQUARE_URL = "thumb_square_url";
	public static final String COLUMN_ARTIFACT_COUNT = "artifact_count";

	private static WeakReference<AlbumListDiskCache> singleton = new WeakReference<AlbumListDiskCache>(null);

	private AlbumListDiskCache(Context context) {
		super(context);
		concreteCacheClassName = AlbumListDiskCache.class.getSimpleName();
		concreteDomainObjectClassName = AlbumList.class.getSimpleName();
		tableName = TABLE;
		initTableNames(COLUMN_ID, null);
	}

	public static synchronized AlbumListDiskCache getInstance(Context context) {
		AlbumListDiskCache instance = singleton.get();
		if (instance != null) { return instance; }
		instance = new AlbumListDiskCache(context);
		singleton = new WeakReference<>(instance);
		return instance;
	}

	@Override
	public AlbumList get(String inKey) {
		SQLiteDatabase dataBase = dbHelper.getReadableDatabase(mContext);
		// inKey is ignored because the table holds only one list.
		String query = "SELECT * FROM " + TABLE + " ORDER BY " + COLUMN_NAME + " ASC";
		Cursor cursor = dataBase.rawQuery(query, null);
		try {
			return populateItem(cursor);
		} finally {
			cursor.close();
		}
	}

	@Override
	public boolean expire(String inKey) {
		return expireHelper(null, null);
	}

	@Override
	public boolean expireCache() {
		String[] selectionArgs = {};
		return expireHelper(null, selectionArgs);
	}

	@Override
	public void remove(String inKey) {
		SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
		// Deletes every row whatever the key, since the table holds one list.
		db.delete(TABLE, null, null);
	}

	/**
	 * albumId is the server album id, matched against COLUMN_ALBUM_ID rather than the local _id.
	 */
	public void deleteByAlbumId(long albumId) {
		String[] selectionArgs = { Long.toString(albumId) };
		SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);

		db.beginTransactionNonExclusive();
		try {
			db.delete(TABLE, COLUMN_ALBUM_ID + " = ?", selectionArgs);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private AlbumList populateItem(Cursor inCursor) {
		if (!inCursor.moveToFirst()) {
			return null;
		}

		AlbumList albumItemList = new AlbumList();
		// Timing comes from the first row; insertRow gives every row of one save the same fetch
		// date and TTL.
		albumItemList.setFetchTime(new Date(inCursor.getLong(inCursor.getColumnIndex("fetched_date"))));
		albumItemList.setStaleTimeLengthInSeconds(inCursor.getLong(inCursor.getColumnIndex("ttl_seconds")));
		albumItemList.albumList = new ArrayList<Album>();

		// Handle case of an empty list being cached
		if (inCursor.getCount() == 1 && StringUtils.isEmpty(inCursor.getString(inCursor.getColumnIndex(COLUMN_ALBUM_ID)))) {
			// saveEmptyList leaves album_id null, so a lone row without one is the marker of a
			// cached empty list and yields no albums.
			return albumItemList;
		}

		// moveToFirst has already placed the cursor on the first row, so a do-while is needed to
		// keep that row.
		do {
			Album album = new Album();
			album.id = inCursor.getLong(inCursor.getColumnIndex(COLUMN_ID));
			album.albumId = inCursor.getLong(inCursor.getColumnIndex(COLUMN_ALBUM_ID));
			album.name = inCursor.getString(inCursor.getColumnIndex(COLUMN_NAME));
			// Booleans are stored as integers; any non-zero value reads as true.
			album.editableByCaller = inCursor.getInt(inCursor.getColumnIndex(COLUMN_EDITABLE_BY_CALLER)) != 0;
			album.restrictionState = inCursor.getString(inCursor.getColumnIndex(COLUMN_RESTRICTION_STATE));
			album.contributorPatronId = inCursor.getLong(inCursor.getColumnIndex(COLUMN_CONTRIBUTOR_PATRON_ID));
			// A row saved without a creation date reads back as 0 here, giving a Date at the
			// epoch.
			album.creationDatetime = new Date(inCursor.getLong(inCursor.getColumnIndex(COLUMN_CREATION_DATE)));
			album.thumbUrl = inCursor.getString(inCursor.getColumnIndex(COLUMN_THUMB_URL));
			album.thumbSquareUrl = inCursor.getString(inCursor.getColumnIndex(COLUMN_THUMB_SQUARE_URL));
			album.artifactCount = inCursor.getLong(inCursor.getColumnIndex(COLUMN_ARTIFACT_COUNT));
			albumItemList.albumList.add(album);
		} while (inCursor.moveToNext());

		return albumItemList;
	}

	@Override
	protected AlbumList insertRow(String inKey, AlbumList inValue) {
		boolean saveSuccessful = true;
		List<Album> albumList = inValue.albumList;
		if (albumList == null || albumList.size() < 1) {
			// Cache the empty result set.
			saveEmptyList(inValue);
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);

			ContentValues contentValues = new ContentValues();
			db.beginTransactionNonExclusive();
			try {
				// Clearing the table first makes each save a full replacement; a failed insert
				// below rolls the clear back with the rest.
				deleteOldList(db);
				for (Album album : albumList) {
					contentValues.clear();
					contentValues.put(COLUMN_ALBUM_ID, album.albumId);
					contentValues.put(COLUMN_NAME, album.name);
					contentValues.put(COLUMN_EDITABLE_BY_CALLER, album.editableByCaller);
					contentValues.put(COLUMN_RESTRICTION_STATE, album.restrictionState);
					contentValues.put(COLUMN_CONTRIBUTOR_PATRON_ID, album.contributorPatronId);
					// contentValues is cleared per album, so a null date leaves the column unset
					// rather than carrying over the previous album's date.
					if (album.creationDatetime != null) {
						contentValues.put(COLUMN_CREATION_DATE, album.creationDatetime.getTime());
					}
					contentValues.put(COLUMN_THUMB_URL, album.thumbUrl);
					contentValues.put(COLUMN_THUMB_SQUARE_URL, album.thumbSquareUrl);
					contentValues.put(COLUMN_ARTIFACT_COUNT, album.artifactCount);

					contentValues.put("fetched_date", inValue.getLastFetchDate().getTime());
					contentValues.put("ttl_seconds", inValue.getStaleSeconds());
					contentValues.put("lru_access_date", new Date().getTime());

					long newId = db.insert(TABLE, null, contentValues);
					// Each Album in inValue gets its new local row id, or -1 when its insert
					// failed.
					album.id = newId;
					if (newId < 0) {
						saveSuccessful = false;
						break;
					}
				}

				if (saveSuccessful) {
					db.setTransactionSuccessful();
				}
			} finally {
				db.endTransaction();
			}
		}
		return inValue;
	}

	/**
	 * Save a list with no elements in it.
	 */
	private void saveEmptyList(AlbumList albumList) {

		SQLiteDatabase writeDb = dbHelper.getWritableDatabase(mContext);

		ContentValues contentValues = new ContentValues();
		// Only timing columns are set, so every album column of the placeholder row is null; a
		// null fetch date is stored as 0.
		contentValues.put("fetched_date", albumList.getLastFetchDate() == null ? 0 : albumList.getLastFetchDate().getTime());
		contentValues.put("ttl_seconds", albumList.getStaleSeconds());
		contentValues.put("lru_access_date", new Date().getTime());

		writeDb.beginTransactionNonExclusive();
		try {
			deleteOldList(writeDb);
			long result = writeDb.insert(TABLE, null, contentValues);
			// insert returns -1 on failure; without setTransactionSuccessful the delete above is
			// rolled back too.
			if (result > 0) {
				writeDb.setTransactionSuccessful();
			}
		} finally {
			writeDb.endTransaction();
		}
	}

    private void deleteOldList(SQLiteDatabase writeDb) {
		writeDb.delete(TABLE, null, null);
	}

	long getLocalAlbumId(long albumId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
		String query = "SELECT " + COLUMN_ID + " FROM " + TABLE + " WHERE " + COLUMN_ALBUM_ID + " = ?";
		Cursor cursor;
		long result;
		String[] selectionArgs = new String[] { Long.toString(albumId) };
		cursor = db.rawQuery(query, selectionArgs);
		try {
			// -1 signals that no row has this server album id.
			if (!cursor.moveToFirst()) { return  -1; }
			result = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
		} finally {
			cursor.close();
		}

		return result;
	}
}
