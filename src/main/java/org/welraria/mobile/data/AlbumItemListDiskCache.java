/*
 * Stores an album's ordered item list in SQLite and rebuilds it on read. Each item goes into its
 * own per-type table through a DAO, and the album_item table holds one link row per item with the
 * local album row id, the id column for that item's type, a sort key and timing columns. Reads
 * take the timing from any link row of the album, run one join per type, then sort the merged
 * results by sort key to restore the saved order. Writes replace the album's link rows in one
 * transaction, and an empty list is kept as one link row with no item id so it still counts as
 * cached.
 */
package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.AssociatedArtifactDao;
import org.welraria.mobile.data.dao.AudioInfoDao;
import org.welraria.mobile.data.dao.MemoryDao;
import org.welraria.mobile.data.dao.PdfInfoDao;
import org.welraria.mobile.data.dao.PhotoInfoDao;
import org.welraria.mobile.data.dao.StoryInfoDao;
import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.domain.AlbumItemList;
import org.welraria.mobile.domain.ArtifactList;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PdfInfo;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.StoryInfo;

@SuppressWarnings("WeakerAccess")
public class AlbumItemListDiskCache extends ADiskCache<AlbumItemList> {
	public static final String TABLE = "album_item";
	public static final String COLUMN_ALBUM_ID = "album_id";
	/**
	 * Each link row sets at most one of these four id columns, chosen by the item's type, because
	 * params is cleared before every item.
	 */
	public static final String COLUMN_PHOTO_INFO_ID = "photo_info_id";
	public static final String COLUMN_AUDIO_INFO_ID = "audio_info_id";
	public static final String COLUMN_STORY_INFO_ID = "story_info_id";
	public static final String COLUMN_PDF_INFO_ID = "pdf_info_id";
	/**
	 * The 1-based position of the item in the saved list; get sorts on it because the per-type
	 * queries return items grouped by type.
	 */
	public static final String COLUMN_SORT_KEY = "sort_key";
	private static WeakReference<AlbumItemListDiskCache> singleton = new WeakReference<AlbumItemListDiskCache>(null);

	private final PhotoInfoDao photoInfoDao;
	private final PdfInfoDao pdfInfoDao;
	private final AudioInfoDao audioInfoDao;
	private final StoryInfoDao storyInfoDao;

	public static synchronized AlbumItemListDiskCache getInstance(Context inContext) {
        AlbumItemListDiskCache instance = singleton.get();
        if (instance == null) {
            instance = new AlbumItemListDiskCache(inContext);
            singleton = new WeakReference<AlbumItemListDiskCache>(instance);
        }
        return instance;
    }

	private AlbumItemListDiskCache(Context inContext) {
		super(inContext);
		concreteCacheClassName = AlbumItemListDiskCache.class.getSimpleName();
		concreteDomainObjectClassName = AlbumItemList.class.getSimpleName();
		tableName = TABLE;

		pdfInfoDao = PdfInfoDao.getInstance(inContext);
		photoInfoDao = PhotoInfoDao.getInstance(inContext);
		storyInfoDao = StoryInfoDao.getInstance(inContext);
		audioInfoDao = AudioInfoDao.getInstance(inContext);

		initTableNames(COLUMN_ALBUM_ID, null);
	}

	@Override
	protected AlbumItemList insertRow(String inKey, AlbumItemList inValue) {
		List<Memory> artifactList = inValue.memoryList;
		// Link rows store the local album row _id rather than the server id; getLocalAlbumId
		// returns -1 when the album has no row in AlbumListDiskCache.
		long albumId = AlbumListDiskCache.getInstance(mContext).getLocalAlbumId(inValue.albumId);
		boolean saveSuccessful = (artifactList != null && artifactList.size() >= 1);

		if (saveSuccessful) {
			SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
			ContentValues params = new ContentValues();
			db.beginTransaction();
			try {
			// Deleting the album's previous link rows inside the same transaction makes the save a
			// replacement; rows already in the per-type tables are not touched here.
			int result = deleteOldList(db, albumId);
			int sortKey = 1;
			for (Memory artifact : inValue.memoryList) {
				params.clear();
				params.put(COLUMN_ALBUM_ID, albumId);

				// Any Memory of another type still gets a link row, but with no item id, so the
				// typed joins in get never return it.
				if (artifact instanceof PhotoInfo) {
					long inserted = photoInfoDao.insertRow((PhotoInfo)artifact);
					params.put(COLUMN_PHOTO_INFO_ID, inserted);
				} else if (artifact instanceof AudioInfo) {
					long inserted = audioInfoDao.insertRow((AudioInfo)artifact);
					params.put(COLUMN_AUDIO_INFO_ID, inserted);
				} else if (artifact instanceof StoryInfo) {
					long inserted = storyInfoDao.insertRow((StoryInfo)artifact);
					params.put(COLUMN_STORY_INFO_ID, inserted);
				} else if (artifact instanceof PdfInfo) {
					long inserted = pdfInfoDao.insertRow((PdfInfo)artifact);
					params.put(COLUMN_PDF_INFO_ID, inserted);
				}
				// Example: items photo, story, photo get sort keys 1, 2 and 3.
				params.put(COLUMN_SORT_KEY, sortKey++);
				// getLastFetchDate must not be null here; saveEmptyList, by contrast, stores 0 for
				// a null date.
				params.put("fetched_date", inValue.getLastFetchDate().getTime());
				params.put("ttl_seconds", inValue.getStaleSeconds());
				params.put("lru_access_date", new Date().getTime());

				// A negative result means the insert failed; the loop stops and, since result
				// stays negative, the transaction ends unmarked and the delete and earlier inserts
				// on db are rolled back.
				result = (int)db.insert(TABLE, null, params);
				if (result < 0) {
					break;
				}
			}
			if (result >= 0) { db.setTransactionSuccessful(); }
			} finally {
				db.endTransaction();
			}
		} else {
			// Cache the empty result set.
			saveEmptyList(inValue, albumId);
		}

		return inValue;
	}

	@Override
	public AlbumItemList get(String inKey) {
		AlbumItemList list = new AlbumItemList();

		Cursor mainCursor;
		// inKey is the server album id, mapped through the album table to the local id held in
		// album_item; LIMIT 1 is enough because every link row of one save has the same timing.
		String computedQuery = String.format("SELECT i.* FROM %s i JOIN %s a ON i.%s = a.%s WHERE a.%s = ? LIMIT 1",
				TABLE, AlbumListDiskCache.TABLE, COLUMN_ALBUM_ID, BaseColumns._ID, AlbumListDiskCache.COLUMN_ALBUM_ID);
		String[] selectionArgs = new String[]{inKey};
		SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);
		mainCursor = db.rawQuery(computedQuery, selectionArgs);
		try {
			// No link row means the album was never cached, so null is returned; a cached empty
			// list still has its placeholder row and passes this check.
			if (!mainCursor.moveToFirst()) { return null; }
			list.setFetchTime(new Date(mainCursor.getLong(mainCursor.getColumnIndex("fetched_date"))));
			list.setStaleTimeLengthInSeconds(mainCursor.getLong(mainCursor.getColumnIndex("ttl_seconds")));
		} finally {
			mainCursor.close();
		}

		// Results arrive grouped as photos, audio, stories, PDFs. Example: photo 1, story 2, photo
		// 3 arrive as keys [1, 3, 2] and are sorted back to [1, 2, 3].
		List<SortedMemory> sortedItems = new ArrayList<SortedMemory>();
		sortedItems.addAll(getAlbumItemsByType(inKey, COLUMN_PHOTO_INFO_ID, "photo_info", photoInfoDao));
		sortedItems.addAll(getAlbumItemsByType(inKey, COLUMN_AUDIO_INFO_ID, "audio_info", audioInfoDao));
		sortedItems.addAll(getAlbumItemsByType(inKey, COLUMN_STORY_INFO_ID, "story_info", storyInfoDao));
		sortedItems.addAll(getAlbumItemsByType(inKey, COLUMN_PDF_INFO_ID, "pdf_info", pdfInfoDao));
		list.albumId = Long.parseLong(inKey);
		list.memoryList = convertSortedMemoryListToMemoryList(sortedItems);

		return list;
	}

	private List<Memory> convertSortedMemoryListToMemoryList(List<SortedMemory> sortedList) {
		Collections.sort(sortedList);
		List<Memory> memoryList = new ArrayList<>();
		for (SortedMemory memory : sortedList) {
			memoryList.add(memory.memory);
		}
		return memoryList;
	}

	/**
	 * Pairs a loaded item with its saved sort key so the merged per-type results can be put back
	 * in list order.
	 */
	private static class SortedMemory implements Comparable<SortedMemory> {
		public Memory memory;
		public int sortKey;

		SortedMemory(Memory memory, int sortKey) {
			this.memory = memory;
			this.sortKey = sortKey;
		}

		@Override
		public int compareTo(SortedMemory o) {
			return Integer.compare(sortKey, o.sortKey);
		}
	}

	private List<SortedMemory> getAlbumItemsByType(String inKey, String idColumnName, String dataTable, MemoryDao dao) {
		// The inner join to the data table drops link rows whose idColumnName is null, so each
		// call yields only its own type and never the empty-list placeholder.
		String computedQuery = String.format("SELECT p.*, i.%s FROM %s i JOIN %s a ON i.%s = a.%s JOIN %s p ON p.%s = i.%s WHERE a.%s = ?",
				COLUMN_SORT_KEY, TABLE, AlbumListDiskCache.TABLE, COLUMN_ALBUM_ID, BaseColumns._ID, dataTable, BaseColumns._ID, idColumnName, AlbumListDiskCache.COLUMN_ALBUM_ID);
		String[] selectionArgs = new String[]{inKey};
		SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);

		List<SortedMemory> artifactList = new ArrayList<>();
		try (Cursor cursor = db.rawQuery(computedQuery, selectionArgs)) {
			while(cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
				int sortKey = cursor.getInt(cursor.getColumnIndex(COLUMN_SORT_KEY));
				Memory artifact = dao.get(id);
				// Stories also get their associated artifacts loaded and attached, with both
				// counts set to the number found.
				if (artifact instanceof StoryInfo) {
					List<Memory> associatedArtifacts = AssociatedArtifactDao.getInstance(mContext).get((StoryInfo) artifact);
					artifact.setAssociatedArtifacts(new ArtifactList(associatedArtifacts, associatedArtifacts.size(), associatedArtifacts.size()));
				}

				artifactList.add(new SortedMemory(artifact, sortKey));
			}
		}
		return artifactList;
	}

	private DatabaseHelper getDbHelper() { return DatabaseHelper.getInstance(mContext); }

	/**
	 * Takes the server album id, maps it to the local row id and deletes that album's link rows,
	 * returning how many went; per-type data rows stay.
	 */
	public int deleteItem(String albumId) {
		SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);
		AlbumListDiskCache albumListDiskCache = AlbumListDiskCache.getInstance(mContext);
		long maybeLocalId = albumListDiskCache.getLocalAlbumId(Long.parseLong(albumId));
		return deleteOldList(db, maybeLocalId);
	}

	@Override
	public boolean expire(String inKey) {
		String columnName = COLUMN_ALBUM_ID;
		// Link rows hold the local album row id, so the server id in inKey is resolved by a
		// subquery on the album table.
		String selection = columnName + " = (SELECT " + BaseColumns._ID + " FROM " + AlbumListDiskCache.TABLE + " WHERE " + AlbumListDiskCache.COLUMN_ALBUM_ID + " = ?)";
		String[] selectionArgs = new String[]{inKey};
		return expireHelper(selection, selectionArgs);
	}

	/**
	 * Save a list with no elements in it.
	 */
	private void saveEmptyList(AlbumItemList albumItemList, long maybeLocalId) {

		// The placeholder row carries only the album id and timing; a null fetch date is stored as
		// 0.
		SQLiteDatabase writeDb = dbHelper.getWritableDatabase(mContext);

		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_ALBUM_ID, maybeLocalId);
		contentValues.put("fetched_date", albumItemList.getLastFetchDate() == null ? 0 : albumItemList.getLastFetchDate().getTime());
		contentValues.put("ttl_seconds", albumItemList.getStaleSeconds());
		contentValues.put("lru_access_date", new Date().getTime());

		writeDb.beginTransactionNonExclusive();
		try {
			deleteOldList(writeDb, maybeLocalId);
			long result = writeDb.insert(TABLE, null, contentValues);
			// insert returns -1 on failure; only a positive row id commits, otherwise the delete
			// above is rolled back as well.
			if (result > 0) {
				writeDb.setTransactionSuccessful();
			}
		} finally {
			writeDb.endTransaction();
		}
	}

    private int deleteOldList(SQLiteDatabase db, long id){
		return db.delete(TABLE, COLUMN_ALBUM_ID + " = ?", new String[]{String.valueOf(id)});
	}
}
