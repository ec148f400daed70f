package org.welraria.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.domain.Memory;
import org.welraria.shared.constants.memories.ArtifactContentCategory;
import org.welraria.shared.constants.memories.ArtifactScreeningState;

/**
 * Base for the per-type memory tables. Every table a subclass names must carry all the shared
 * COLUMN_ constants, because populateItem reads each one by name; subclasses add their own columns
 * on top.
 */
public abstract class MemoryDao {

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_APID = "apid";
    public static final String COLUMN_ICON_APID = "icon_apid";
    public static final String COLUMN_EDITABLE = "editable_by_caller";
    public static final String COLUMN_CONTRIBUTOR = "contributor_patron_id";
    public static final String COLUMN_UPLOAD_STATE = "upload_state";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_THUMB_ICON = "thumb_icon_url";
    public static final String COLUMN_THUMB_MOBILE = "thumb_mobile_url";
    public static final String COLUMN_THUMB_TABLET = "thumb_tablet_url";
    public static final String COLUMN_THUMB_SQUARE = "thumb_square_url";
    public static final String COLUMN_THUMB = "thumb_url";
    public static final String COLUMN_UPLOAD_DATE = "upload_date";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_LANGUAGE = "language";
    public static final String COLUMN_MIME_TYPE = "mime_type";
    public static final String COLUMN_CONTENT_CATEGORIES = "content_categories";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_MEMORY_ID = "memory_id";
    public static final String COLUMN_SCREENING_STATE = "screening_state";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_UPLOADER = "uploader";
    public static final String COLUMN_UPLOADER_CIS_ID = "uploader_cis_id";
    public static final String COLUMN_ARCHIVED = "archived";
    public static final String COLUMN_TOMBSTONE_ID = "tombstone_id";
    public static final String COLUMN_DELETION_DATE = "deletion_date";
    public static final String COLUMN_VISIBILITY = "visibility";

    final Context mContext;

    /**
     * Base constructor
     * @param context
     */
    MemoryDao(Context context) {
        // Keeps the application context, not the one passed in, because subclass instances are
        // held by static singletons and would otherwise keep a short-lived context such as an
        // Activity reachable.
        mContext = context.getApplicationContext();
    }

    /**
     * Writes values from cursor into an artifact
     * @param cursor
     * @param baseItem
     */
    void populateItem(Cursor cursor, Memory baseItem) {
        // The cursor must already sit on a row and include every shared column: getColumnIndex
        // returns -1 for an absent column, and reading index -1 fails. A null cursor or item
        // leaves the item unchanged.
        if (cursor != null && baseItem != null) {
            baseItem.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
            baseItem.setApid(cursor.getString(cursor.getColumnIndex(COLUMN_APID)));
            baseItem.setIconApid(cursor.getString(cursor.getColumnIndex(COLUMN_ICON_APID)));
            // ContentValues stores booleans as integers 1 and 0, so any nonzero value reads back
            // as true.
            baseItem.setEditableByCaller((cursor.getInt(cursor.getColumnIndex(COLUMN_EDITABLE)) == 0) ? false : true);
            baseItem.setContributorPatronId(cursor.getLong(cursor.getColumnIndex(COLUMN_CONTRIBUTOR)));
            baseItem.setUploadState(cursor.getString(cursor.getColumnIndex(COLUMN_UPLOAD_STATE)));
            baseItem.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
            baseItem.setThumbIconUrl(cursor.getString(cursor.getColumnIndex(COLUMN_THUMB_ICON)));
            baseItem.setThumbMobileUrl(cursor.getString(cursor.getColumnIndex(COLUMN_THUMB_MOBILE)));
            baseItem.setThumbTabletUrl(cursor.getString(cursor.getColumnIndex(COLUMN_THUMB_TABLET)));
            baseItem.setThumbSquareUrl(cursor.getString(cursor.getColumnIndex(COLUMN_THUMB_SQUARE)));
            baseItem.setThumbUrl(cursor.getString(cursor.getColumnIndex(COLUMN_THUMB)));
            // setContentValues leaves out a null date, so this column can be NULL. SQLite cursors
            // read NULL as 0, which gives Date(0), the epoch, rather than null. The deletion date
            // below behaves the same way.
            baseItem.setUploadDatetime(new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_UPLOAD_DATE))));
            baseItem.setCategory(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY)));
            baseItem.setLanguage(cursor.getString(cursor.getColumnIndex(COLUMN_LANGUAGE)));
            baseItem.setMimeType(cursor.getString(cursor.getColumnIndex(COLUMN_MIME_TYPE)));
            // The categories are kept as one string built by collapseContentCategories in
            // setContentValues, and they are split back here.
            baseItem.setContentCategories(ArtifactContentCategory.splitContentCategories(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT_CATEGORIES))));
            baseItem.setDescription(cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION)));
            baseItem.setMemoryId(cursor.getInt(cursor.getColumnIndex(COLUMN_MEMORY_ID)));
            baseItem.setScreeningState(ArtifactScreeningState.fromString(cursor.getString(cursor.getColumnIndex(COLUMN_SCREENING_STATE))));
            baseItem.setUrl(cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
            baseItem.setUploaderName(cursor.getString(cursor.getColumnIndex(COLUMN_UPLOADER)));
            baseItem.setUploaderCisId(cursor.getString(cursor.getColumnIndex(COLUMN_UPLOADER_CIS_ID)));
            baseItem.setArchived(cursor.getInt(cursor.getColumnIndex(COLUMN_ARCHIVED)) == 0 ? false : true);
            baseItem.setTombstoneId(cursor.getLong(cursor.getColumnIndex(COLUMN_TOMBSTONE_ID)));
            baseItem.setDeletionDate(new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_DELETION_DATE))));
            // valueOf needs the column to hold exactly a VisibilityType constant name. Null throws
            // NullPointerException, and any other text throws IllegalArgumentException.
            baseItem.setVisibility(Memory.VisibilityType.valueOf(cursor.getString(cursor.getColumnIndex(COLUMN_VISIBILITY))));
        }

    }

    /**
     * Pulls the values and puts them into the content values
     * @param values
     * @param baseItem
     */
    void setContentValues(ContentValues values, Memory baseItem) {
        // _id is never written, so SQLite assigns it on insert and keeps it on update. The date,
        // category and screening state are left out when null rather than stored as null, so an
        // update leaves those columns at their previous values.
        values.put(COLUMN_APID, baseItem.getApid());
        values.put(COLUMN_ICON_APID, baseItem.getIconApid());
        values.put(COLUMN_EDITABLE, baseItem.isEditableByCaller());
        values.put(COLUMN_CONTRIBUTOR, baseItem.getContributorPatronId());
        values.put(COLUMN_UPLOAD_STATE, baseItem.getUploadState());
        values.put(COLUMN_TITLE, baseItem.getTitle());
        values.put(COLUMN_THUMB_ICON, baseItem.getThumbIconUrl());
        values.put(COLUMN_THUMB_MOBILE, baseItem.getThumbMobileUrl());
        values.put(COLUMN_THUMB_TABLET, baseItem.getThumbTabletUrl());
        values.put(COLUMN_THUMB_SQUARE, baseItem.getThumbSquareUrl());
        values.put(COLUMN_THUMB, baseItem.getThumbUrl());
        if (baseItem.getUploadDatetime() != null)
            values.put(COLUMN_UPLOAD_DATE, baseItem.getUploadDatetime().getTime());
        if (baseItem.getCategory() != null)
            values.put(COLUMN_CATEGORY, baseItem.getCategory().name());
        values.put(COLUMN_LANGUAGE, baseItem.getLanguage());
        values.put(COLUMN_MIME_TYPE, baseItem.getMimeType());
        values.put(COLUMN_CONTENT_CATEGORIES, ArtifactContentCategory.collapseContentCategories(baseItem.getContentCategories()));
        values.put(COLUMN_DESCRIPTION, baseItem.getDescription());
        values.put(COLUMN_MEMORY_ID, baseItem.getMemoryId());
        if (baseItem.getScreeningState() != null)
            values.put(COLUMN_SCREENING_STATE, baseItem.getScreeningState().getValue());
        values.put(COLUMN_URL, baseItem.getUrl());
        values.put(COLUMN_UPLOADER, baseItem.getUploaderName());
        values.put(COLUMN_UPLOADER_CIS_ID, baseItem.getUploaderCisId());
        values.put(COLUMN_ARCHIVED, baseItem.isArchived());
        values.put(COLUMN_TOMBSTONE_ID, baseItem.getTombstoneId());
        if (baseItem.getDeletionDate() != null)
            values.put(COLUMN_DELETION_DATE, baseItem.getDeletionDate().getTime());
        // getVisibility() must not be null here, since there is no guard as there is for the
        // fields above.
        values.put(COLUMN_VISIBILITY, baseItem.getVisibility().getType());
    }





    /**
     * Get ID of an Artifact (Memory) in the database, if present.
     * This is useful if you have remote ID but you need to retrieve the local ID assigned
     * to corresponding artifact in local database
     * @param memoryId The remote ID to search for in local DB
     * @return The local ID if found in DB. If local artifact was not found by remote
     * MemoryId then -1 is returned.
     */
    int getId(long memoryId) {
    	final String[] projection = { COLUMN_ID };
    	final String selection = COLUMN_MEMORY_ID + " = ?";
    	final String[] selectionArgs = { String.valueOf(memoryId) };

    	SQLiteDatabase db = getDbHelper().getReadableDatabase(mContext);
    	// Limit "1" returns only the first match if several rows share a memoryId.
    	Cursor cursor = db.query(getTableName(), projection, selection, selectionArgs, null, null, null, "1");

    	// -1 is the not-found sentinel, and insertRow callers treat any value not greater than 0
    	// as absent.
    	int result = -1;
    	try {
    	    if (cursor.moveToFirst()) {
    	        result = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
    	    }
    	} finally {
    	    // The finally block closes the cursor on every path, including when moveToFirst finds
    	    // no row.
    	    cursor.close();
    	}
    	return result;
    }

    /**
     * Get Artifact (Memory - child) from database by it's local ID.
     * @param id
     * @return The requested artifact, or null if not found in database
     */
    public abstract Memory get(long id);

    /**
     * Get Artifact (Memory - child) from database by it's memoryId.
     * @param memoryId
     * @return The requested artifact, or null if not found in database
     */
	public abstract <T extends Memory> T getByMemoryId(Class<T> clazz, long memoryId);

    /**
     * Delete all memories in this table that are not in a list_cache entry
     */
    void deleteOrphanedRows(String listTable, String listCacheColumn) {
        SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);

        // delete any orphaned rows from this memory information table that are not found in a list_cache entry
        String selection = "NOT EXISTS ( SELECT 1 FROM " + listTable + " WHERE " + listTable + "." + listCacheColumn
                + " = " + getTableName() + "." + COLUMN_ID + " )";
        // The selection is built by concatenation, so listTable and listCacheColumn must be fixed
        // identifiers and never outside input.
        db.delete(getTableName(), selection, null);
    }

    /**
     * Delete a single memory by local ID
     * @param id
     */
    public void delete(long id) {
        SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);

        final String selection = COLUMN_ID + " = ?";
        final String[] selectionArgs = { String.valueOf(id) };

        // An id that matches no row deletes nothing and raises no error.
        db.delete(getTableName(), selection, selectionArgs);
    }


    /**
     * Delete all rows from  our table
     */
    public void deleteAll() {
        SQLiteDatabase db = getDbHelper().getWritableDatabase(mContext);

        db.delete(getTableName(), null, null);
    }

    abstract protected String getTableName();
    
    /**
     * Get singleton instance of the shared DatabseHelper
     * @return
     */
    DatabaseHelper getDbHelper() {
    	// All DAOs share the single DatabaseHelper returned by getInstance.
    	return DatabaseHelper.getInstance(mContext);
    }
}
