/*
 * Caches each person's note list in a SQLite table, keyed by that person's person_vital row, with
 * the person's pid as the public cache key. Reads join note rows to person_vital by pid and
 * rebuild a NoteList from the cursor. Writes first resolve the person_vital row id, fetching and
 * caching the person through FSPersonClient and PersonDiskCache if the row is missing. They then
 * replace or update the note rows inside a transaction. An empty list is stored as a single marker
 * row with no note id, so a cached empty list can be told apart from a cache miss.
 */
package org.welraria.mobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.domain.Attribution;
import org.welraria.mobile.domain.Note;
import org.welraria.mobile.domain.NoteList;
import org.welraria.mobile.domain.PersonVitals;

/**
 * Stores and retrieves NoteList lists on disk.
 */
public class NoteListDiskCache extends ADiskCache<NoteList> {
    public static final String TABLE = "note";
    /**
     * Holds person_vital._id, not the pid; queries reach the pid only through person_vital.
     */
    public static final String COLUMN_PERSON_ID = "person_vital_id";
    public static final String COLUMN_NOTE_ID = "note_id";
    public static final String COLUMN_SUBJECT = "note_subject";
    public static final String COLUMN_TEXT = "note_text";
    public static final String COLUMN_CAUTIONARY = "cautionary";
    public static final String COLUMN_ATTRIBUTION_ID = "attribution_id";
    public static final String COLUMN_MODIFIED = "modified";
    public static final String COLUMN_CHANGE_MESSAGE = "change_message";
    public static final String COLUMN_CONTRIBUTOR_RESOURCE_ID = "contributor_resource_id";

    private static WeakReference<NoteListDiskCache> singleton = new WeakReference<>(null);
    private final String LOG_TAG = "FS Android - " + NoteListDiskCache.class.toString();

    private NoteListDiskCache(@NonNull final Context context) {
        super(context);
        this.concreteCacheClassName = "NotesDiskCache";
        this.concreteDomainObjectClassName = NoteList.class.getSimpleName();
        this.tableName = TABLE;
        this.initTableNames("_id", null);
    }

    public static synchronized NoteListDiskCache getInstance(@NonNull final Context context) {
        NoteListDiskCache ref = singleton.get();
        if (ref == null) {
            ref = new NoteListDiskCache(context);
            singleton = new WeakReference<>(ref);
        }
        return ref;
    }

    @Override
    public NoteList get(@NonNull String inKey) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
            // inKey is the person's pid, matched through the join on person_vital.pid, so a pid
            // with no person_vital row reads as a miss.
            String query = "SELECT a.* FROM " + TABLE + " a INNER JOIN " +
                    "person_vital b ON a." + COLUMN_PERSON_ID +
                    " = b._id WHERE b.pid = ?;";
            cursor = db.rawQuery(query, new String[]{inKey});
            return populateItem(cursor, inKey);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean expire(@NonNull String inKey) {
        // The subquery maps the pid to its person_vital row id, so expiry covers every note row of
        // that person, including an empty-list marker.
        return expireHelper(
                COLUMN_PERSON_ID +
                        " = (SELECT _id FROM person_vital WHERE pid = ?)",
                new String[]{inKey});
    }

    @Override
    public void remove(@NonNull String inKey) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        // Removes all of the person's rows, including an empty-list marker; a pid with no
        // person_vital row deletes nothing.
        db.delete(TABLE,
                COLUMN_PERSON_ID + " = (SELECT _id FROM person_vital WHERE pid = ?)",
                new String[]{inKey});
    }

    private NoteList populateItem(@NonNull final Cursor cursor, @NonNull final String inKey) {
        NoteList noteList;
        // No rows means nothing is cached for this pid, so null is returned; a cached empty list
        // still has its marker row.
        if (cursor.moveToFirst()) {
            noteList = new NoteList();
            // Fetch time and TTL come from the first row only; every row of a list is written with
            // the same values.
            noteList.setFetchTime(
                    new Date(cursor.getLong(
                            cursor.getColumnIndex("fetched_date"))));
            noteList.setStaleTimeLengthInSeconds(
                    cursor.getLong(
                            cursor.getColumnIndex("ttl_seconds")));
            noteList.pid = inKey;

            // a single row without a note id marks a saved empty list
            if (cursor.getCount() == 1 &&
                    StringUtils.isEmpty(
                            cursor.getString(
                                    cursor.getColumnIndex(COLUMN_NOTE_ID)))) {
                return noteList;
            }

            List<Note> notes = new ArrayList<>();
            do {
                Note.Value value = new Note.Value(
                        cursor.getString(
                                cursor.getColumnIndex(COLUMN_SUBJECT)),
                        cursor.getString(
                                cursor.getColumnIndex(COLUMN_TEXT)));

                Attribution attribution = new Attribution(
                        cursor.getString(
                                cursor.getColumnIndex(COLUMN_MODIFIED)),
                        cursor.getString(
                                cursor.getColumnIndex(COLUMN_CHANGE_MESSAGE)),
                        cursor.getString(
                                cursor.getColumnIndex(COLUMN_CONTRIBUTOR_RESOURCE_ID)),
                        cursor.getString(
                                cursor.getColumnIndex(COLUMN_ATTRIBUTION_ID)));

                // Stored as an integer; any non-zero value reads as true.
                Boolean cautionary = cursor.getInt(cursor.getColumnIndex(COLUMN_CAUTIONARY)) != 0;

                Note note = new Note(
                        cursor.getInt(
                                cursor.getColumnIndex("_id")),
                        cursor.getString(
                                cursor.getColumnIndex(COLUMN_NOTE_ID)),
                        value, attribution, cautionary);

                notes.add(note);
            } while (cursor.moveToNext());
            // The query has no ORDER BY, so notes are sorted by Note's natural ordering before the
            // list is returned.
            Collections.sort(notes);
            noteList.notes = notes;
        } else {
            return null;
        }

        return noteList;
    }

    @Nullable
    @Override
    protected NoteList insertRow(@NonNull String inKey, @NonNull NoteList inItem) {
        // Plain inserts always use replace mode, which discards any notes already cached for the
        // person.
        return insertOrUpdateRow(inKey, inItem, false);
    }

    /**
     * Writes inItem under the pid inKey and always returns inItem itself, whether or not anything
     * was stored. With update true, each note overwrites the row with the same note_id, and notes
     * that have no such row are not added. With update false, the person's rows are deleted and
     * inserted again.
     */
    public NoteList insertOrUpdateRow(@NonNull String inKey, @NonNull NoteList inItem, boolean update) {

        List<Note> notes = inItem.notes;

        int personVitalKey = PersonDiskCache.getInstance(mContext).getId(inKey);
        // A negative id means the person is not cached yet. The vitals are fetched over the
        // network, cached and looked up again; a null result, a negative id or any exception
        // abandons the write.
        if (personVitalKey < 0) {
            try {
                PersonVitals personVitals = FSPersonClient.getInstance(mContext).retrievePersonVitals(inKey);
                if (personVitals == null) {
                    return inItem;
                }
                PersonDiskCache.getInstance(mContext).insertRow(inKey, personVitals);
                personVitalKey = PersonDiskCache.getInstance(mContext).getId(inKey);
                if (personVitalKey < 0) {
                    return inItem;
                }
            } catch (Exception e) {
                return inItem;
            }
        }

        // Null or empty notes are stored as the marker row, replacing whatever list was cached
        // before, even in update mode.
        if (notes == null || notes.size() < 1) {
            saveEmptyList(personVitalKey, inItem);
        } else {

            // now save the notes
            SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
            ContentValues values = new ContentValues();
            try {
                // One transaction covers the delete and every insert, so a failure partway through
                // leaves the previous list in place.
                db.beginTransaction();

                if (!update) {
                    // when updating we just replace the old existing notes
                    // otherwise we wipe the list clean first
                    deleteOldList(db, personVitalKey);
                }

                for (Note note : notes) {
                    // Cleared for each note so attribution columns from the previous note do not
                    // carry over when this note's attribution is null.
                    values.clear();
                    values.put(COLUMN_PERSON_ID, personVitalKey);
                    values.put(COLUMN_NOTE_ID, note.getNoteId());
                    values.put(COLUMN_SUBJECT, note.getValue().getTitle());
                    values.put(COLUMN_CAUTIONARY, note.getCautionary());
                    values.put(COLUMN_TEXT, note.getValue().getText());

                    Attribution attribution = note.getAttribution();
                    if (attribution != null) {
                        values.put(COLUMN_ATTRIBUTION_ID, note.getAttribution().getAttributionId());
                        values.put(COLUMN_MODIFIED, note.getAttribution().getModified());
                        values.put(COLUMN_CHANGE_MESSAGE, note.getAttribution().getChangeMessage());
                        values.put(COLUMN_CONTRIBUTOR_RESOURCE_ID, note.getAttribution().getContributorResourceId());
                    }
                    values.put("fetched_date", inItem.getLastFetchDate().getTime());
                    values.put("ttl_seconds", inItem.getStaleSeconds());
                    values.put("lru_access_date", new Date().getTime());
                    if (update) {
                        db.update(TABLE, values, COLUMN_NOTE_ID + " = ?", new String[]{note.getNoteId()});
                    } else {
                        // insert returns -1 on failure; returning here skips
                        // setTransactionSuccessful, so endTransaction rolls back the delete and
                        // this call's earlier inserts.
                        note.id = (int) db.insert(TABLE, null, values);
                        if (note.id < 0) {
                            return inItem;
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        return inItem;
    }

    private void saveEmptyList(int personVitalId, @NonNull NoteList inItem) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        ContentValues values = new ContentValues();
        values.put(COLUMN_PERSON_ID, personVitalId);
        values.put("fetched_date", inItem.getLastFetchDate().getTime());
        values.put("ttl_seconds", inItem.getStaleSeconds());
        values.put("lru_access_date", new Date().getTime());
        db.beginTransactionNonExclusive();

        try {
            deleteOldList(db, personVitalId);
            // The transaction commits only if the marker insert returned a row id, so a failed
            // insert keeps the previous list.
            if (db.insert(TABLE, null, values) > 0) {
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
    }

    private void deleteOldList(@NonNull final SQLiteDatabase db, final int personVitalKey) {
        // Matches on the numeric person_vital id, passed as a string bind argument.
        db.delete(TABLE,
                COLUMN_PERSON_ID + " = ?",
                new String[]{String.valueOf(personVitalKey)});
    }
}
