/*
 * Caches tagged persons in the local "persona" table, grouping rows by a status string. get
 * selects all rows with a given status, and populateItem turns them into one TaggedPersonList,
 * taking fetch time and time-to-live from the first row. insertRow replaces the rows for a status:
 * it deletes them through the content resolver, then inserts each person inside one transaction
 * and records the new row id on that person. getLegacyPersonId looks up a single row by its local
 * id.
 */
package org.welraria.mobile.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.domain.TaggedPerson;
import org.welraria.mobile.domain.TaggedPersonList;
import org.welraria.mobile.shared.MemoriesContract;

public class TaggedPersonListDiskCache extends ADiskCache<TaggedPersonList> {

    /**
     * Held weakly, so the cache can be collected when unused and is rebuilt by the next
     * getInstance call.
     */
    private static WeakReference<TaggedPersonListDiskCache> singleton = new WeakReference<>(null);

    private TaggedPersonListDiskCache(Context context) {
        super(context);
        tableName = "persona";
        initTableNames("status", "status");
    }

    /**
     * Provides access to a singleton instance of this class.
     *
     * @param context the context in which this class is operating
     * @return singleton instance of this class
     */
    public static synchronized TaggedPersonListDiskCache getInstance(Context context) {
        TaggedPersonListDiskCache instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new TaggedPersonListDiskCache(context);
        singleton = new WeakReference<>(instance);
        return instance;
    }

    /**
     * Gets a list of tagged persons associated with a status.
     *
     * @param status the status of the tagged person
     * @return a list of TaggedPersons with a particular status.
     */
    @Override
    public TaggedPersonList get(String status) {
        TaggedPersonList list;
        final SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        // The cursor is closed in the finally block even if populateItem throws; a status with no
        // rows yields null.
        final Cursor cursor = db.rawQuery("SELECT a.* FROM persona a WHERE a.status = ?",
            new String[]{status});
        try {
            list = populateItem(cursor);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * id is the local _id of a persona row. A missing row returns the empty string, and
     * try-with-resources closes the cursor on both paths.
     */
    public String getLegacyPersonId(int id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase(mContext);
        String[] selectedColumn = new String[]{"legacy_person_id"};
        try (Cursor cursor = db.query("persona", selectedColumn, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(
                        "legacy_person_id"));
            }

        }
        return "";
    }

    @Override
    protected TaggedPersonList insertRow(String status, TaggedPersonList item) {
        ContentResolver resolver = mContext.getContentResolver();
        // clear out any old list
        deleteOldList(resolver, status);
        // A null or empty item is replaced with a new, empty TaggedPersonList, so this method
        // never returns null.
        if (item == null || item.getTaggedPersons() == null
                || item.getTaggedPersons().isEmpty()) {
            item = new TaggedPersonList();
        } else {
            final SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
            // One ContentValues is reused for every person and cleared after each insert, so no
            // column carries over to the next row.
            ContentValues values = new ContentValues();
            long id;
            boolean allSucceeded = true;
            db.beginTransactionNonExclusive();
            try {
                for (TaggedPerson taggedPerson : item.getTaggedPersons()) {
                    values.put("person_id", taggedPerson.getId());
                    values.put("name", taggedPerson.getName());
                    values.put("legacy_person_id",
                            taggedPerson.getLegacyPersonId());
                    // Each row repeats the list's fetch time (in epoch milliseconds) and its ttl,
                    // so populateItem can rebuild both from the first row.
                    values.put("fetched_date", item.getLastFetchDate().getTime());
                    values.put("ttl_seconds", item.getStaleSeconds());
                    values.put("status", status);

                    id = ContentUris.parseId(resolver.insert(
                            MemoriesContract.Persona.CONTENT_URI, values));
                    values.clear();
                    // A negative id ends the loop and leaves the transaction unmarked, so
                    // endTransaction rolls back what was written through db. Persons already given
                    // local ids keep them on the returned item.
                    if (id >= 0) {
                        taggedPerson.setLocalId(id);
                    } else {
                        allSucceeded = false;
                        break;
                    }
                }

                if (allSucceeded) {
                    db.setTransactionSuccessful();
                }
            } finally {
                db.endTransaction();
            }
        }
        return item;
    }

    /**
     * Removes all items with the provided status from the database.
     *
     * @param resolver content resolver associated with this database
     * @param status   status of the items being removed
     */
    private void deleteOldList(ContentResolver resolver, String status) {
        resolver.delete(MemoriesContract.Persona.CONTENT_URI, "status"
                + " = ?", new String[]{status});
    }

    private TaggedPersonList populateItem(Cursor cursor) {
        // No row for this status gives null rather than an empty list.
        if (!cursor.moveToFirst()) {
            return null;
        }
        TaggedPersonList taggedPersonList = new TaggedPersonList();

        taggedPersonList.setFetchTime(new Date(
                cursor.getLong(cursor.getColumnIndex("fetched_date"))));
        taggedPersonList.setStaleTimeLengthInSeconds(
                cursor.getLong(cursor.getColumnIndex("ttl_seconds")));

        do {
            TaggedPerson taggedPerson = new TaggedPerson();
            taggedPerson.setLocalId(
                    cursor.getLong(cursor.getColumnIndex("_id")));
            taggedPerson.setName(
                    cursor.getString(cursor.getColumnIndex("name")));
            taggedPerson.setLegacyPersonId(cursor.getString(
                    cursor.getColumnIndex("legacy_person_id")));
            // person_id holds the cloud id written from getId in insertRow, while _id supplies the
            // local id.
            taggedPerson.setId(
                    cursor.getInt(cursor.getColumnIndex("person_id")));

            taggedPersonList.getTaggedPersons().add(taggedPerson);
        } while (cursor.moveToNext());

        return taggedPersonList;
    }
}
