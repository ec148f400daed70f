/*
 * Caches a memory's photo tags in the local "tag" table, with one row per tag keyed by memory_id.
 * get reads every row for a memory, and populateItem folds those rows into one MemoryTagList,
 * taking the fetch time and time-to-live from the first row. insertRow replaces a memory's rows.
 * It first builds a map from cloud person ids to local persona row ids through the content
 * resolver. It then deletes the old rows and inserts each tag inside one database transaction,
 * rewriting each tag's person id to the local one.
 */
package org.welraria.mobile.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.mobile.domain.MemoryTagList;
import org.welraria.mobile.domain.PhotoTag;
import org.welraria.mobile.shared.MemoriesContract;

public class MemoryTagListDiskCache extends ADiskCache<MemoryTagList> {

	/**
	 * Held weakly, so the cache can be garbage-collected when no caller keeps it, and getInstance
	 * then builds a fresh one.
	 */
	private static WeakReference<MemoryTagListDiskCache> singleton = new WeakReference<>(null);

	MemoryTagListDiskCache(Context context) {
		super(context);

		tableName = "tag";
		initTableNames("memory_id", "memory_id");
	}

	/**
	 * Provides access to a singleton instance of this class.
	 *
	 * @param context the context in which this class is operating
	 * @return singleton instance of this class
	 */
	public static synchronized MemoryTagListDiskCache getInstance(Context context) {
		MemoryTagListDiskCache instance = singleton.get();
		if (instance != null) {
			return instance;
		}
		// Reached on first use or after the previous instance was collected; the class lock stops
		// concurrent callers from building two instances.
		instance = new MemoryTagListDiskCache(context);
		singleton = new WeakReference<>(instance);
		return instance;
	}

	/**
	 * Gets a list of Photo Tags associated with a specific photo.
	 *
	 * @param photoId id associated with the photo
	 * @return a list of photo tags
	 */
	@Override
	public MemoryTagList get(String photoId) {
		MemoryTagList memoryTagList = null;
		Cursor cursor = null;
		final SQLiteDatabase db = this.dbHelper.getReadableDatabase(mContext);
		String[] whereArgs = {photoId};
		String where = "memory_id = ?;";
		try {
			// A null projection returns all columns, which populateItem then reads by name.
			cursor = db.query("tag", null, where, whereArgs, null, null, null);
			memoryTagList = populateItem(cursor);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return memoryTagList;
	}

	/**
	 * Parse SQLLite cursor for attributes belonging to the MemoryTagList class.
	 *
	 * @param cursor SQLLite cursor pointing to the desired row
	 * @return populated MemoryTagList
	 */
	private MemoryTagList populateItem(Cursor cursor) {
		// No rows for this memory gives null rather than an empty list, so callers see a miss as
		// null.
		if (!cursor.moveToFirst()) {
			return null;
		}
		MemoryTagList memoryTagList = new MemoryTagList();
		List<PhotoTag> photoTags = new ArrayList<>();
		// fetched_date holds epoch milliseconds, written by insertRow from
		// getLastFetchDate().getTime().
		memoryTagList.setFetchTime(new Date(
				cursor.getLong(cursor.getColumnIndex("fetched_date"))));
		memoryTagList.setStaleTimeLengthInSeconds(
				cursor.getLong(cursor.getColumnIndex("ttl_seconds")));
		// a tag id of -1 marks a memory that has no tags
		if (cursor.getInt(cursor.getColumnIndex("tag_id")) == -1) {
			return memoryTagList;
		}

		// A do-while reads the row already selected by moveToFirst before advancing; each row
		// becomes one PhotoTag.
		do {
			PhotoTag photoTag = new PhotoTag();
			photoTag.setLocalId(
					cursor.getLong(cursor.getColumnIndex("_id")));
			photoTag.setStatus(
					cursor.getInt(cursor.getColumnIndex("status")));
			photoTag.setArtifactId(
					cursor.getInt(cursor.getColumnIndex("memory_id")));
			photoTag.setId(
					cursor.getInt(cursor.getColumnIndex("tag_id")));
			photoTag.setTaggedPersonId(
					cursor.getInt(cursor.getColumnIndex("person_id")));
			photoTag.setX(cursor.getDouble(cursor.getColumnIndex("x")));
			photoTag.setY(cursor.getDouble(cursor.getColumnIndex("y")));
			photoTag.setWidth(
					cursor.getDouble(cursor.getColumnIndex("width")));
			photoTag.setHeight(
					cursor.getDouble(cursor.getColumnIndex("height")));
			// Booleans are stored as integers, so any positive value reads as true.
			photoTag.setSoftTag(
					cursor.getInt(cursor.getColumnIndex("soft_tag")) > 0);
			photoTag.setDeletableByCaller(cursor
					.getInt(cursor.getColumnIndex("deletable_by_caller"))
					> 0);
			photoTag.setEditableByCaller(cursor
					.getInt(cursor.getColumnIndex("editable_by_caller"))
					> 0);
			photoTag.setTitle(
					cursor.getString(cursor.getColumnIndex("title")));

			photoTags.add(photoTag);
		} while (cursor.moveToNext());
		memoryTagList.setPhotoTags(photoTags);
		return memoryTagList;
	}

	@Override
	protected MemoryTagList insertRow(String parentId, MemoryTagList item) {
		// Parsed before anything else, so a non-numeric parentId throws NumberFormatException
		// before any row is deleted.
		long memoryId = Long.parseLong(parentId);
		ContentValues values;
		Cursor cursor;
		ContentResolver resolver = mContext.getContentResolver();
		String[] tagProjection = {"_id", "person_id"};
		String tagSelection = "person_id NOT NULL";
		cursor = resolver.query(MemoriesContract.Persona.CONTENT_URI, tagProjection, tagSelection,
				null, null);
		// maps cloud person ids to local persona ids
		SparseIntArray localPersonCache = new SparseIntArray();
		int localPersonId;
		int cloudPersonId;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Index 1 is person_id and index 0 is _id, following the order of tagProjection.
				cloudPersonId = cursor.getInt(1);
				localPersonId = cursor.getInt(0);
				localPersonCache.put(cloudPersonId, localPersonId);
			}
			cursor.close();
		}
		List<PhotoTag> photoTags = item.getPhotoTags();
		final SQLiteDatabase db = this.dbHelper.getWritableDatabase(mContext);
		boolean allSucceeded = true;
		db.beginTransactionNonExclusive();
		try {
			// Removing this memory's old rows first makes the write a replacement of the tag list
			// rather than a merge.
			db.delete("tag", "memory_id = ?", new String[]{parentId});
			if (photoTags != null) {
				for (PhotoTag tag : photoTags) {
					values = new ContentValues();
					values.put("memory_id", memoryId);
					values.put("tag_id", tag.getId());
					values.put("fetched_date",
							item.getLastFetchDate().getTime());
					values.put("x", tag.getX());
					values.put("y", tag.getY());
					values.put("width", tag.getWidth());
					values.put("height", tag.getHeight());
					values.put("soft_tag", tag.isSoftTag());
					values.put("deletable_by_caller",
							tag.isDeletableByCaller());
					values.put("editable_by_caller",
							tag.isEditableByCaller());
					values.put("title", tag.getTitle());

					// A tag with no category is stored as UNKNOWN, using the enum constant's name.
					ArtifactCategory category = tag.getCategory();
					if (category == null) {
						category = ArtifactCategory.UNKNOWN;
					}
					values.put("category", category.name());

					// SparseIntArray.get returns 0 for a cloud id with no persona row, so such a
					// tag is stored with person_id 0. The tag object is updated as well, so the
					// returned item carries local ids.
					localPersonId = localPersonCache.get(tag.getTaggedPersonId());
					values.put("person_id", localPersonId);
					tag.setTaggedPersonId(localPersonId);

					values.put("ttl_seconds", item.getStaleSeconds());

					// A negative row id stops the loop, so setTransactionSuccessful is never
					// called and endTransaction rolls back the work done through db, including the
					// delete.
					if (ContentUris.parseId(resolver.insert(MemoriesContract.Tag.CONTENT_URI, values)) < 0) {
						allSucceeded = false;
						break;
					}
				}
			}

			if (allSucceeded) {
				db.setTransactionSuccessful();
			}
		} finally {
			db.endTransaction();
		}
		return item;
	}

}
