/*
 * Caches thumbnail bitmaps on disk: each image is saved to a file, and the SQLite table thumbnail
 * keeps its image id, file path, fetch time and TTL. insertRow first removes any earlier row and
 * file for the image, writes the bitmap file and inserts a fresh row. get reads the row and
 * decodes the file at most to the device's maximum texture size; when the file can't be decoded it
 * removes the entry, logs it to Crashlytics and returns null. remove needs getFilePath to find the
 * file before the row holding its path is deleted, and isCached checks only that a row exists,
 * without decoding anything.
 */
package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.utility.FileUtilsKt;
import org.welraria.mobile.utility.GraphicsUtil;

/**
 * ThumbnailPhotosDiskCache provides an interface for managing cached thumbnail images.
 *
 * @see ICachingTier
 */
public class ThumbnailPhotosDiskCache extends ADiskCache<PhotoItem> {

    private final String   LOG_TAG    = "FS Android - " + ThumbnailPhotosDiskCache.class.toString();

    // Database definitions
    public static final String TABLE        = "thumbnail";
    /**
     * The image id is the lookup key for every query and is passed to initTableNames for both of
     * its names.
     */
    public static final String COLUMN_IMAGE_ID = "image_id";
    public static final String COLUMN_FILE_URL = "file_url";

    /**
     * A weak reference lets the cache be collected when unused; getInstance then builds a new one.
     */
    private static WeakReference<ThumbnailPhotosDiskCache> singleton = new WeakReference<>(null);

    /**
     * Gets the singleton instance of this cache
     *
     * @param context
     */
    public synchronized static ThumbnailPhotosDiskCache getInstance(final Context context) {
        ThumbnailPhotosDiskCache instance = singleton.get();
        if (instance != null) {
            return instance;
        } else {
            instance = new ThumbnailPhotosDiskCache(context);
            singleton = new WeakReference<>(instance);
            return instance;
        }
    }

    /**
     * Constructor for this class
     *
     * @param context
     */
    private ThumbnailPhotosDiskCache(final Context context) {
        // The constructor is private, so getInstance is the only way to get an instance.
        super(context);
        concreteCacheClassName = "ThumbnailPhotosDiskCache";
        concreteDomainObjectClassName = "PhotoItem";
        tableName = TABLE;
        initTableNames(COLUMN_IMAGE_ID, COLUMN_IMAGE_ID);
    }

    /**
     * The get method will retrieve the requested cachedObject if it matches the inKey and is not
     * stale.
     *
     * @param inKey
     */
    @Override
    public PhotoItem get(final String inKey) {
        final SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        PhotoItem photoItem = null;
        Cursor cursor = null;

        // Get thumbnail record
        final String query = "SELECT a.* FROM " + TABLE + " a WHERE a." + COLUMN_IMAGE_ID + " = ?;";
        // The key is matched against COLUMN_IMAGE_ID, so callers pass the image id here.
        cursor = db.rawQuery(query, new String[] { inKey });
        try {
            photoItem = populateItem(cursor);
        } catch (final BitmapNotFoundException e) {
            // The cursor is closed and set to null before remove runs, so finally doesn't close it
            // a second time.
            cursor.close();
            cursor = null;

            // Dropping the row and file means a later get for this key misses at once instead of
            // failing to decode again.
            remove(inKey);
            Log.d(LOG_TAG, "BitmapNotFoundException caught attempting to retrieve thumbnail from db cache: " + inKey);
            FirebaseCrashlytics.getInstance().log("BitmapNotFoundException caught attempting to retrieve thumbnail from db cache: " + inKey);
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return photoItem;
    }

    @Override
    public void remove(final String inKey) {
        final SQLiteDatabase db;
        // The path has to be read before the row is deleted, since the row is the only place it is
        // stored.
        final String filePath = getFilePath(inKey);

        // A null path means there was no row, the row had no file, or the query threw
        // IllegalStateException.
        if (inKey != null && filePath != null) {
            final File photoFile = new File(filePath);
            photoFile.delete();
        }

        db = dbHelper.getWritableDatabase(mContext);

        // Removing the row is its own transaction and commits even when no row matched.
        db.beginTransactionNonExclusive();
        try {
            db.delete(TABLE, COLUMN_IMAGE_ID + " = ?", new String[] {inKey});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the stored file path for the image id, or null when no row exists, the column is
     * null, or the query throws IllegalStateException.
     */
    private String getFilePath(final String inKey) {
        final SQLiteDatabase db;
        String queryResult = null;
        db = dbHelper.getReadableDatabase(mContext);
        Cursor cursor = null;

        // Attempt to query the database.  If it throws an IllegalStateException, we will be returning null below.
        try {
            cursor = db.rawQuery("SELECT a." + COLUMN_FILE_URL
                    + " FROM " + TABLE + " a"
                    + " WHERE a." + COLUMN_IMAGE_ID + " = ?;", new String[] {inKey});

            if ( cursor != null  &&  cursor.moveToFirst() ) {
                queryResult = cursor.getString(0);
            }
        } catch (final IllegalStateException ignored) {
        } finally{
            if (cursor != null) {
                cursor.close();
            }
        }

        return queryResult;
    }

    /**
     * The insert method will insert a provided cachedObject into the disk cache.
     */
    @Override
    protected PhotoItem insertRow(final String inKey, final PhotoItem inValue) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        String filePath = null;

        db.beginTransactionNonExclusive();
        try {
            long result;

            // Delete any existing row and file for this image
            remove(inValue.getImageId());


            // With no bitmap the row is still inserted with a null path, and get then returns an
            // item without a photo.
            if (inValue.getPhoto() != null) {

                // save the bitmap to an external file
                filePath = FileUtilsKt.saveBitmapToExternalFile(mContext, inKey, inValue.getPhoto());
            }

            // Insert new row into record
            final ContentValues values = new ContentValues();

            values.put("fetched_date", inValue.getLastFetchDate().getTime());
            values.put("ttl_seconds", inValue.getStaleSeconds());
            values.put("lru_access_date", (new Date()).getTime());
            values.put(COLUMN_IMAGE_ID, inValue.getImageId());
            values.put(COLUMN_FILE_URL, filePath);

            // insert returns -1 on failure, and that value is stored as the item's id.
            result = db.insert(TABLE, null, values);

            inValue.setId(result);

            // Committed whatever insert returned.
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }
        return inValue;
    }

    /**
     * Creates a new PhotoItem instance from the cursor.
     *
     * @param cursor
     */
    private PhotoItem populateItem(final Cursor cursor) throws BitmapNotFoundException {
        // Returns null when the cursor is null or empty.
        PhotoItem photoItem = null;

        if (cursor != null && cursor.moveToFirst()) {
            photoItem = new PhotoItem();

            // Get entity record
            photoItem.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            photoItem.setFetchTime(new Date(cursor.getLong(cursor.getColumnIndex("fetched_date"))));
            photoItem.setStaleTimeLengthInSeconds(cursor.getLong(cursor.getColumnIndex("ttl_seconds")));

            photoItem.setImageId(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_ID)));

            // build the bitmap
            if (cursor.getString(cursor.getColumnIndex(COLUMN_FILE_URL)) != null) {
                // The maximum texture size is used for both width and height, so the decoded
                // bitmap is sized to fit.
                final int maxSize = GraphicsUtil.getMaxTextureSize();
                try {
                    final String fileUrl = cursor.getString(cursor.getColumnIndex(COLUMN_FILE_URL));
                    Bitmap bitmap = GraphicsUtil.decodeSampledBitmapFromFile(fileUrl, maxSize, maxSize, true, false);

                    // A path with no decodable file becomes BitmapNotFoundException, which get
                    // catches to remove the entry.
                    if (bitmap == null) {
                        String message = String.format("Could not load the bitmap for PhotoItem with ID: %d, imageId: %s, fileUrl: %s",
                                photoItem.getId(), photoItem.getImageId(), fileUrl);
                        throw new BitmapNotFoundException(message);
                    }

                    photoItem.setPhoto(bitmap);
                } catch (final OutOfMemoryError e) {
                    FirebaseCrashlytics.getInstance().log("OutOfMemoryError when attempting to decodeByteArray for thumbnail: " + e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        return photoItem;
    }

    /**
     * True only when a row exists for the id; the file itself is not checked.
     */
    boolean isCached(final String imageId) {
        boolean isCached = false;
        Cursor cursor = null;

        // if imageId is null, the image is not cached
        if (imageId == null) {
            return false;
        }

        final SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);

        try {
            // Attempt to query the database
            cursor = db.query(TABLE, new String[] { COLUMN_IMAGE_ID }, COLUMN_IMAGE_ID + " = ?", new String[] { imageId }, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                isCached = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isCached;
    }

   /**
    * Checked exception thrown by populateItem and caught only in get.
    */
   static class BitmapNotFoundException extends Exception {
        public BitmapNotFoundException(String message) {
            super(message);
        }
    }
}
