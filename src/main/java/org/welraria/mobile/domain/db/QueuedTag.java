/*
 * Represents one queued add, modify or delete of a photo tag as a database row, converting between
 * cursor rows and ContentValues. The tag itself is stored as JSON. Its artifact, person and tag
 * IDs are also written as separate columns, and status and attempt fields record upload progress.
 */
package org.welraria.mobile.domain.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

import org.welraria.mobile.domain.PhotoTag;
import org.welraria.mobile.utility.MapperWrapper;

public class QueuedTag implements DatabaseObject {

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TIME_ADDED = "time_added";
    public static final String COLUMN_OPERATION = "operation";
    public static final String COLUMN_PHOTO_TAG = "photo_tag";
    public static final String COLUMN_MEMORY_ID = "memory_id";
    public static final String COLUMN_MEMORY_CATEGORY = "memory_category";
    public static final String COLUMN_PERSON_ID = "person_id";
    public static final String COLUMN_PHOTO_TAG_ID = "photo_tag_id";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_ATTEMPT_COUNT = "attempt_count";
    public static final String COLUMN_LAST_ATTEMPT = "last_attempt";

    /**
     * Values held in the operation column.
     */
    public static final String OP_ADD = "ADD";
    public static final String OP_MODIFY = "MODIFY";
    public static final String OP_DELETE = "DELETE";

    /**
     * Values held in the status column.
     */
    public static final String STATUS_QUEUED = "QUEUED";
    public static final String STATUS_UPLOAD_FAILED = "UPLOAD_FAILED";
    public static final String STATUS_UPLOAD_COMPLETE = "UPLOAD_COMPLETE";

    /**
     * Read from the _id column but never written back by toContentValues.
     */
    private long id;
    private long timeAdded;
    private String operation;
    private PhotoTag photoTag;
    private String category;
    private String status;
    private int attempts;
    private long lastAttempt;

    public QueuedTag() {

    }

    public long getTimeAdded() {
        return timeAdded;
    }

    public String getOperation() {
        return operation;
    }

    public PhotoTag getPhotoTag() {
        return photoTag;
    }

    public String getCategory() {
        return category;
    }

    public int getAttempts() {
        return attempts;
    }

    public long getLastAttempt() {
        return lastAttempt;
    }

    @Override
    public void populateFromCursor(Cursor cursor) {
        // Columns are read in this order. If the tag JSON fails to parse, id, timeAdded and
        // operation are already set, while photoTag and the later fields keep their earlier
        // values; the error is only printed.
        try {
            this.id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
            this.timeAdded = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME_ADDED));
            this.operation = cursor.getString(cursor.getColumnIndex(COLUMN_OPERATION));
            String json = cursor.getString(cursor.getColumnIndex(COLUMN_PHOTO_TAG));
            this.photoTag = MapperWrapper.getInstance().readValue(json, PhotoTag.class);
            this.category = cursor.getString(cursor.getColumnIndex(COLUMN_MEMORY_CATEGORY));
            this.status = cursor.getString(cursor.getColumnIndex(COLUMN_STATUS));
            this.attempts = cursor.getInt(cursor.getColumnIndex(COLUMN_ATTEMPT_COUNT));
            this.lastAttempt = cursor.getLong(cursor.getColumnIndex(COLUMN_LAST_ATTEMPT));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        String json = null;
        try {
            cv.put(COLUMN_TIME_ADDED, timeAdded);
            cv.put(COLUMN_OPERATION, operation);
            // If serialization throws, the returned values hold only time_added and operation,
            // since those were put first.
            json = MapperWrapper.getInstance().writeValueAsString(photoTag);
            cv.put(COLUMN_PHOTO_TAG, json);
            // The artifact ID goes into the memory_id column, copied from the tag that is also
            // inside the JSON.
            cv.put(COLUMN_MEMORY_ID, photoTag.getArtifactId());
            cv.put(COLUMN_MEMORY_CATEGORY, category);
            cv.put(COLUMN_PERSON_ID, photoTag.getPersonaId());
            cv.put(COLUMN_PHOTO_TAG_ID, photoTag.getId());
            cv.put(COLUMN_STATUS, status);
            cv.put(COLUMN_ATTEMPT_COUNT, attempts);
            cv.put(COLUMN_LAST_ATTEMPT, lastAttempt);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return cv;
    }
}
