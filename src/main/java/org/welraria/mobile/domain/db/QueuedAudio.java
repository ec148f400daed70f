/*
 * Adds an optional target artifact to a queued memory, stored in the nullable attach_to_artifact
 * column alongside the columns QueuedMemory handles.
 */
package org.welraria.mobile.domain.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Object representing a single queued audio recording for upload.
 */
public class QueuedAudio extends QueuedMemory {
    public static final String COLUMN_ATTACH_TO_ARTIFACT = "attach_to_artifact";
    private Long attachToArtifact;

    public Long getAttachToArtifact() {
        return attachToArtifact;
    }

    public void setAttachToArtifact(Long attachToArtifact) {
        this.attachToArtifact = attachToArtifact;
    }

    @Override
    public void populateFromCursor(Cursor cursor) {
        super.populateFromCursor(cursor);
        // A SQL NULL leaves the field as it was (null on a new object) instead of reading it as 0.
        if (!cursor.isNull(cursor.getColumnIndex(COLUMN_ATTACH_TO_ARTIFACT))) {
            attachToArtifact = cursor.getLong(cursor.getColumnIndex(COLUMN_ATTACH_TO_ARTIFACT));
        }
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // A null Long is written as SQL NULL.
        contentValues.put(COLUMN_ATTACH_TO_ARTIFACT, attachToArtifact);
        return contentValues;
    }
}
