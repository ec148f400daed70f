package org.welraria.mobile.domain.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Methods to follow when storing objects in a database.
 */
public interface DatabaseObject {
    /**
     * Populates this object's fields from the column data at the cursor's current position.
     * The cursor must contain all columns for this object's fields.
     */
    public void populateFromCursor(Cursor cursor);

    /**
     * Used for inserting a new row in the database.
     */
    public ContentValues toContentValues();
}
