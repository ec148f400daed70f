/*
 * Holds the table names, column names and content URIs shared by SharedContentProvider and its
 * clients. Persona and Tag each name a table and take the cache and sync column names from the
 * interfaces they implement, and _ID from BaseColumns. Every URI is built on the provider's
 * AUTHORITY_URI, so the paths line up with the provider's UriMatcher entries.
 */
package org.welraria.mobile.shared;

import android.net.Uri;
import android.provider.BaseColumns;

public final class MemoriesContract {
    public static final class Persona implements BaseColumns, CacheColumns, SyncColumns {
        public static final String TABLE = "persona";
        /**
         * PERSONA_ID and Tag.PERSON_ID hold the same column name, "person_id".
         */
        public static final String PERSONA_ID = "person_id";
        public static final String NAME = "name";
        public static final String LIFESPAN = "lifespan";
        public static final String LEGACY_PERSON_ID = "legacy_person_id";

        /**
         * The personaTag path is queried as persona LEFT JOIN tag for one memory, and tag writes
         * notify this URI so that joined cursors reload.
         */
        public static final Uri CONTENT_URI_TAG = Uri.withAppendedPath(SharedContentProvider.AUTHORITY_URI, "personaTag");
        public static final Uri CONTENT_URI = Uri.withAppendedPath(SharedContentProvider.AUTHORITY_URI, "persona");
    }

    public static final class Tag implements BaseColumns, CacheColumns, SyncColumns {
        public static final String TABLE = "tag";
        public static final String MEMORY_ID = "memory_id";
        public static final String PERSON_ID = "person_id";
        public static final String TAG_ID = "tag_id";
        public static final String CATEGORY = "category";
        public static final String TITLE = "title";
        public static final String HEIGHT = "height";
        public static final String WIDTH = "width";
        public static final String Y = "y";
        public static final String X = "x";
        public static final String DELETABLE_BY_CALLER = "deletable_by_caller";
        public static final String EDITABLE_BY_CALLER = "editable_by_caller";
        public static final String SOFT_TAG = "soft_tag";

        /**
         * memory/<id> is matched as MEMORY_BY_ID, which reads tags and applies bulk sync-status
         * changes for one memory.
         */
        public static final Uri CONTENT_URI_MEMORY = Uri.withAppendedPath(SharedContentProvider.AUTHORITY_URI, "memory");
        public static final Uri CONTENT_URI = Uri.withAppendedPath(SharedContentProvider.AUTHORITY_URI, "tag");
    }

    public interface CacheColumns {
        String FETCHED_DATE = "fetched_date";
        String TTL_SECONDS = "ttl_seconds";
    }

    public interface SyncColumns {
        /**
         * The provider's update on memory/<id> moves tags between these states. An incoming SYNCED
         * turns UPLOAD_EDIT and UPLOAD_NEW into UPLOAD and turns DELETE_EDIT into DELETE. An
         * incoming DELETE turns DELETE_EDIT back into SYNCED and removes the UPLOAD_EDIT and
         * UPLOAD_NEW rows.
         */
        int STATUS_SYNCED = 0;
        int STATUS_DELETE = 1;
        int STATUS_UPLOAD = 2;
        int STATUS_DELETE_EDIT = 3;
        int STATUS_UPLOAD_EDIT = 4;
        int STATUS_UPLOAD_NEW = 5;
        String STATUS = "status";
        /**
         * Number of sync attempts
         */
        String ATTEMPT_COUNT = "attempt_count";
        String LAST_ATTEMPT = "last_attempt";
    }
}
