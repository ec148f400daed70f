/*
 * Adds a queued photo id to the fields QueuedMemory persists. Each direction runs the superclass
 * mapping first, then reads or writes the one extra column.
 */
package org.welraria.mobile.domain.db;

import android.content.ContentValues;
import android.database.Cursor;

public class QueuedStory extends QueuedMemory {

    @Deprecated
    public static final String OP_EDIT_TITLE = "EDIT_TITLE";
    @Deprecated
    public static final String OP_EDIT_CONTENT = "EDIT_CONTENT";

    public static final String COLUMN_QUEUED_PHOTO_ID = "queued_photo_id";

    private String body;
    private long queuedPhotoId;

    public void setQueuedPhotoId(long queuedPhotoId) {
        this.queuedPhotoId = queuedPhotoId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public void populateFromCursor(Cursor cursor) {
        super.populateFromCursor(cursor);
        // Read with getLong, so the full 64-bit value written by toContentValues comes back
        // unchanged.
        queuedPhotoId = cursor.getLong(cursor.getColumnIndex(COLUMN_QUEUED_PHOTO_ID));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put(COLUMN_QUEUED_PHOTO_ID, this.queuedPhotoId);
        return values;
    }

}
