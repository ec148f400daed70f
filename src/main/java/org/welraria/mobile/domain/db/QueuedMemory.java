/*
 * Adds the media file path, content categories, album ID and visibility to the base queued row.
 * Their columns are read and written after the superclass has handled its own. Visibility falls
 * back to PUBLIC when it has not been set, both when read through the getter and when stored.
 */
package org.welraria.mobile.domain.db;

import android.content.ContentValues;
import android.database.Cursor;

import org.welraria.shared.constants.memories.ArtifactContentCategory;
import org.welraria.shared.constants.memories.VisibilityType;

/**
 * Base queued object type to be extended by individual media type queue objects.
 */
public class QueuedMemory extends QueuedObject {
    public static final String COLUMN_FILE_PATH = "file_path";
    public static final String COLUMN_ALBUM_ID = "album_id";
    public static final String COLUMN_VISIBILITY = "visibility";
    public static final String COLUMN_CONTENT_CATEGORIES = "content_categories";
    private String filePath;
    private String contentCategories;
    private long albumId;
    private VisibilityType visibility;

    /**
     * Path to the media file resource on the device.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getContentCategories() {
        return contentCategories;
    }

    public void setContentCategories(String contentCategories) {
        this.contentCategories = contentCategories;
    }

    public void setContentCategories(ArtifactContentCategory contentCategory) {
        // Stores the category's getValue() string, so the column holds that string form rather
        // than the enum constant.
        this.setContentCategories(contentCategory.getValue());
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public VisibilityType getVisibility() {
        // A null visibility reads as PUBLIC, while the field itself stays null until it is set or
        // loaded.
        if (visibility == null) {
            return VisibilityType.PUBLIC;
        }
        return visibility;
    }

    public void setVisibility(VisibilityType privacy) {
        this.visibility = privacy;
    }

    @Override
    public void populateFromCursor(Cursor cursor) {
        super.populateFromCursor(cursor);
        albumId = cursor.getLong(cursor.getColumnIndex(COLUMN_ALBUM_ID));
        filePath = cursor.getString(cursor.getColumnIndex(COLUMN_FILE_PATH));
        contentCategories = cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT_CATEGORIES));
        // The column must hold an exact VisibilityType constant name, since valueOf throws on any
        // other text, including null.
        visibility = VisibilityType.valueOf(cursor.getString(cursor.getColumnIndex(COLUMN_VISIBILITY)));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put(COLUMN_FILE_PATH, filePath);
        contentValues.put(COLUMN_CONTENT_CATEGORIES, contentCategories);
        contentValues.put(COLUMN_ALBUM_ID, albumId);
        // Going through getVisibility writes PUBLIC's string form when nothing was set.
        contentValues.put(COLUMN_VISIBILITY, getVisibility().toString());
        return contentValues;
    }
}
