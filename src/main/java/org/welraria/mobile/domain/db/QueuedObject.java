package org.welraria.mobile.domain.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Base queued object to be extended by the various memory types stored in the upload queue.
 */
public class QueuedObject implements DatabaseObject {
    /**
     * Android's conventional row-id column name.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PID = "pid";
    public static final String COLUMN_TIME_ADDED = "time_added";
    public static final String COLUMN_OPERATION = "operation";
    public static final String COLUMN_ARTIFACT_ID = "artifact_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_ATTEMPT_COUNT = "attempt_count";
    public static final String COLUMN_LAST_ATTEMPT = "last_attempt";
    /**
     * Operation and status values are stored as text in their columns, so changing a value leaves
     * already-queued rows with strings that no longer match.
     */
    public static final String OP_ADD = "ADD";
    public static final String OP_EDIT = "EDIT";
    public static final String OP_DELETE = "DELETE";
    public static final String OP_EDIT_QUEUED = "EDIT_QUEUED";
    public static final String OP_LINK_TO_PID = "LINK_TO_PID";
    public static final String STATUS_QUEUED = "QUEUED";
    public static final String STATUS_UPLOAD_FAILED = "UPLOAD_FAILED";
    /**
     * The stored text differs from the constant's name: it is "UPLOAD_DUPLICATE_ERROR".
     */
    public static final String STATUS_UPLOAD_ERROR_DUPLICATE = "UPLOAD_DUPLICATE_ERROR";
    public static final String STATUS_UPLOAD_ERROR_TOO_BIG = "UPLOAD_TOO_BIG";

    /**
     * ID from the queue table used in the local SQLite database.
     */
    private long id;
    /**
     * The time this item was added to the queue.
     */
    private long timeAdded;
    /**
     * Person ID (PID) of the item in the tree to which this memory should attach.
     */
    private String pid;
    /**
     * Artifact ID to which this item is to attach.
     */
    private long artifactId;
    /**
     * The title metadata for this media file.
     */
    private String title;
    /**
     * The upload state of this media file, one of the static STATUS_ values defined in this class.
     */
    private String status;
    /**
     * The type of operation this queue item represents, one of the OP_ static values.
     */
    private String operation;
    /**
     * URL for the media file resource.
     */
    private String url;
    /**
     * Number of times this item has been attempted to be uploaded.
     */
    private int attempts;
    /**
     * Timestamp of when the last attempt to upload this item was attempted.
     */
    private long lastAttempt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeAdded() {
        return timeAdded;
    }

    public void setTimeAdded(long timeAdded) {
        this.timeAdded = timeAdded;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public long getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(long artifactId) {
        this.artifactId = artifactId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getLastAttempt() {
        return lastAttempt;
    }

    public void setLastAttempt(long lastAttempt) {
        this.lastAttempt = lastAttempt;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    /**
     * Columns are looked up by name, so column order in the query does not matter, but every
     * listed column must be present.
     */
    @Override
    public void populateFromCursor(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
        timeAdded = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME_ADDED));
        operation = cursor.getString(cursor.getColumnIndex(COLUMN_OPERATION));
        pid = cursor.getString(cursor.getColumnIndex(COLUMN_PID));
        // Read with getLong to match the field.
        artifactId = cursor.getLong(cursor.getColumnIndex(COLUMN_ARTIFACT_ID));
        title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
        status = cursor.getString(cursor.getColumnIndex(COLUMN_STATUS));
        url = cursor.getString(cursor.getColumnIndex(COLUMN_URL));
        attempts = cursor.getInt(cursor.getColumnIndex(COLUMN_ATTEMPT_COUNT));
        lastAttempt = cursor.getLong(cursor.getColumnIndex(COLUMN_LAST_ATTEMPT));
    }

    /**
     * id is not written, so an insert does not take _id from this object. Subclasses call this
     * first and then add their own columns.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TIME_ADDED, timeAdded);
        contentValues.put(COLUMN_OPERATION, operation);
        contentValues.put(COLUMN_PID, pid);
        contentValues.put(COLUMN_ARTIFACT_ID, artifactId);
        contentValues.put(COLUMN_TITLE, title);
        contentValues.put(COLUMN_STATUS, status);
        contentValues.put(COLUMN_URL, url);
        contentValues.put(COLUMN_ATTEMPT_COUNT, attempts);
        contentValues.put(COLUMN_LAST_ATTEMPT, lastAttempt);
        return contentValues;
    }


}
