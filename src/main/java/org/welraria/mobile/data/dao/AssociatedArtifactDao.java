/*
 * Stores and reads rows of a link table that joins a story to its photos, where the story and each
 * photo may be synced or still queued. The insert methods write one link row each, keyed by a
 * synced or queued story id and by a memory id or a queued photo id. get merges synced photos,
 * looked up through PhotoInfoDao by memory id, with queued photos converted by PhotosManager.
 * updateQueuedToSyncedPhoto repoints queued photo links to a memory id, and deleteOrphanedRows
 * clears links whose synced story no longer exists in another table.
 */
package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.data.db.QueuedPhotoDao;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.domain.db.QueuedPhoto;
import org.welraria.mobile.manager.PhotosManager;

/**
 * An association table that exists between stories and photos.
 */
public class AssociatedArtifactDao {

    public static final String TABLE_NAME = "associated_artifact";

    public static final String COLUMN_STORY_INFO_ID = "memory_info_id";

    public static final String COLUMN_MEMORY_ID = "aa_memory_id";

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_QUEUED_STORY_INFO_ID = "queued_story_id";

    public static final String COLUMN_QUEUED_PHOTO_INFO_ID = "queued_photo_id";

    /**
     * A weak reference lets the shared instance be collected once no caller holds it; getInstance
     * then builds a fresh one.
     */
    private static WeakReference<AssociatedArtifactDao> singleton = new WeakReference<AssociatedArtifactDao>(null);

    private final Context mContext;

    /**
     * Synchronized so the check and the creation happen as one step and two threads cannot each
     * build an instance.
     */
    public static synchronized AssociatedArtifactDao getInstance(Context context) {
        AssociatedArtifactDao result = singleton.get();
        if (result != null) {
            return result;
        }

        result = new AssociatedArtifactDao(context);
        singleton = new WeakReference<AssociatedArtifactDao>(result);
        return result;
    }

    private AssociatedArtifactDao(final Context context) {
        // The application context is kept so the shared instance does not hold a shorter-lived
        // context alive.
        mContext = context.getApplicationContext();
    }

    /**
     * The synced story id column stays NULL here, so deleteOrphanedRows never removes this row,
     * because its queued story id is set.
     */
    public void insertQueuedStoryForMemory(final long storyInfoId, final long memoryId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_QUEUED_STORY_INFO_ID, storyInfoId);
        values.put(COLUMN_MEMORY_ID, memoryId);

        getDbHelper().getWritableDatabase(mContext).insert(getTableName(), null, values);
    }

    public void insertQueuedStoryForQueuedPhoto(final long storyInfoId, final long queuedPhotoId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_QUEUED_STORY_INFO_ID, storyInfoId);
        values.put(COLUMN_QUEUED_PHOTO_INFO_ID, queuedPhotoId);

        getDbHelper().getWritableDatabase(mContext).insert(getTableName(), null, values);
    }

    /**
     * The queued story id column stays NULL, so this row can be removed by deleteOrphanedRows once
     * its story has no matching row.
     */
    public void insert(final long storyInfoId, final long memoryId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STORY_INFO_ID, storyInfoId);
        values.put(COLUMN_MEMORY_ID, memoryId);

        getDbHelper().getWritableDatabase(mContext).insert(getTableName(), null, values);
    }

    /**
     * Gets the synced and queued photos associated with the given story, looked up by its queued
     * story id if the story is queued, otherwise by its story id.
     */
    public List<Memory> get(StoryInfo storyInfo) {
        List<Memory> items;
        // The queued flag picks which column the id is matched against, since the same numeric id
        // can name different stories in the two columns.
        if (storyInfo.isQueued()) {
            items = getSyncedPhotos(COLUMN_QUEUED_STORY_INFO_ID, storyInfo.getId());
            // getSyncedPhotos returns a new ArrayList, so queued photos can be appended to it,
            // after the synced ones.
            items.addAll(getQueuedPhotos(COLUMN_QUEUED_STORY_INFO_ID, storyInfo.getId()));
        }
        else {
            items = getSyncedPhotos(COLUMN_STORY_INFO_ID, storyInfo.getId());
            items.addAll(getQueuedPhotos(COLUMN_STORY_INFO_ID, storyInfo.getId()));
        }

        return items;
    }

    public List<Memory> getQueuedPhotos(String storyColumnSelection, long storyColumnSelectionArg) {
        List<Memory> results = new ArrayList<Memory>();
        try (Cursor resultCursor = getDbHelper().getReadableDatabase(mContext).query(getTableName(),
                new String[] { COLUMN_QUEUED_PHOTO_INFO_ID }, storyColumnSelection + " = ?", new String[] { String.valueOf(
                        storyColumnSelectionArg) }, null, null, null)) {
            // Every link row of the story is visited, including rows that hold a memory id and a
            // NULL queued photo id; only ids for which QueuedPhotoDao returns a photo are added.
            if (resultCursor.moveToFirst()) {
                do {
                    long queuedPhotoId = resultCursor.getLong(resultCursor.getColumnIndex(COLUMN_QUEUED_PHOTO_INFO_ID));
                    QueuedPhoto queuedPhoto = QueuedPhotoDao.getInstance(mContext).get(queuedPhotoId);
                    // A link whose queued photo is gone is skipped, not deleted, so the row stays
                    // in the table.
                    if (queuedPhoto != null) {
                        results.add(PhotosManager.getInstance(mContext).convertQueuedPhotoToPhotoInfo(queuedPhoto));
                    }
                } while(resultCursor.moveToNext());
            }
        }

        return results;
    }

    public List<Memory> getSyncedPhotos(String storyColumnSelection, long storyColumnSelectionArg) {
        List<Memory> results = new ArrayList<Memory>();
        PhotoInfoDao dao = PhotoInfoDao.getInstance(mContext);

        try (Cursor resultCursor = getDbHelper().getReadableDatabase(mContext).query(getTableName(),
                new String[] { COLUMN_MEMORY_ID }, storyColumnSelection + " = ?", new String[] { String.valueOf(
                        storyColumnSelectionArg) }, null, null, null)) {
            if (resultCursor.moveToFirst()) {
                do {
                    long memoryId = resultCursor.getLong(resultCursor.getColumnIndex(COLUMN_MEMORY_ID));

                    // Links whose memory has no PhotoInfo are skipped the same way and left in the
                    // table.
                    PhotoInfo photoInfo = dao.getByMemoryId(memoryId);
                    if (photoInfo != null) {
                        results.add(photoInfo);
                    }
                } while(resultCursor.moveToNext());
            }
        }

        return results;
    }

    /**
     * Replace the old QueuedPhoto artifact with the synced PhotoInfo artifact
     */
    public void updateQueuedToSyncedPhoto(long queuedPhotoId, long memoryId) {
        ContentValues values = new ContentValues();
        // The String cast picks the put overload that stores SQL NULL. Every row with this queued
        // photo id is moved to the memory id, whichever story it belongs to.
        values.put(COLUMN_QUEUED_PHOTO_INFO_ID, (String)null);
        values.put(COLUMN_MEMORY_ID, memoryId);
        getDbHelper().getWritableDatabase(mContext).update(getTableName(), values, COLUMN_QUEUED_PHOTO_INFO_ID + "=?",
                new String[] { String.valueOf(queuedPhotoId) });
    }

    /**
     * columnName goes into the WHERE clause as written, so it must be a column of this table; only
     * id is bound as an argument.
     */
    public void delete(String columnName, long id) {
        getDbHelper().getWritableDatabase(mContext).delete(getTableName(), columnName + " = ?",
                new String[] { String.valueOf(id) });
    }

    /**
     * Example: a row with memory_info_id 7 and a NULL queued_story_id is deleted when the given
     * table has no row whose column equals 7. A row whose memory_info_id is NULL matches nothing
     * in the subquery, so it is also deleted if its queued_story_id is NULL.
     */
    public void deleteOrphanedRows(String tableName, String columnName) {
        // delete rows not tied to a queued story whose story has no matching row in the given table
        getDbHelper().getWritableDatabase(mContext).delete(getTableName(),"NOT EXISTS " +
                        "(SELECT 1 FROM " + tableName + " WHERE " + tableName + "." + columnName + " = " +
                        TABLE_NAME + "." + COLUMN_STORY_INFO_ID + " ) AND " + COLUMN_QUEUED_STORY_INFO_ID +
                        " IS NULL", null);
    }

    /**
     * The helper is fetched on each call rather than stored in a field.
     */
    private DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(mContext);
    }

    private String getTableName() {
        return TABLE_NAME;
    }
}
