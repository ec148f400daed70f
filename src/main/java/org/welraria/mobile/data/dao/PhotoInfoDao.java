package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PhotoInfo;

/**
 * Stores photo memories in photo_info. The shared columns are extended with size, dimensions,
 * processing state, queue flag, file path and an associated audio link.
 */
public class PhotoInfoDao extends MemoryDao {

    private static final String LOG_TAG = "FS Android - " + PhotoInfoDao.class.toString();
    
    public static final String TABLE = "photo_info";
    public static final String COLUMN_ASSOCIATED_AUDIO_ID = "associated_audio_id";
    private static final String COLUMN_IMAGE_PROCESSING_STATE = "image_processing_state";
	private static final String COLUMN_SIZE = "size";
	private static final String COLUMN_WIDTH = "width";
	private static final String COLUMN_HEIGHT = "height";
	private static final String COLUMN_DEEP_ZOOM_LITE_URL = "deep_zoom_lite_url";
	private static final String COLUMN_QUEUED_PHOTO = "queued_photo";
	private static final String COLUMN_FILE_PATH = "file_path";

    private static WeakReference<PhotoInfoDao> singleton = new WeakReference<>(null);

    /**
     * Constructor
     * @param context
     */
    private PhotoInfoDao(Context context) {
        super(context);
    }

    /**
     * Get singleton instance
     * @param context
     */
    public static synchronized PhotoInfoDao getInstance(Context context) {
        PhotoInfoDao instance = singleton.get();
        if (instance == null) {
            instance = new PhotoInfoDao(context);
            singleton = new WeakReference<PhotoInfoDao>(instance);
        }

        return instance;
    }

    /**
     * Insert photo info row
     * @param pi The photo to insert
     * @return Index of inserted row
     */
    public int insertRow(PhotoInfo pi) {
        SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);
        ContentValues values = new ContentValues();

        setContentValues(values, pi);
        // The photo columns are added after the shared ones. Their keys differ from the shared
        // keys, so nothing set by setContentValues is overwritten.
        values.put(COLUMN_IMAGE_PROCESSING_STATE, pi.getImageProcessingState());
        values.put(COLUMN_SIZE, pi.getSize());
        values.put(COLUMN_WIDTH, pi.getWidth());
        values.put(COLUMN_HEIGHT, pi.getHeight());
        values.put(COLUMN_DEEP_ZOOM_LITE_URL, pi.getDeepZoomLiteUrl());
        values.put(COLUMN_QUEUED_PHOTO, pi.isQueued());
        values.put(COLUMN_FILE_PATH, pi.getFilePath());
        values.put(COLUMN_ASSOCIATED_AUDIO_ID, pi.getAssociatedAudioId());

        //if the row exists update it, else insert it
        int rowId = getId(pi.getMemoryId());
        // This is the same upsert by memoryId as in the other DAOs: an existing row keeps its _id,
        // and otherwise replace inserts a new row.
        if(rowId > 0){
            String whereClause = COLUMN_ID + " = ?";
            String[] whereArgs = { String.valueOf(rowId) };
            db.update(TABLE, values, whereClause, whereArgs);
        }else{
            // replace yields -1 on failure, which the check below turns into a -1 return.
            rowId = (int) db.replace(TABLE, null, values);
        }

        if (rowId < 0) {
            Log.e(LOG_TAG, "Failure: Persisting of PhotoInfo was not successful. Did not produce a valid index.");
            return -1;
        }

        Log.v(LOG_TAG, "Inserted PhotoInfo with id " + rowId);
        pi.setId(rowId);

        return rowId;
    }

    /**
     * Get data for PhotoInfo from database by local ID.
     * @param id The local ID (not the global memory ID)
     * @return The requested PhotoInfo object, or null if ID was invalid
     */
    @Override
    public PhotoInfo get(long id) {
        SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);
        String selection = COLUMN_ID + " = ?";
        String[] selectionArgs = { String.valueOf(id) };

        Cursor cursor = db.query(TABLE, null, selection, selectionArgs, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }

            PhotoInfo pi = new PhotoInfo();
            // populateItem reads _id again, so this value is overwritten with the same number.
            pi.setId(id);
            // The static type PhotoInfo selects the private overload, so the photo columns are
            // filled. Passed as a Memory, only the shared columns would be read.
            populateItem(cursor, pi);
            return pi;
        } finally {
            cursor.close();
        }
    }

    /**
     * Get data for PhotoInfo from database by its immutable memoryId (RID).
     * @param memoryId The global memory ID
     * @return The requested PhotoInfo object, or null if ID was invalid
     */
    @Override
    public <T extends Memory> T getByMemoryId(Class<T> clazz, long memoryId) {
        // clazz must be PhotoInfo or a supertype, or the cast throws ClassCastException. No match
        // returns null.
        return clazz.cast(getByMemoryId(memoryId));
    }

    /**
     * This non-generic lookup is what StoryInfoDao uses to check whether a photo row already
     * exists.
     */
    public PhotoInfo getByMemoryId(long memoryId) {
        SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);
        String selection = COLUMN_MEMORY_ID + " = ?";
        String[] selectionArgs = { String.valueOf(memoryId) };

        Cursor cursor = db.query(TABLE, null, selection, selectionArgs, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }

            PhotoInfo pi = new PhotoInfo();
            populateItem(cursor, pi);
            return pi;
        } finally {
            cursor.close();
        }

    }


    /**
     * Writes values from cursor into an artifact
     * @param c
     * @param item
     */
    private void populateItem(Cursor c, PhotoInfo item) {
    	// The shared columns are filled first, then the photo-specific ones. A null cursor or item
    	// leaves the item unchanged.
    	if (c != null && item != null) {
    		super.populateItem(c, item);
    		item.setImageProcessingState(c.getString(c.getColumnIndex(COLUMN_IMAGE_PROCESSING_STATE)));
    		item.setSize(c.getInt(c.getColumnIndex(COLUMN_SIZE)));
    		item.setWidth(c.getInt(c.getColumnIndex(COLUMN_WIDTH)));
    		item.setHeight(c.getInt(c.getColumnIndex(COLUMN_HEIGHT)));
    		item.setDeepZoomLiteUrl(c.getString(c.getColumnIndex(COLUMN_DEEP_ZOOM_LITE_URL)));
    		item.setQueued(c.getInt(c.getColumnIndex(COLUMN_QUEUED_PHOTO)) == 0 ? false : true);
    		item.setFilePath(c.getString(c.getColumnIndex(COLUMN_FILE_PATH)));
            // 0 means no associated audio, matching updateRemoveAudio. A NULL column also reads as
            // 0.
            item.setAssociatedAudioId(c.getLong(c.getColumnIndex(COLUMN_ASSOCIATED_AUDIO_ID)));
    	}
    }

    /**
     * Updates the database to remove the association to associated audio
     * @param photoInfo PhotoInfo object to be updated.
     * @return True if the update changed at least one row in the database.
     */
    public boolean updateRemoveAudio(PhotoInfo photoInfo) {
        SQLiteDatabase databaseToWriteTo = getDbHelper().getWritableDatabase(mContext);
        String whereStatement = COLUMN_ID + " = ?";
        // photoInfo must carry its local id, as set by insertRow or get. An id with no row changes
        // nothing and returns false.
        String[] value = {String.valueOf(photoInfo.getId())};
        ContentValues columns = new ContentValues();
        // Only this column is written, and the rest of the row is untouched.
        columns.put(COLUMN_ASSOCIATED_AUDIO_ID, 0);
        return (databaseToWriteTo.update(getTableName(), columns, whereStatement, value) > 0);
    }


    @Override
    protected String getTableName() {
        return TABLE;
    }
}
