/*
 * Caches story lists in the SQLite table story_list, with one row per story holding the person's
 * row id, the list type, the story's position and the shared fetch time and TTL, while the stories
 * and their photos go through StoryInfoDao, PhotoInfoDao and AssociatedArtifactDao. Every key
 * passes through getPidFromKey and getListTypeFromKey, which map the uploads key to the signed-in
 * user's pid with type MY_UPLOADS and any other key to itself with type PERSON_STORY. insertRow
 * replaces a whole list in one transaction, and an empty list is stored as a single row so its
 * fetch time and TTL are still kept. get resolves the pid through person_vital and rebuilds the
 * list in populateItem.
 */
package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.AssociatedArtifactDao;
import org.welraria.mobile.data.dao.PhotoInfoDao;
import org.welraria.mobile.data.dao.StoryInfoDao;
import org.welraria.mobile.domain.ArtifactList;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.domain.StoryList;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.utility.FSLog;

/**
 * StoryListDiskCache provides an interface for managing story lists
 *
 * @see ICachingTier
 */
public class StoryListDiskCache extends ADiskCache<StoryList> {

    /**
     * Tag passed to Log.d and FSLog.d by this class.
     */
    private final String LOG_TAG = "FS Android - " + StoryListDiskCache.class.toString();

    /**
     * Values written to COLUMN_LIST_TYPE; together with the person id they keep a user's own
     * uploads and the person-page stories for the same pid as two separate lists.
     */
    public static final String MY_UPLOADS_TYPE = "MY_UPLOADS";
    public static final String PERSON_STORY_TYPE = "PERSON_STORY";

    // Database definitions
    public static final String TABLE = "story_list";
    /**
     * Holds the integer person_vital._id, not the pid string, so get, expire and remove reach it
     * through a join or subquery on person_vital.pid.
     */
    public static final String COLUMN_PERSON_ID = "person_vital_id";
    public static final String COLUMN_STORY_INFO_ID = "story_info_id";
    /**
     * Zero-based index of the story in its list; get orders by it, so the stories come back in the
     * order they were saved.
     */
    public static final String COLUMN_SEQUENCE_NUMBER = "sequence_number";
    public static final String COLUMN_LIST_TYPE = "list_type";


    /**
     * A weak reference lets the cache be garbage collected when no caller holds it; getInstance
     * then builds a new one.
     */
    private static WeakReference<StoryListDiskCache> singleton = new WeakReference<>(null);

    /**
     * Gets the singleton instance of this cache
     *
     * @param context
     * @return singleton instance of this cache
     */
    public synchronized static StoryListDiskCache getInstance(final Context context) {
        // The method is synchronized, so two threads can't both find the reference empty and build
        // two instances.
        StoryListDiskCache instance = singleton.get();
        if (instance != null) {
            return instance;
        } else {
            instance = new StoryListDiskCache(context);
            singleton = new WeakReference<>(instance);
            return instance;
        }
    }

    /**
     * Constructor for this class
     *
     * @param context
     */
    public StoryListDiskCache(Context context) {
        // These fields are assigned after super(context) returns, so the base constructor itself
        // can't read them.
        super(context);
        concreteCacheClassName = "StoryListDiskCache";
        concreteDomainObjectClassName = "StoryList";
        tableName = TABLE;
        initTableNames("_id", COLUMN_PERSON_ID);
    }

    /**
     * The get method will retrieve the requested cachedObject if it matches the inKey and is not
     * stale.
     *
     * @param inKey
     * @return StoryList
     */
    @Override
    public StoryList get(final String inKey) {
        // A blank pid, such as the uploads key when the user has no pid, is a miss and returns
        // null before any query runs.
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        Cursor cursor = null;
        StoryList item = null;

        String pid = getPidFromKey(inKey);
        if (StringUtils.isBlank(pid)) {
            return null;
        }

        String query = "SELECT a.* FROM " + TABLE + " a "
                + "INNER JOIN person_vital b ON a." + COLUMN_PERSON_ID + " = b._id "
                + "WHERE b.pid = ? AND a." + COLUMN_LIST_TYPE + " = ? "
                + "ORDER BY a." + COLUMN_SEQUENCE_NUMBER + ";";
        // The list type is bound as the second argument, so a pid's uploads list and its
        // person-story list never mix.
        cursor = db.rawQuery(query, new String[]{pid, getListTypeFromKey(inKey)});
        try {
            item = populateItem(cursor);
        } finally {
            // The cursor is closed in finally even if populateItem throws.
            cursor.close();
        }
        return item;
    }

    @Override
    protected StoryList insertRow(String key, StoryList inValue) {
        // getId turns the pid into the integer stored in COLUMN_PERSON_ID for every row written
        // below.
        PersonDiskCache pDbCache = PersonDiskCache.getInstance(mContext);
        int id = pDbCache.getId(getPidFromKey(key));
        String listType = getListTypeFromKey(key);

        // An empty list goes to saveEmptyList and returns early, so the transaction and loop below
        // always see at least one story.
        if (inValue.getStories().size() == 0) {
            saveEmptyList(id, inValue, listType);
            return inValue;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        ContentValues values = new ContentValues();

        final StoryInfoDao storyInfoDao = StoryInfoDao.getInstance(mContext);
        final AssociatedArtifactDao associatedArtifactDao = AssociatedArtifactDao.getInstance(mContext);
        final PhotoInfoDao photoInfoDao = PhotoInfoDao.getInstance(mContext);

        // Deleting the old list and inserting every story and row share one transaction; if any
        // insert fails the loop breaks, setTransactionSuccessful is skipped and endTransaction
        // rolls everything back, including the delete, so the earlier list stays intact.
        db.beginTransactionNonExclusive();
        try {
            boolean wasSuccessful = true;
            long result;

            // Delete existing rows for this person
            deleteOldList(db, id, listType);

            // Insert new row into story_info table
            for (int i = 0, storyInfosSize = inValue.getStories().size(); i < storyInfosSize; i++) {
                StoryInfo storyInfo = inValue.getStories().get(i);
                // A negative row id means the story wasn't stored and fails the whole save.
                result = storyInfoDao.insertRow(storyInfo);
                storyInfo.setId(result);

                if (result >= 0) {
                    // Handle any artifacts that were attached (only photos at this point)
                    ArtifactList artifactList = storyInfo.getAssociatedArtifacts();
                    // Earlier artifact links for this story id are dropped first, so saving the
                    // same story twice doesn't duplicate them.
                    associatedArtifactDao.delete("memory_info_id", storyInfo.getId());
                    if (artifactList != null && artifactList.getArtifact() != null) {
                        Log.d(LOG_TAG, "associatedArtifacts: " + artifactList.getArtifact().size());
                        for (Memory memoryItem : artifactList.getArtifact()) {
                            // Only PhotoInfo artifacts are stored; other Memory kinds are skipped,
                            // and a photo already present by memory id is linked but not inserted
                            // again.
                            if (memoryItem instanceof PhotoInfo) {
                                PhotoInfo photoInfo = (PhotoInfo) memoryItem;
                                // Check if the artifact was already saved
                                if ((photoInfoDao.getByMemoryId(photoInfo.getMemoryId())) == null) {
                                    // Insert the artifact
                                    photoInfoDao.insertRow(photoInfo);
                                }

                                // Save the artifact/story info association
                                associatedArtifactDao.insert(storyInfo.getId(), memoryItem.getMemoryId());
                            }
                        }
                    }
                } else {
                    wasSuccessful = false;
                    break;
                }

                // One ContentValues object is reused for every row and cleared after each insert.
                values.put(COLUMN_PERSON_ID, id);
                values.put(COLUMN_STORY_INFO_ID, result);
                values.put(COLUMN_SEQUENCE_NUMBER, i);
                // Every row of a list gets the same fetch time and TTL; populateItem reads them
                // from the first row only.
                values.put("fetched_date", inValue.getLastFetchDate().getTime());
                values.put("ttl_seconds", inValue.getStaleSeconds());
                values.put("lru_access_date", (new Date()).getTime());
                values.put(COLUMN_LIST_TYPE, listType);

                result = db.insert(TABLE, null, values);
                values.clear();

                if (result < 0) {
                    wasSuccessful = false;
                    break;
                }
            }

            // The commit happens only if every story and every list row went in.
            if (wasSuccessful) {
                db.setTransactionSuccessful();
            }
        } finally {

            // endTransaction runs in finally so the transaction is closed even when an insert
            // throws.
            db.endTransaction();
        }

        // Returns the same list, whose stories now carry their story_info row ids.
        return inValue;
    }

    @Override
    public void clear() {
        // After the base clear, stories no longer used by any list are dropped from story_info.
        super.clear();

        final StoryInfoDao storyInfoDao = StoryInfoDao.getInstance(mContext);
        storyInfoDao.deleteOrphanedRows();
    }

    /**
     * Writes one row with no story id or sequence number for a list with no stories, replacing any
     * earlier rows in the same transaction; it commits only when the insert returns a positive row
     * id.
     */
    private void saveEmptyList(int personId, StoryList inValue, String listType) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        ContentValues values = new ContentValues();

        db.beginTransactionNonExclusive();
        try {
            deleteOldList(db, personId, listType);

            values.put(COLUMN_PERSON_ID, personId);
            values.put("fetched_date", inValue.getLastFetchDate().getTime());
            values.put("ttl_seconds", inValue.getStaleSeconds());
            values.put("lru_access_date", (new Date()).getTime());
            values.put(COLUMN_LIST_TYPE, listType);

            if (db.insert(TABLE, null, values) > 0) {
                db.setTransactionSuccessful();
            }

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs inside the caller's transaction, so both the row delete and the orphan cleanup roll
     * back if the save later fails.
     */
    private void deleteOldList(SQLiteDatabase db, int personId, String listType) {
        db.delete(TABLE,
                COLUMN_PERSON_ID + " = ? AND " + COLUMN_LIST_TYPE + " = ?",
                new String[]{String.valueOf(personId), listType});

        final StoryInfoDao storyInfoDao = StoryInfoDao.getInstance(mContext);
        storyInfoDao.deleteOrphanedRows();
    }

    /**
     * Returns null when the cursor has no rows; otherwise fetch time and TTL come from the first
     * row and each row adds one story.
     */
    private StoryList populateItem(final Cursor cursor) {
        final StoryList result;
        List<StoryInfo> stories;
        StoryInfo panel;

        // If the cursor hasn't returned any rows
        if (!cursor.moveToFirst()) {
            // Return null to reflect no matching item was found
            return null;
        }

        // Create the story list and an array to hold its stories
        result = new StoryList();

        stories = new ArrayList<>();
        final StoryInfoDao storyInfoDao = StoryInfoDao.getInstance(mContext);

        // Get entity record
        result.setFetchTime(new Date(cursor.getLong(cursor.getColumnIndex("fetched_date"))));
        result.setStaleTimeLengthInSeconds(cursor.getLong(cursor.getColumnIndex("ttl_seconds")));

        // Iterate over the cursor to load the stories of the list
        do {
            // Get the story info id
            final int storyInfoId = cursor.getInt(cursor.getColumnIndex(COLUMN_STORY_INFO_ID));
            // A negative story id ends the loop; stories read before it are kept.
            if (storyInfoId < 0) {
                // Stop at an invalid story info id
                break;
            }

            // Load the story info
            panel = storyInfoDao.get(storyInfoId);
            // A story id with no story_info row is skipped, so the list can be shorter than the
            // row count.
            if (panel != null) {
                stories.add(panel);
                // Load any associated artifacts
                List<Memory> artifacts =
                        AssociatedArtifactDao.getInstance(mContext).get(panel);
                // The artifact count is passed for both count arguments of ArtifactList.
                panel.setAssociatedArtifacts(
                        new ArtifactList(artifacts, artifacts.size(), artifacts.size()));
            }
        }
        while (cursor.moveToNext());

        // Set stories on story list
        result.setStories(stories);

        return result;
    }

    @Override
    public boolean expire(String inKey) {
        String[] key = {getPidFromKey(inKey), getListTypeFromKey(inKey)};

        // Expire cached story content urls
        StoryList data = get(inKey);
        if (data != null) {
            List<StoryInfo> storyList = data.getStories();
            if (storyList != null) {
                CachedStoryContentClient cStoreClient = CachedStoryContentClient.getInstance(mContext);
                for (StoryInfo storyInfo : storyList) {
                    if (storyInfo != null && !storyInfo.isQueued() && storyInfo.getUrl() != null) {
                        cStoreClient.expireItem(storyInfo.getUrl());
                    }
                }
            }
        }
        // The pid is turned into the person row id by a subquery, because the table stores only
        // the integer id.
        return expireHelper(
                COLUMN_PERSON_ID + " = (SELECT _id FROM person_vital"
                        + " WHERE pid = ?)"
                        + " AND " + COLUMN_LIST_TYPE + " = ?",
                key
        );
    }

    @Override
    public void remove(String inKey) {
        SQLiteDatabase db = null;
        String[] key = {getPidFromKey(inKey), getListTypeFromKey(inKey)};

        db = dbHelper.getWritableDatabase(mContext);
        // Deletes only the list rows; the story_info rows stay until deleteOldList or clear
        // removes orphans.
        db.delete(
                TABLE,
                COLUMN_PERSON_ID +
                        " = (SELECT _id FROM person_vital"
                        + " WHERE pid = ?)"
                        + " AND " + COLUMN_LIST_TYPE + " = ?",
                key
        );
    }

    /**
     * For example, the uploads key returns the current user's pid, while any other key is returned
     * as is; a null key throws on equals.
     */
    private String getPidFromKey(String inKey) {
        // If request is for my uploads... return current user pid
        if (inKey.equals("MY_STORY_LIST_UPLOADS_KEY")) {
            return FSUser.getInstance(mContext).getPid();
        }
        // Else return inKey
        return inKey;
    }

    private String getListTypeFromKey(String inKey) {
        String listType;
        // If request is for my uploads... return my uploads type
        if (inKey.equals("MY_STORY_LIST_UPLOADS_KEY")) {
            listType = MY_UPLOADS_TYPE;
        }
        else {
            listType = PERSON_STORY_TYPE;
        }
        return listType;
    }

    /**
     * Deletes every list row pointing at this story, in any list, which can leave gaps in the
     * sequence numbers of those lists.
     */
    void removeFromLists(StoryInfo item) {
        FSLog.d(LOG_TAG, "removing story info where id = " + item.getId());

        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase(mContext);

        String where = COLUMN_STORY_INFO_ID + " = ?";
        String[] whereArgs = { Long. toString(item.getId()) };
        db.delete(StoryListDiskCache.TABLE, where, whereArgs);
    }
}
