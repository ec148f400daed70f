/*
 * Adapts a Cursor to Iterator and Closeable, with the cursor's position as the only iteration
 * state. hasNext compares that position with the row count. next moves the cursor forward, creates
 * an instance reflectively and fills it from the current row. Objects are built one per call, only
 * as they are asked for.
 */
package org.welraria.mobile.data.db;

import android.database.Cursor;

import java.io.Closeable;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.welraria.mobile.domain.db.DatabaseObject;

/**
 * Walks the rows of a query cursor, building one object per row with the type's no-argument
 * constructor and {@link DatabaseObject#populateFromCursor}. The iterator owns the cursor: close
 * it when done (it is Closeable, so try-with-resources and Kotlin's use both work).
 */
public class CursorIterator<T extends DatabaseObject> implements Iterator<T>, Closeable {

    private final Class<T> type;
    private final Cursor cursor;

    /**
     * @param type   class of the objects to build; it needs an accessible no-argument constructor
     * @param cursor query result positioned before its first row; may be null for no rows
     */
    public CursorIterator(final Class<T> type, final Cursor cursor) {
        this.type = type;
        this.cursor = cursor;
    }

    /**
     * Number of rows in the cursor; 0 for a null or closed cursor.
     */
    public int getCount() {
        if (cursor == null || cursor.isClosed()) {
            return 0;
        }
        return cursor.getCount();
    }

    @Override
    public boolean hasNext() {
        if (cursor == null || cursor.isClosed()) {
            return false;
        }
        // The position starts at -1: with 3 rows hasNext is true at -1, 0 and 1, and false at 2,
        // the last row.
        return cursor.getPosition() < cursor.getCount() - 1;
    }

    @Override
    public T next() {
        // moveToNext is checked as well, so a move that fails also ends the iteration with
        // NoSuchElementException.
        if (!hasNext() || !cursor.moveToNext()) {
            throw new NoSuchElementException("No more rows for " + type.getSimpleName());
        }
        final T item;
        try {
            // Reflective failures, such as a missing or inaccessible no-argument constructor,
            // become IllegalStateException.
            item = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
        item.populateFromCursor(cursor);
        return item;
    }

    @Override
    public void close() {
        // Closing twice, or closing with a null cursor, does nothing.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
