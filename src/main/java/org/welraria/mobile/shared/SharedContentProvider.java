/*
 * Exposes the persona and tag tables of DatabaseHelper's SQLite database as a ContentProvider. The
 * authority is chosen at class load by initAuthority, and a static UriMatcher then maps paths to
 * int codes. Each CRUD method switches on that code and throws IllegalArgumentException for paths
 * it does not handle. Writes notify the changed URI, and tag writes also notify the personaTag
 * URI. Query cursors register a notification URI so they refresh on those changes, and the
 * personaTag and memory/<id> queries also ask CachedMemoryTagListClient for the memory before
 * reading the local tables.
 */
package org.welraria.mobile.shared;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.Objects;

import org.welraria.mobile.data.CachedMemoryTagListClient;
import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.utility.TestHelper;

public class SharedContentProvider extends ContentProvider {
    //content://org.welraria.mobile.provider/persona
    private static final String AUTHORITY = initAuthority();
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Each table has its codes in its own hundred, and the by-id path of a table is its base code
     * plus one.
     */
    private static final UriMatcher sUriMatcher;
    private static final int PERSONA = 100;
    private static final int PERSONA_BY_ID = 101;
    private static final int PERSONA_TAG = 102;
    private static final int TAG = 200;
    private static final int TAG_BY_ID = 201;
    private static final int MEMORY = 300;
    private static final int MEMORY_BY_ID = 301;

    // Uses the Memories app's authority when that provider class is present
    private static String initAuthority() {
        String auth;
        try {
            // Loads the class by name through reflection and reads its static AUTHORITY field;
            // get(null) works because a static field needs no instance.
            Class<?> provider = Objects.requireNonNull(SharedContentProvider.class.getClassLoader()).loadClass("org.welraria.mobile.memories.shared.SharedContentProvider2");
            Field authority = provider.getDeclaredField("AUTHORITY");
            auth = authority.get(null).toString();
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            Log.d("SharedContentProvider", "not running in Memories");
            // This fallback is used when the class or field is missing or can't be read, and the
            // same value appears in the comment above AUTHORITY.
            auth = "org.welraria.mobile.provider";
        }
        return auth;
    }

    static {
        // NO_MATCH makes the bare authority and any unregistered path return -1, which reaches the
        // default branch of each switch.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, "persona", PERSONA);
        // "*" matches any single segment, not just digits; the by-id branches call
        // ContentUris.parseId, which throws NumberFormatException for a non-numeric segment.
        sUriMatcher.addURI(AUTHORITY, "persona/*", PERSONA_BY_ID);
        sUriMatcher.addURI(AUTHORITY, "personaTag", PERSONA_TAG);
        sUriMatcher.addURI(AUTHORITY, "tag", TAG);
        sUriMatcher.addURI(AUTHORITY, "tag/*", TAG_BY_ID);
        sUriMatcher.addURI(AUTHORITY, "memory", MEMORY);
        sUriMatcher.addURI(AUTHORITY, "memory/*", MEMORY_BY_ID);
    }

    public SharedContentProvider() {
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Delete handles only PERSONA, using the caller's selection, and TAG_BY_ID; other
        // registered paths such as tag or memory throw.
        SQLiteDatabase db = getmDbHelper().getWritableDatabase(getContext());
        int rows;
        Uri notify;

        switch (sUriMatcher.match(uri)) {
            case PERSONA:
                rows = db.delete(MemoriesContract.Persona.TABLE,
                        selection,
                        selectionArgs);
                notify = uri;
                break;
            case TAG_BY_ID:
                long id = ContentUris.parseId(uri);
                rows = db.delete(MemoriesContract.Tag.TABLE,
                        MemoriesContract.Tag._ID + " = ?",
                        new String[]{String.valueOf(id)});
                // A tag delete notifies the personaTag URI rather than tag/<id>, so cursors over
                // the persona and tag join reload.
                notify = MemoriesContract.Persona.CONTENT_URI_TAG;
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri.toString());
        }
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(notify, null);
        }

        // The count of deleted rows is returned, and 0 is returned as-is when nothing matched.
        return rows;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Uri insertedUri;
        SQLiteDatabase db = getmDbHelper().getWritableDatabase(getContext());

        // Inserting into persona is an upsert keyed by the legacy person id, while inserting into
        // tag is a plain insert.
        switch (sUriMatcher.match(uri)) {
            case PERSONA:
                long id;

                String legacyId = values.getAsString(MemoriesContract.Persona.LEGACY_PERSON_ID);
                // A missing legacy id is looked up as the empty string, because SQLiteDatabase
                // rejects a null selection argument.
                if (legacyId == null) {
                    legacyId = "";
                }

                Cursor c = db.query(MemoriesContract.Persona.TABLE,
                        new String[]{MemoriesContract.Persona._ID},
                        MemoriesContract.Persona.LEGACY_PERSON_ID + " = ?",
                        new String[]{legacyId},
                        null, null, null);

                try {
                    // When a row already exists, the values go through this.update on the same
                    // persona URI, and the returned URI carries the existing id, for example
                    // persona/17.
                    if (c.moveToFirst()) {
                        id = c.getLong(0);
                        this.update(uri, values, MemoriesContract.Persona._ID + " = ?",
                                new String[]{String.valueOf(id)});

                        insertedUri = Uri.withAppendedPath(uri, String.valueOf(id));
                    } else {
                        // SQLiteDatabase.insert returns -1 instead of throwing when the insert
                        // fails, which yields a URI ending in -1.
                        id = db.insert(MemoriesContract.Persona.TABLE,
                                null,
                                values);

                        insertedUri = Uri.withAppendedPath(uri, String.valueOf(id));
                    }
                } catch (SQLiteConstraintException e) {
                    insertedUri = Uri.withAppendedPath(uri, null);
                } finally {
                    // The lookup cursor is closed on every path, including after a caught
                    // constraint exception.
                    c.close();
                }
                break;
            case TAG:
                // As with persona, a failed tag insert gives an id of -1 in the returned URI.
                long tId = db.insert(MemoriesContract.Tag.TABLE,
                        null,
                        values);

                insertedUri = Uri.withAppendedPath(uri, String.valueOf(tId));

                if (getContext() != null && getContext().getContentResolver() != null) {
                    getContext().getContentResolver().notifyChange(MemoriesContract.Persona.CONTENT_URI_TAG, null);
                }

                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri.toString());
        }

        // Both branches end here and notify the request URI; this call does not check getContext()
        // for null as the other notifications do.
        getContext().getContentResolver().notifyChange(uri, null);

        return insertedUri;
    }

    @Override
    public boolean onCreate() {
        // Clears TestHelper's in-tests flag when the provider starts, and returning true reports a
        // successful start to Android.
        TestHelper.INSTANCE.setInTests(false);
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        Uri notify;

        // Query handles only persona, personaTag, tag and memory/<id>; the by-id persona and tag
        // paths throw.
        switch(sUriMatcher.match(uri)) {
            case PERSONA:
                cursor = getmDbHelper().getReadableDatabase(getContext()).query(MemoriesContract.Persona.TABLE,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                notify = uri;
                break;
            case PERSONA_TAG:
                if (getContext() != null) {
                    // selectionArgs[0] has to be the memory id, because it is passed to the cache
                    // client and also binds the first ? in the JOIN's ON clause. That ? comes
                    // before any ? in the caller's selection, so the caller's own arguments must
                    // start at index 1.
                    CachedMemoryTagListClient.getInstance(getContext()).getItem(selectionArgs[0]);
                }

                // The LEFT OUTER JOIN keeps every persona, with NULL tag columns for personas that
                // have no tag on that memory.
                cursor = getmDbHelper().getReadableDatabase(getContext()).query(MemoriesContract.Persona.TABLE + " "
                                + "LEFT OUTER JOIN " + MemoriesContract.Tag.TABLE + " "
                                + "ON (" + MemoriesContract.Persona.TABLE + "." + MemoriesContract.Persona._ID + " = " + MemoriesContract.Tag.TABLE + "." + MemoriesContract.Tag.PERSON_ID + " "
                                + "AND " + MemoriesContract.Tag.TABLE + "." + MemoriesContract.Tag.MEMORY_ID + "= ?)",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                notify = uri;
                break;
            case TAG:
                cursor = getmDbHelper().getReadableDatabase(getContext()).query(MemoriesContract.Tag.TABLE,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                notify = uri;
                break;
            case MEMORY_BY_ID:
                if (getContext() != null) {
                    // The memory id is the last path segment, so memory/55 gives "55"; it is not
                    // added to the WHERE clause, so the caller's selection must filter by memory
                    // itself.
                    CachedMemoryTagListClient.getInstance(getContext()).getItem(uri.getLastPathSegment());
                }

                cursor = getmDbHelper().getReadableDatabase(getContext()).query(MemoriesContract.Tag.TABLE,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                // The cursor is registered on the tag URI because memory updates notify
                // Tag.CONTENT_URI, and that is how this cursor refreshes after a sync change.
                notify = MemoriesContract.Tag.CONTENT_URI;
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri.toString());
        }
        if (getContext() != null) {
            // setNotificationUri makes the cursor report a change whenever notifyChange is called
            // for that URI or one below it.
            cursor.setNotificationUri(getContext().getContentResolver(), notify);
        }
        return cursor;
    }


    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        Uri notify;
        int rows;
        SQLiteDatabase db = getmDbHelper().getWritableDatabase(getContext());

        // Update handles persona, tag/<id>, memory/<id> and tag; any other path throws.
        switch (sUriMatcher.match(uri)) {
            case PERSONA:
                rows = db.update(MemoriesContract.Persona.TABLE,
                        values,
                        selection,
                        selectionArgs);
                notify = uri;
                break;
            case TAG_BY_ID:
                long id = ContentUris.parseId(uri);
                // The WHERE clause uses Persona._ID, which is the same "_id" column name that
                // BaseColumns gives Tag.
                rows = db.update(MemoriesContract.Tag.TABLE,
                        values,
                        MemoriesContract.Persona._ID + " = ?",
                        new String[]{String.valueOf(id)});

                // A tag/<id> update notifies personaTag here and tag/<id> after the switch.
                if (getContext() != null && getContext().getContentResolver() != null) {
                    getContext().getContentResolver().notifyChange(MemoriesContract.Persona.CONTENT_URI_TAG, null);
                }
                notify = uri;
                break;
            case MEMORY_BY_ID:
                // The caller's selection must hold exactly two placeholders, memory id then
                // status, because these branches supply just those two arguments. For example,
                // STATUS=SYNCED on memory 9 turns rows with status 4 or 5 into 2 and rows with
                // status 3 into 1.
                String memoryId = uri.getLastPathSegment();

                if (values != null && values.getAsLong(MemoriesContract.Tag.STATUS).intValue() == MemoriesContract.Tag.STATUS_SYNCED) {
                    // The caller's ContentValues object is changed in place, and any other columns
                    // it carries are written to every matched row as well.
                    values.put(MemoriesContract.Tag.STATUS, MemoriesContract.Tag.STATUS_UPLOAD);
                    //update "new" tags
                    int rowsUpdated = db.update(MemoriesContract.Tag.TABLE, values, selection, new String[]{memoryId, String.valueOf(MemoriesContract.Tag.STATUS_UPLOAD_EDIT)});
                    rowsUpdated += db.update(MemoriesContract.Tag.TABLE, values, selection, new String[]{memoryId, String.valueOf(MemoriesContract.Tag.STATUS_UPLOAD_NEW)});
                    //update "deleted" tags
                    values.put(MemoriesContract.Tag.STATUS, MemoriesContract.Tag.STATUS_DELETE);
                    rowsUpdated += db.update(MemoriesContract.Tag.TABLE, values, selection, new String[]{memoryId, String.valueOf(MemoriesContract.Tag.STATUS_DELETE_EDIT)});

                    rows = rowsUpdated;
                } else if (values != null && values.getAsLong(MemoriesContract.Tag.STATUS).intValue() == MemoriesContract.Tag.STATUS_DELETE) {
                    values.put(MemoriesContract.Tag.STATUS, MemoriesContract.Tag.STATUS_SYNCED);
                    //update "undeleted" tags
                    int rowsUpdated = db.update(MemoriesContract.Tag.TABLE, values, selection, new String[]{memoryId, String.valueOf(MemoriesContract.Tag.STATUS_DELETE_EDIT)});
                    //delete "soft deleted" tags
                    rowsUpdated += db.delete(MemoriesContract.Tag.TABLE,
                            MemoriesContract.Tag.MEMORY_ID + " = ? AND (" + MemoriesContract.Tag.STATUS + " = ? OR " + MemoriesContract.Tag.STATUS + " = ?)",
                            new String[]{memoryId, String.valueOf(MemoriesContract.Tag.STATUS_UPLOAD_EDIT), String.valueOf(MemoriesContract.Tag.STATUS_UPLOAD_NEW)});

                    rows = rowsUpdated;
                } else {
                    // Any other incoming status changes nothing, but the tag URI is still notified
                    // below.
                    rows = 0;
                }
                // This notifies the tag URI rather than memory/<id>, which reaches the memory
                // cursors registered on Tag.CONTENT_URI.
                notify = MemoriesContract.Tag.CONTENT_URI;
                break;
            case TAG:
                rows = db.update(MemoriesContract.Tag.TABLE,
                        values,
                        selection,
                        selectionArgs);

                // Bulk tag updates also notify personaTag, so the joined persona view reloads.
                if (getContext() != null && getContext().getContentResolver() != null) {
                    getContext().getContentResolver().notifyChange(MemoriesContract.Persona.CONTENT_URI_TAG, null);
                }
                notify = uri;
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri.toString());
        }

        // Final notification for the chosen URI, skipped when there is no context or resolver.
        if (getContext() != null && getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(notify, null);
        }

        return rows;
    }

    private DatabaseHelper getmDbHelper() {
        // The shared DatabaseHelper instance is looked up on every call instead of being kept in a
        // field.
        return DatabaseHelper.getInstance(getContext());
    }
}
