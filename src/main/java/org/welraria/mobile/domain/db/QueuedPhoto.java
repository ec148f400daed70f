/*
 * Adds photo-specific fields to a queued memory: thumbnail and deep-zoom-lite URLs, source and
 * story flags, width and height, a portrait flag and an optional artifact to attach to.
 * populateFromCursor and toContentValues map these one to one onto their columns, after the
 * QueuedMemory columns. getGlideSignature gives Glide a cache signature tied to the time the item
 * was queued.
 */
package org.welraria.mobile.domain.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.bumptech.glide.signature.MediaStoreSignature;

/**
 * Object representing a single queued photo for upload.
 */
public class QueuedPhoto extends QueuedMemory {

    public static final String COLUMN_WIDTH = "width";
    public static final String COLUMN_HEIGHT = "height";
    public static final String COLUMN_IS_PORTRAIT = "is_portrait";
    public static final String COLUMN_THUMB_URL = "thumb_url";
    public static final String COLUMN_DEEP_ZOOM_LITE_URL = "deep_zoom_lite_url";
    public static final String COLUMN_IS_SOURCE = "is_source";
    public static final String COLUMN_IS_STORY = "is_story";
    /**
     * Has the same column name as QueuedAudio's constant, since the two classes share no
     * superclass that defines it.
     */
    public static final String COLUMN_ATTACH_TO_ARTIFACT = "attach_to_artifact";

    private String thumbUrl;
    private String deepZoomLiteUrl;
    private boolean isSource;
    private boolean isStory;
    private int width;
    private int height;
    private boolean isPortrait;
    /**
     * A boxed Long, so that "no target artifact" is null rather than 0.
     */
    private Long attachToArtifact;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDeepZoomLiteUrl() {
        return deepZoomLiteUrl;
    }

    public void setDeepZoomLiteUrl(String deepZoomLiteUrl) {
        this.deepZoomLiteUrl = deepZoomLiteUrl;
    }

    public boolean isSource() {
        return isSource;
    }

    public void setSource(boolean source) {
        isSource = source;
    }

    public boolean isStory() {
        return isStory;
    }

    public void setStory(boolean story) {
        isStory = story;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    public Long getAttachToArtifact() {
        return attachToArtifact;
    }

    public void setAttachToArtifact(Long attachToArtifact) {
        this.attachToArtifact = attachToArtifact;
    }

    public MediaStoreSignature getGlideSignature() {
        // MediaStoreSignature mixes mime type, date modified and orientation into Glide's cache
        // key, and only timeAdded varies here. A changed timeAdded therefore makes Glide load
        // afresh instead of reusing a cached image.
        return new MediaStoreSignature(null, getTimeAdded(), 0);
    }

    @Override
    public void populateFromCursor(Cursor cursor) {
        super.populateFromCursor(cursor);

        thumbUrl = cursor.getString(cursor.getColumnIndex(COLUMN_THUMB_URL));
        deepZoomLiteUrl = cursor.getString(cursor.getColumnIndex(COLUMN_DEEP_ZOOM_LITE_URL));
        // Booleans are stored as integers and any nonzero value reads as true, so 1 gives true and
        // 0 gives false.
        isSource = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_SOURCE)) != 0;
        isStory = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_STORY)) != 0;
        width = cursor.getInt(cursor.getColumnIndex(COLUMN_WIDTH));
        height = cursor.getInt(cursor.getColumnIndex(COLUMN_HEIGHT));
        // A NULL column leaves attachToArtifact untouched, which is null on a fresh object.
        if (!cursor.isNull(cursor.getColumnIndex(COLUMN_ATTACH_TO_ARTIFACT))) {
            attachToArtifact = cursor.getLong(cursor.getColumnIndex(COLUMN_ATTACH_TO_ARTIFACT));
        }
        isPortrait = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_PORTRAIT)) != 0;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put(COLUMN_THUMB_URL, thumbUrl);
        contentValues.put(COLUMN_DEEP_ZOOM_LITE_URL, deepZoomLiteUrl);
        // ContentValues takes the Boolean directly, and SQLite keeps it as 1 or 0, which the != 0
        // reads in populateFromCursor turn back into booleans.
        contentValues.put(COLUMN_IS_SOURCE, isSource);
        contentValues.put(COLUMN_IS_STORY, isStory);
        contentValues.put(COLUMN_WIDTH, width);
        contentValues.put(COLUMN_HEIGHT, height);
        // A null attachToArtifact is written as SQL NULL.
        contentValues.put(COLUMN_ATTACH_TO_ARTIFACT, attachToArtifact);
        contentValues.put(COLUMN_IS_PORTRAIT, isPortrait);
        return contentValues;
    }
}
