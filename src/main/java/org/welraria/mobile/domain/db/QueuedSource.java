/*
 * Maps one queued source change to and from a database row. populateFromCursor fills the fields
 * from a Cursor, and toContentValues writes them back as ContentValues. Both first hand off to
 * QueuedObject so the inherited columns are handled before the ones added here. The column-name
 * constants are the shared keys, so each column must use the same name in both directions. Each
 * list field is kept as comma-joined text in a single column, and buildUrl chooses between a
 * stored url and one derived from the artifact id.
 */
package org.welraria.mobile.domain.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.welraria.mobile.domain.sources.SourceDescription;

public class QueuedSource extends QueuedObject {

    private final String LOG_TAG = "FS Android - " + QueuedSource.class;

    // Op Values
    public static final String OP_DETACH = "DETACH";

    // Column Values
    public static final String COLUMN_CITATION = "citation";
    public static final String COLUMN_SOURCE_DESCRIPTION_ID = "src_desc_id";
    public static final String COLUMN_NOTE = "note";
    public static final String COLUMN_SOURCE_ID = "source_id";
    public static final String COLUMN_CHANGE_REASON = "change_reason";
    public static final String COLUMN_SOURCE_TAGS = "source_tags";
    public static final String COLUMN_CONCLUSION_IDS = "conclusion_ids";
    public static final String COLUMN_QUEUED_PHOTO_ID = "queued_photo_id";
    public static final String COLUMN_REASON = "reason";
    public static final String COLUMN_SOURCE_REFERENCE_ID = "src_ref_id";
    public static final String COLUMN_EVENT_DATE = "event_date";
    public static final String COLUMN_EVENT_DISPLAY_DATE = "event_display_date";
    public static final String COLUMN_SOURCE_TYPE = "source_type";

    private String citation;
    private String srcDescId;
    private String note;
    private String sourceId;
    private String changeReason;
    /**
     * Persisted as one comma-joined column, written by toContentValues and split back by
     * populateFromCursor.
     */
    private List<String> sourceTags;
    /**
     * Same comma-joined storage as sourceTags, under its own column.
     */
    private List<String> affectedConclusionIds;
    private long queuedPhotoId;
    private String reason;
    private String srcRefId;
    private String eventDate;
    private String eventDisplayDate;
    private String sourceType;

    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    public String getSrcDescId() {
        return srcDescId;
    }

    public void setSrcDescId(String srcDescId) {
        this.srcDescId = srcDescId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public List<String> getSourceTags() {
        return sourceTags;
    }

    public void setSourceTags(List<String> sourceTags) {
        this.sourceTags = sourceTags;
    }

    public List<String> getAffectedConclusionIds() {
        return affectedConclusionIds;
    }

    public void setAffectedConclusionIds(List<String> affectedConclusionIds) {
        this.affectedConclusionIds = affectedConclusionIds;
    }

    public long getQueuedPhotoId() {
        return queuedPhotoId;
    }

    public void setQueuedPhotoId(long queuedPhotoId) {
        this.queuedPhotoId = queuedPhotoId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventDisplayDate() {
        return eventDisplayDate;
    }

    public void setEventDisplayDate(String eventDisplayDate) {
        this.eventDisplayDate = eventDisplayDate;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Without an artifactId the stored url is used; otherwise the photo source url
     * is built from the artifactId.
     */
    public String buildUrl() {
        String result;
        // An artifact id of 0 means none is set, so the stored url is returned as is. For example,
        // artifact id 42 gives the photo base path from SourceDescription with 42 appended.
        if (getArtifactId() == 0) {
            result = getUrl();
        } else {
            result = SourceDescription.getFSPhotoSourceBaseUri() + getArtifactId();
        }
        return result;
    }

    @Override
    public void populateFromCursor(Cursor cursor) {
        // The superclass reads its own columns first. The cursor must already sit on a row, and
        // getColumnIndex returns -1 for any column name the query did not select.
        super.populateFromCursor(cursor);

        citation = cursor.getString(cursor.getColumnIndex(COLUMN_CITATION));
        srcDescId = cursor.getString(cursor.getColumnIndex(COLUMN_SOURCE_DESCRIPTION_ID));
        note = cursor.getString(cursor.getColumnIndex(COLUMN_NOTE));
        sourceId = cursor.getString(cursor.getColumnIndex(COLUMN_SOURCE_ID));
        changeReason = cursor.getString(cursor.getColumnIndex(COLUMN_CHANGE_REASON));

        String tags = cursor.getString(cursor.getColumnIndex(COLUMN_SOURCE_TAGS));
        // A null column gives a new, growable empty list. Otherwise Arrays.asList wraps the split
        // array, so the list is fixed-size and add or remove on it throws
        // UnsupportedOperationException. For example, "a,b" becomes [a, b].
        if (tags != null) {
            sourceTags = Arrays.asList(tags.split(","));
        } else {
            sourceTags = new ArrayList<>();
        }

        String ids = cursor.getString(cursor.getColumnIndex(COLUMN_CONCLUSION_IDS));
        // Conclusion ids follow the same rules as the tags: a null column gives an empty list, and
        // text is split on commas into a fixed-size list.
        if (ids != null) {
            affectedConclusionIds = Arrays.asList(ids.split(","));
        } else {
            affectedConclusionIds = new ArrayList<>();
        }
        queuedPhotoId = cursor.getInt(cursor.getColumnIndex(COLUMN_QUEUED_PHOTO_ID));
        reason = cursor.getString(cursor.getColumnIndex(COLUMN_REASON));
        srcRefId = cursor.getString(cursor.getColumnIndex(COLUMN_SOURCE_REFERENCE_ID));
        eventDate = cursor.getString(cursor.getColumnIndex(COLUMN_EVENT_DATE));
        eventDisplayDate = cursor.getString(cursor.getColumnIndex(COLUMN_EVENT_DISPLAY_DATE));
        sourceType = cursor.getString(cursor.getColumnIndex(COLUMN_SOURCE_TYPE));
    }

    @Override
    public ContentValues toContentValues(){
        // Starts from the superclass values so the inherited columns are included, then adds this
        // class's columns under the same names populateFromCursor reads.
        ContentValues values = super.toContentValues();

        values.put(COLUMN_CITATION, citation);
        values.put(COLUMN_SOURCE_DESCRIPTION_ID, srcDescId);
        values.put(COLUMN_NOTE, note);
        values.put(COLUMN_SOURCE_ID, sourceId);
        values.put(COLUMN_CHANGE_REASON, changeReason);
        // Only a non-empty list is written, joined with commas, so [a, b] is stored as "a,b". For
        // a null or empty list the key is left out entirely rather than put as null.
        if (sourceTags != null && sourceTags.size() > 0) {
            values.put(COLUMN_SOURCE_TAGS, String.join(",", sourceTags));
        }
        // Conclusion ids use the same rule: written comma-joined only when the list is non-empty.
        if (affectedConclusionIds != null && affectedConclusionIds.size() > 0) {
            values.put(COLUMN_CONCLUSION_IDS, String.join(",", affectedConclusionIds));
        }
        values.put(COLUMN_QUEUED_PHOTO_ID, queuedPhotoId);
        values.put(COLUMN_REASON, reason);
        values.put(COLUMN_SOURCE_REFERENCE_ID, srcRefId);
        values.put(COLUMN_EVENT_DATE, eventDate);
        values.put(COLUMN_EVENT_DISPLAY_DATE, eventDisplayDate);
        values.put(COLUMN_SOURCE_TYPE, sourceType);

        return values;
    }
}
