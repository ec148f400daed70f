/*
 * Presents one flat cursor made of four parts in order: a header row, the rows of a selected-tags
 * cursor, a second header row, and the rows of a people cursor. Each outer position is mapped onto
 * the backing cursor that holds it. setOriginallySelected and setPeopleCursor store the two
 * backing cursors and their counts. Those counts drive getCount, the position layout in onMove and
 * the row type the getters report. Callers read a synthetic column, found through
 * getColumnIndex("type"), to tell header, selected and other rows apart. When nothing is selected
 * the header rows vanish and positions pass straight through to the people cursor.
 */
package org.welraria.mobile.memories.utility;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.DataSetObserver;

import org.welraria.mobile.domain.ArtifactCategory;
import org.welraria.mobile.shared.R;

/**
 * A cursor that returns the header messages and the already selected tags in front of the
 * people cursor it wraps.
 */
public class TagListCursor extends AbstractCursor {

    /**
     * Kept negative so it differs from every real column index and from -1, the usual not-found
     * index. getColumnIndex returns it for "type", and getString answers it with one of the three
     * COLUMN_VALUE_ markers instead of reading a backing cursor.
     */
    public static final int TYPE_COLUMN = -2;
    public final static String HEADER_TEXT = "header_text";
    public final static String COLUMN_VALUE_HEADER = "header";
    public final static String COLUMN_VALUE_SELECTED = "selected";
    public final static String COLUMN_VALUE_OTHER = "other";
    /**
     * Column set that getColumnNames reports for the two header positions, which have no backing
     * cursor.
     */
    private final String[] headerColumns = {HEADER_TEXT};
    private final String firstHeader;
    private final String secondHeader;
    /**
     * One shared observer, registered on each new selected cursor, that keeps selectedCount in
     * step when that cursor's data is invalidated.
     */
    private final DataSetObserver dataSetObserver;
    private Cursor peopleCursor;
    /**
     * Row count of the people cursor, refreshed only in setPeopleCursor.
     */
    private int pepCount;
    /**
     * Row count of the selected cursor; while it is 0 the layout has no header rows and no
     * selected rows.
     */
    private int selectedCount;
    private Cursor selectedCursor;

    public TagListCursor(Context context, ArtifactCategory category) {
        // A null category and any category the switch does not list both get the generic memory
        // header.
        if (category != null) {
            switch (category) {
                case AUDIO:
                    firstHeader = context.getString(R.string.tag_list_header_in_audio);
                    break;
                case IMAGE:
                case PORTRAIT:
                    firstHeader = context.getString(R.string.tag_list_header_in_photo);
                    break;
                case OBITUARY:
                case DOCUMENT:
                case PDF:
                    firstHeader = context.getString(R.string.tag_list_header_in_document);
                    break;
                case STORY:
                case TEXT:
                    firstHeader = context.getString(R.string.tag_list_header_in_story);
                    break;
                default:
                    firstHeader = context.getString(R.string.tag_list_header_in_memory);
            }
        } else {
            firstHeader = context.getString(R.string.tag_list_header_in_memory);
        }
        secondHeader = context.getString(R.string.tag_list_header_other);
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onInvalidated() {
                super.onInvalidated();
                // The selected cursor may have changed size, so it is recounted, then onMove
                // re-seats both backing cursors for the current outer position under the new
                // layout.
                if (selectedCursor != null && !selectedCursor.isClosed()) {
                    selectedCount = selectedCursor.getCount();
                    onMove(getPosition(), getPosition());
                } else {
                    selectedCount = 0;
                }
            }
        };
    }

    /**
     * Swaps in the selection cursor, recomputes selectedCount (0 for null) and re-runs onMove at
     * the current position so later getter calls read the row the new layout puts there.
     */
    public void setOriginallySelected(Cursor selectedCursor) {
        // The observer is only registered when the cursor actually changes.
        Cursor oldCursor = this.selectedCursor;
        this.selectedCursor = selectedCursor;
        if (selectedCursor == null) {
            selectedCount = 0;
        } else {
            selectedCount = selectedCursor.getCount();
            // Registering the same observer twice on one cursor makes Android's Observable throw
            // IllegalStateException, so re-passing the current cursor skips registration.
            if (this.selectedCursor != oldCursor) {
                this.selectedCursor.registerDataSetObserver(dataSetObserver);
            }
        }
        onMove(getPosition(), getPosition());
    }

    /**
     * Stores the people cursor and, when it is non-null, caches its count and re-seats the backing
     * cursors at the current outer position.
     */
    public void setPeopleCursor(Cursor peopleCursor) {
        this.peopleCursor = peopleCursor;
        if(peopleCursor != null) {
            pepCount = peopleCursor.getCount();
            if (pepCount < getPosition()) {
                moveToPosition(pepCount);
            }
            onMove(getPosition(), getPosition());
        }
    }

    @Override
    public int getCount() {
        // With neither rows nor a selection the cursor is empty, even though headers would
        // otherwise be counted.
        if (pepCount == 0 && selectedCount == 0) {
            return 0;
        }
        // Example: 3 selected and 5 people give 3 + 5 + 2 = 10 rows: position 0 is a header, 1 to
        // 3 are selected rows, 4 is a header and 5 to 9 are people rows.
        if(selectedCount > 0) {
            // In order to have the 2 headers we have to add 2 rows.
            return pepCount + selectedCount + 2;
        } else {
            return pepCount;
        }
    }

    @Override
    public String[] getColumnNames() {
        // Positions 0 and selectedCount + 1 are the two header rows.
        if(selectedCount > 0) {
            if(getPosition() == 0 || getPosition() == selectedCount + 1) {
                return this.headerColumns;
            }
            return selectedCursor.getColumnNames();
        } else {
            return peopleCursor.getColumnNames();
        }
    }

    @Override
    public String getString(int column) {
        if(selectedCount > 0) {
            if (getPosition() == 0 ) {
                if(column == TYPE_COLUMN) {
                    return COLUMN_VALUE_HEADER;
                } else {
                    return firstHeader;
                }
            } else if (getPosition() == selectedCount + 1) {
                if(column == TYPE_COLUMN) {
                    return COLUMN_VALUE_HEADER;
                } else {
                    return secondHeader;
                }
            } else if(getPosition() < selectedCount + 1) {
                if(column == TYPE_COLUMN) {
                    return COLUMN_VALUE_SELECTED;
                } else {
                    return selectedCursor.getString(column);
                }
            }
        }
        // Reached for people rows, and for every row when there is no selection.
        if (column == TYPE_COLUMN) {
            return COLUMN_VALUE_OTHER;
        }
        return peopleCursor.getString(column);
    }

    @Override
    public short getShort(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getInt(int column) {
        if(selectedCount > 0) {
            // Header rows carry no data, so numeric reads on them return -1 instead of touching a
            // backing cursor.
            if (getPosition() == 0 ) {
                return -1;
            } else if (getPosition() == selectedCount + 1) {
                return -1;
            } else if(getPosition() < selectedCount + 1) {
                return selectedCursor.getInt(column);
            }
        }
        return peopleCursor.getInt(column);
    }

    @Override
    public long getLong(int column) {
        if(selectedCount > 0) {
            if (getPosition() == 0 ) {
                return -1L;
            } else if (getPosition() == selectedCount + 1) {
                return -1L;
            } else if(getPosition() < selectedCount + 1) {
                return selectedCursor.getLong(column);
            }
        }
        return peopleCursor.getLong(column);
    }

    @Override
    public float getFloat(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getDouble(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isNull(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getColumnIndex(String columnName) {
        // "type" and "_id" resolve to fixed indexes without asking either backing cursor. Other
        // names resolve against the selected cursor whenever a selection exists, and against the
        // people cursor otherwise.
        if("type".equals(columnName)) {
            return TYPE_COLUMN;
        }
        if("_id".equals(columnName)) {
            return 0;
        }
        if(selectedCount > 0) {
            return selectedCursor.getColumnIndex(columnName);
        } else {
            return peopleCursor.getColumnIndex(columnName);
        }
    }

    /**
     * AbstractCursor.moveToPosition keeps the new position only when this returns true. This
     * method does no reading; it moves the backing cursor that owns the target position to the
     * matching inner row.
     */
    @Override
    public boolean onMove(int oldPosition, int position) {
        // Without an open people cursor every move fails, header positions included.
        if(peopleCursor == null || peopleCursor.isClosed()) return false;

        if (selectedCount > 0) {
            if (position == 0) {
                // Header row, no backing cursor to move
                return true;
            }
            if (position == selectedCount + 1) {
                // Header row, no backing cursor to move
                return true;
            }
            if (position < selectedCount + 1) {
                // Selected rows start at outer position 1, so position 1 maps to selected row 0.
                return selectedCursor.moveToPosition(position - 1);
            } else if (position > selectedCount + 1) {
                // Skips the selected block and both headers. Example: with selectedCount 3, outer
                // position 5 gives 5 - 3 - 2 = 0, the first people row.
                return peopleCursor.moveToPosition(position - selectedCount - 2);
            }
        }
        return peopleCursor.moveToPosition(position);
    }
}
