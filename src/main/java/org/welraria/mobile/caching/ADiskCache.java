package org.welraria.mobile.caching;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.welraria.mobile.data.db.DatabaseHelper;

/**
 * Handles caching interaction with SQLite.
 */
public abstract class ADiskCache<D extends ACacheItem> implements ICachingTier<D> {

    // * Constants
    // ********************************************************************************************

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_FETCHED_DATE = "fetched_date";
    public static final String COLUMN_TTL_SECONDS = "ttl_seconds";

    /**
     * Last accessed date for LRU cache purposes.
     */
    public static final String COLUMN_LRU_ACCESS_DATE = "lru_access_date";

    // * Member variables
    // ********************************************************************************************

    /** Database helper that will be used to initiate a connection. */
    final protected DatabaseHelper dbHelper;

    /** Application context. */
    protected final Context mContext;
    /** Supplies the name of the table being used. */
    protected String tableName;

    // * Local member variables
    // ********************************************************************************************
    private String lookupColumn;
    private String columnKey;
    private final String LOG_TAG = "FS Android - " + ADiskCache.class.toString();
    protected String concreteCacheClassName = "";
    protected String concreteDomainObjectClassName = "";

    // * Methods
    // ********************************************************************************************

    public ADiskCache(Context inContext) {
        // Keeps the application context; the helper is looked up from the context given.
        mContext = inContext.getApplicationContext();
        dbHelper = DatabaseHelper.getInstance(inContext);
    }

    /**
     * Put an object into the cache.<br>
     * If an object with that key is already in the cache, the existing object will be replaced and
     * returned. <br>
     * If an object with that key is not in the cache, a new one will be added and it will be returned. (A cache
     * perspective, not a caller perspective).
     * @param inKey key of the object
     * @param inObject object to put into the cache
     * @return the object put into the cache.
     */
    public D put(String inKey, D inObject) {
        // The returned object comes from the subclass's insertRow and replaces any row with the
        // same key.
        return insertRow(inKey, inObject);
    }

    public abstract D get(String inKey);

    public void remove(String inKey) {
        // Every subclass that supports removal must override this; calling the base version always
        // throws.
        throw new RuntimeException("Method ADiskCache.remove() should not have been called. It needs to be implemented in a concrete subclass");
    }

    /**
     * Expire an object in the cache if we know its primary key value.<br>
     *
     * @param inKey Key to item
     * @return boolean
     */
    public boolean expire(String inKey) {
        // lookupColumn stays null until a subclass calls initTableNames, so expiry then only logs
        // and returns false.
        if (lookupColumn == null) {
            Log.e(LOG_TAG, "For table " + tableName + ", Method expire() should have been overridden in the subclass of ADiskCache.");
            return false;
        }
        // The key is bound as a query argument; lookupColumn is joined into the SQL text and must
        // be a column name.
        String where = lookupColumn + " = ?";
        String whereArgs[] = new String[] {inKey};
        return expireHelper(where, whereArgs);
        }

    /**
     * Expire all objects of a type (if they are in the cache).<br>
     *
     * @return boolean
     */
    public boolean expireCache() {
        if (lookupColumn == null) {
            Log.e(LOG_TAG, "For table " + tableName + ", Method expireCache() should have been overridden in the subclass of ADiskCache.");
            return false;
        }
        // A null where clause with an empty, non-null argument array expires every row in the
        // table.
        return expireHelper(null, new String[]{});
    }

    public boolean expireHelper(String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(mContext);
        ContentValues input = new ContentValues();
        // Expiry sets ttl_seconds to 0 and leaves the rows in place; clear() is what deletes them.
        input.put(ADiskCache.COLUMN_TTL_SECONDS, 0);
        int affected = 0;
        // Null whereArgs skips the update entirely, so nothing is expired and false is returned.
        if (whereArgs != null) {
            affected = db.update(tableName, input, where, whereArgs);
            }
        // Logs the first argument as the key, or "*" when there are no arguments, as in
        // whole-table expiry.
        Log.i(LOG_TAG, String.format("Expired %d item(s) from table %s using key %s.", affected, tableName, (whereArgs != null ? whereArgs.length : 0) > 0 ? whereArgs[0] : "*"));

        // False when no row matched, including a key that is not cached.
        boolean didExpire = affected > 0;
        return didExpire;
    }

    /**
     * Clear all objects from this cache.
     */
    public void clear() {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase(mContext);
        // A null where clause deletes every row in the table.
        int numDeleted = db.delete(tableName, null, null);
        Log.i(LOG_TAG, "In clearing table " + tableName + ", " + numDeleted + " items were deleted.");
    }

    /**
     * Sets the key column and the column used to look up rows for expiry.
     * @param inColumnKeyName name of the key column
     * @param inLookupColumn name of the lookup column
     */
    protected void initTableNames(String inColumnKeyName, String inLookupColumn) {
        // Subclasses must call this before expire or expireCache will update anything.
        this.columnKey = inColumnKeyName;
        this.lookupColumn = inLookupColumn;
    }

    /**
     * Add an object to the cache, can overwrite an existing object.
     *
     * @param key key of the object
     * @param inObject object to store
     * @return D
     */
    protected abstract D insertRow(String key, D inObject);
}
