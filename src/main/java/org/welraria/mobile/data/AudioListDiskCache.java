/*
 * Stores audio lists in SQLite. Each audio_list row links a person_vital row id and a list type to
 * one saved AudioInfo, with a sequence number for order; the list's fetch time, ttl and LRU date
 * are repeated on every row. A key maps to a pid and a list type: MY_AUDIO_UPLOADS_KEY means the
 * current user's pid with MY_UPLOADS, and any other key is a pid with PERSON_AUDIO. insertRow
 * replaces a list inside one transaction and saves its items through AudioInfoDao. get joins on
 * person_vital, orders by sequence and rebuilds the list in populateItem.
 */
package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.AudioInfoDao;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.AudioList;
import org.welraria.mobile.security.FSUser;

/**
 * Audio List Disk Cache
 */
public class AudioListDiskCache extends ADiskCache<AudioList> {
    private final String LOG_TAG = "FS Android - " + AudioListDiskCache.class.toString();
    private static WeakReference<AudioListDiskCache> singleton = new WeakReference<AudioListDiskCache>(null);

    public static final String TABLE = "audio_list";
    public static final String COLUMN_PERSON_ID = "person_vital_id";
    public static final String COLUMN_AUDIO_INFO_ID = "audio_info_id";
    public static final String COLUMN_SEQUENCE_NUMBER = "sequence_number";
    public static final String COLUMN_LIST_TYPE = "list_type";
    public static final String PERSON_AUDIO_TYPE = "PERSON_AUDIO";
    public static final String MY_UPLOADS_TYPE = "MY_UPLOADS";


    /**
     * AudioListDiskCache Factory
     *
     * @param context application context
     * @return singleton instance
     */
    public static synchronized AudioListDiskCache getInstance(Context context) {
        AudioListDiskCache s = singleton.get();
        if (s != null) {
            return s;
        }
        s = new AudioListDiskCache(context);
        singleton = new WeakReference<AudioListDiskCache>(s);
        return s;
    }

    private AudioListDiskCache(Context context) {
        super(context);
        concreteCacheClassName = AudioListDiskCache.class.getSimpleName();
        concreteDomainObjectClassName = AudioList.class.getSimpleName();
        tableName = TABLE;
        initTableNames("_id", COLUMN_PERSON_ID);
    }

    /**
     * Deletes every list row that points to this audio item, whatever its person or list type,
     * then the AudioInfo row itself. A null item or a memory id of zero or less is ignored.
     */
    void removeFromLists(final AudioInfo audioInfo) {
        if (audioInfo == null || audioInfo.getMemoryId() <= 0) {
            return;
        }
        SQLiteDatabase db = this.dbHelper.getWritableDatabase(mContext);

        db.delete(TABLE,COLUMN_AUDIO_INFO_ID + " = ?", new String[] {String.valueOf(audioInfo.getId())});

        AudioInfoDao.getInstance(mContext).delete(audioInfo.getId());

    }

    @Override
    public AudioList get(String inKey) {
        SQLiteDatabase db;
        Cursor c;
        AudioList rtn = null;
        db = dbHelper.getReadableDatabase(mContext);
        // A blank pid, such as when the current user has no pid for the uploads key, returns null
        // without querying.
        String pid = getPidFromKey(mContext, inKey);
        if (StringUtils.isBlank(pid)) {
            return rtn;
        }
        c = db.rawQuery("SELECT a.* FROM audio_list a INNER JOIN person_vital b ON a."
                + COLUMN_PERSON_ID + " = b._id WHERE b.pid = ? AND a."+ COLUMN_LIST_TYPE +" = ?"
                + "ORDER BY a."+ COLUMN_SEQUENCE_NUMBER +";", new String[]{pid, getListTypeFromKey(inKey)});

        try {
            // The cursor is closed even if building the list throws.
            rtn = populateItem(c);
        } finally {
            c.close();
        }
        return rtn;
    }

    @Override
    public void remove(String inKey) {
        // Deletes only the rows for this key's pid and list type, leaving the person's other list
        // untouched.
        String[] key = {getPidFromKey(mContext, inKey), getListTypeFromKey(inKey)};
        dbHelper.getWritableDatabase(mContext).delete(TABLE,
                "(" + COLUMN_PERSON_ID + " = (SELECT _id FROM person_vital WHERE pid = ?)) AND ("
                        + COLUMN_LIST_TYPE + " = ?)", key);
    }

    @Override
    protected AudioList insertRow(String inKey, AudioList inValue) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase(mContext);
        String pid = getPidFromKey(mContext, inKey);
        String listType = getListTypeFromKey(inKey);
        // Rows store the person_vital row id from PersonDiskCache, not the pid string.
        int id = PersonDiskCache.getInstance(mContext).getId(pid);
        boolean success = true;
        long rc;
        ContentValues values = new ContentValues();

        AudioInfoDao audioInfoDao = AudioInfoDao.getInstance(mContext);
        //Handle empty list case
        if (inValue.getAudio().size() == 0) {
            saveEmptyList(id, inValue, listType);
            return inValue;
        }

        db.beginTransactionNonExclusive();
        try {
            // The old rows are deleted inside the same transaction, so the list is replaced as a
            // whole or not at all.
            deleteOldList(db, id, listType);

            int count = 0;
            for (AudioInfo audioInfo : inValue.getAudio()) {
                // save audio info to AudioInfo db
                int memoryId = audioInfoDao.insertRow(audioInfo);
                // The id from AudioInfoDao is set on the item even when it is negative. A negative
                // id skips the list row and marks the save as failed.
                audioInfo.setId(memoryId);
                if (memoryId < 0) {
                    success = false;
                    continue;
                }
                // save audio list
                values.put(COLUMN_PERSON_ID, id);
                values.put(COLUMN_AUDIO_INFO_ID, memoryId);
                // count rises only for saved items, so sequence numbers run 0, 1, 2 over the rows
                // written.
                values.put(COLUMN_SEQUENCE_NUMBER, count++);
                values.put("fetched_date", inValue
                        .getLastFetchDate().getTime());
                values.put("ttl_seconds",
                        inValue.getStaleSeconds());
                values.put("lru_access_date",
                        new Date().getTime());
                values.put(COLUMN_LIST_TYPE, listType);
                rc = db.insert(TABLE, null, values);
                values.clear();
                if (rc < 0) {
                    success = false;
                }
            }
        } finally {
            // Any failed item or insert leaves the transaction unmarked, so endTransaction rolls
            // back the delete and every insert made through db. For example, with three items
            // where the second fails, the old list stays as it was.
            if (success) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }

        return inValue;
    }

    @Override
    public void clear() {
        super.clear();
        // After the base class clears the list table, this also drops all AudioInfo rows, which
        // the list rows refer to.
        AudioInfoDao.getInstance(mContext).deleteAll();
    }

    private void saveEmptyList(int id, AudioList inValue, String listType) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase(mContext);
        long rc;
        ContentValues values = new ContentValues();
        boolean successful = false;

        // Same delete-then-insert in one transaction as insertRow, but with a single row that
        // carries no audio info id.
        db.beginTransactionNonExclusive();
        try {
            deleteOldList(db, id, listType);

            values.put(COLUMN_PERSON_ID, id);
            values.put("fetched_date", inValue
                    .getLastFetchDate().getTime());
            values.put("ttl_seconds",
                    inValue.getStaleSeconds());
            values.put("lru_access_date", new Date().getTime());
            values.put(COLUMN_LIST_TYPE, listType);

            rc = db.insert(TABLE, null, values);
            successful = (rc >= 0);
        } finally {
            if (successful) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
    }

    private void deleteOldList(SQLiteDatabase db, int id, String listType) {
        db.delete(TABLE, COLUMN_PERSON_ID + " = ? AND " + COLUMN_LIST_TYPE + " = ?",
                new String[] { String.valueOf(id), listType });
    }

    private AudioList populateItem(Cursor c) {
        // No matching rows gives null, which get returns as is.
        if (!c.moveToFirst()) {
            return null;
        }

        AudioList list = new AudioList();
        List<AudioInfo> audioInfoList = new ArrayList<AudioInfo>();
        AudioInfoDao audioInfoDao = AudioInfoDao.getInstance(mContext);
        int id;

        // Fetch date and ttl are read from the first row only, since insertRow writes the same
        // values on each row.
        list.setFetchTime(new Date(c.getLong(c.getColumnIndex("fetched_date"))));
        list.setStaleTimeLengthInSeconds(c.getLong(c.getColumnIndex("ttl_seconds")));
        do {
            id = c.getInt(c.getColumnIndex(COLUMN_AUDIO_INFO_ID));
            // A negative audio info id stops reading. Items missing from AudioInfoDao are skipped,
            // so the list can be shorter than its row count.
            if (id < 0) {
                break;
            }
            AudioInfo info = audioInfoDao.get(id);
            if (info != null) {
                audioInfoList.add(info);
            }
        } while (c.moveToNext());
        list.setAudio(audioInfoList);

        return list;
    }

    @Override
    public boolean expire(String inKey) {
        String listType = getListTypeFromKey(inKey);
        // Builds the WHERE clause from the key's pid and list type and lets the base expireHelper
        // apply it.
        return expireHelper(COLUMN_PERSON_ID + " = (SELECT _id"
                + " FROM person_vital WHERE pid"
                + " = ? AND " + COLUMN_LIST_TYPE + " = ?" + ")", new String[] {
                getPidFromKey(mContext, inKey), listType });
    }

    private static String getPidFromKey(Context context, String key) {
        // The uploads key resolves through FSUser to the signed-in user's pid; other keys are
        // already pids.
        if (CachedAudioListClient.MY_AUDIO_UPLOADS_KEY.equals(key)) {
            FSUser user = FSUser.getInstance(context);
            return user.getPid();
        }
        return key;
    }

    private static String getListTypeFromKey(String key) {
        if (CachedAudioListClient.MY_AUDIO_UPLOADS_KEY.equals(key)) {
            return MY_UPLOADS_TYPE;
        }
        return PERSON_AUDIO_TYPE;
    }
}
