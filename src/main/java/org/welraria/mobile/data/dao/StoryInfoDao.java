package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import org.welraria.mobile.domain.ArtifactList;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.StoryInfo;

/**
 * Stores story memories in story_info. Links to photo artifacts are kept in the
 * associated-artifact table, keyed by the story's local id.
 */
public class StoryInfoDao extends MemoryDao {

    private static final String LOG_TAG = "FS Android - " + StoryInfoDao.class.toString();

    public static final String COLUMN_ORIGINAL_FILENAME = "original_filename";

    public static final String TABLE = "story_info";

    private static WeakReference<StoryInfoDao> singleton = new WeakReference<>(null);

    /**
     * Constructor
     * @param context
     */
    private StoryInfoDao(Context context) {
        super(context);
    }

    /**
     * Get singleton instance
     * @param context
     */
    public static StoryInfoDao getInstance(Context context) {
        // This is the same weak singleton as the other DAOs: a collected instance is rebuilt on
        // the next call.
        StoryInfoDao instance = singleton.get();

        if (instance == null) {
            instance = new StoryInfoDao(context);
            singleton = new WeakReference<StoryInfoDao>(instance);
        }

        return instance;
    }

    /**
     * Insert story info row
     * @param si The story to insert
     * @return Index of inserted row
     */
    public int insertRow(StoryInfo si) {
        SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);
        ContentValues values = new ContentValues();

        setContentValues(values, si);
        values.put(COLUMN_ORIGINAL_FILENAME, si.getOriginalFilename());

        // if the row already exists in the db update it, otherwise insert it
        int rowId = getId(si.getMemoryId());
        // This is an upsert keyed by memoryId. The found row keeps its _id, and otherwise replace
        // inserts a new row.
        if (rowId > 0) {
            String whereClause = COLUMN_ID + " = ?";
            String[] whereArgs = { String.valueOf(rowId) };
            db.update(TABLE, values, whereClause, whereArgs);
        }
        else {
            rowId = (int) db.replace(TABLE, null, values);
        }

        if (rowId < 0) {
            Log.e(LOG_TAG, "Failure: Persisting of StoryInfo was not successful. Did not produce a valid index.");
            return -1;
        }

        Log.v(LOG_TAG, "Inserted StoryInfo with id " + rowId);
        // The id must be set before updateAssociatedArtifacts, since the associations are keyed on
        // si.getId(). A failed insert returns earlier and leaves the associations alone.
        si.setId(rowId);

        // create or update related associated artifacts
        updateAssociatedArtifacts(si);

        return rowId;
    }

    private void updateAssociatedArtifacts(StoryInfo si) {
        AssociatedArtifactDao associatedArtifactDao = AssociatedArtifactDao.getInstance(mContext);
        PhotoInfoDao photoInfoDao = PhotoInfoDao.getInstance(mContext);

        ArtifactList artifactList = si.getAssociatedArtifacts();

        // delete all related artifacts from the database.
        associatedArtifactDao.delete("memory_info_id", si.getId());

        // no artifacts are associated with this story
        if (artifactList == null || artifactList.getArtifact() == null) {
            return;
        }

        Log.d(LOG_TAG, "associatedArtifacts: " + artifactList.getArtifact().size());

        // insert or update any valid PhotoInfo artifacts into the database
        for (Memory memory : artifactList.getArtifact()) {

            // Only PhotoInfo artifacts are stored and linked. Other artifact types in the list are
            // dropped.
            if (memory instanceof PhotoInfo) {
                // add photo artifact if it doesn't already exist in the database
                if (photoInfoDao.getByMemoryId(memory.getMemoryId()) == null) {
                    photoInfoDao.insertRow((PhotoInfo) memory);
                }

                // add association to the associated_artifact table
                associatedArtifactDao.insert(si.getId(), memory.getMemoryId());
            }

        }

    }

    /**
     * Get data for StoryInfo from database by local ID.
     * @param id The local ID (not the global memory ID)
     * @return The requested StoryInfo object, or null if ID was invalid
     */
    @Override
    public StoryInfo get(long id) {
        String where = COLUMN_ID + " = ?";
        String[] args = { String.valueOf(id) };
        return get(where, args);
    }

    /**
     * Get data for StoryInfo from database by its immutable memoryId (RID).
     * @param memoryId The global memory ID
     * @return The requested StoryInfo object, or null if ID was invalid
     */
    @Override
    public <T extends Memory> T getByMemoryId(Class<T> clazz, long memoryId) {
        return clazz.cast(getByMemoryId(memoryId));
    }

    private StoryInfo getByMemoryId(long memoryId) {
        String where = COLUMN_MEMORY_ID + " = ?";
        String[] args = { Long.toString(memoryId) };
        return get(where, args);
    }

    private StoryInfo get(String where, String[] args) {
        SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);

        Cursor cursor = db.query(TABLE, null, where, args, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }

            StoryInfo si = new StoryInfo();
            super.populateItem(cursor, si);
            si.setOriginalFilename(cursor.getString(cursor.getColumnIndex(COLUMN_ORIGINAL_FILENAME)));

            // populate associated artifacts
            AssociatedArtifactDao associatedArtifactDao = AssociatedArtifactDao.getInstance(mContext);
            // The associated artifacts are rebuilt from the association table on every read, so
            // each story lookup also queries that table.
            List<Memory> artifacts = associatedArtifactDao.get(si);
            ArtifactList artifactList = new ArtifactList(artifacts, artifacts.size(), artifacts.size());
            si.setAssociatedArtifacts(artifactList);

            return si;
        }
        finally {
            cursor.close();
        }
    }

    /**
     * Delete any rows from story_info that are not found in story_list
     */
    public void deleteOrphanedRows() {

        AssociatedArtifactDao associatedArtifactDao = AssociatedArtifactDao.getInstance(mContext);
        // The associations are cleared first, using the same list table and column, and the story
        // rows are deleted afterwards.
        associatedArtifactDao.deleteOrphanedRows("story_list", "story_info_id");

        String listTable = "story_list";
        String listCacheColumn = "story_info_id";

        deleteOrphanedRows(listTable, listCacheColumn);
    }


    @Override
    protected String getTableName() {
        return TABLE;
    }
}
