package org.welraria.mobile.data;

import android.content.Context;
import android.provider.BaseColumns;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.PreferredRelationshipDao;
import org.welraria.mobile.domain.PreferredRelationship;

/**
 * Disk cache for preferred spouses. Preferred relationships of different
 * types share one table; the relationship type passed to the DAO
 * tells the preferred spouse entries apart from the others.
 */
public class PreferredSpouseDiskCache extends ADiskCache<PreferredRelationship> {

    /**
     * Not read anywhere in this class.
     */
    private final String LOG_TAG = "FS Android - " + PreferredSpouseDiskCache.class.toString();

    private final PreferredRelationshipDao prDao;

    private static WeakReference<PreferredSpouseDiskCache> singleton = new WeakReference<PreferredSpouseDiskCache>(null);

    /**
     * Get a singleton instance of the preferred spouse disk cache
     * @param context - context via which the singleton instance will be retrived
     * @return - singleton instance
     */
    public synchronized static PreferredSpouseDiskCache getInstance(Context context) {
        PreferredSpouseDiskCache instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new PreferredSpouseDiskCache(context);
        singleton = new WeakReference<PreferredSpouseDiskCache>(instance);

        return instance;
    }

    /**
     * Constructor
     * @param context
     */
    private PreferredSpouseDiskCache(Context context) {
        super(context);
        concreteCacheClassName = "PreferredSpouseDiskCache";
        concreteDomainObjectClassName = "PreferredRelationship";
        // This table is shared with PreferredParentsDiskCache; every DAO call here passes type 0
        // so parent rows are left alone.
        tableName = "preferred_relationship";
        prDao = PreferredRelationshipDao.getInstance(context);
        initTableNames(BaseColumns._ID, null);
    }

    /**
     * Get a preferred relationship for the provided person ID
     */
    @Override
    public PreferredRelationship get(String personID) {
        // Only rows of type 0 are read, so a parents entry for the same person is never returned.
        return prDao.get(personID, 0);
    }

    /**
     * Expire the preferred relationship for a specific personID
     */
    @Override
    public boolean expire(String inKey) {
        // Expires only the type 0 entry for this person.
        return prDao.expireItem(inKey, 0);
    }

    /**
     * Persist a preferred relationship
     */
    @Override
    protected PreferredRelationship insertRow(String inKey, PreferredRelationship pr) {
        // inKey is ignored; the DAO stores whatever pr itself holds.
        prDao.insertRow(pr);
        return pr;
    }

    /**
     * Not supported
     * @throws UnsupportedOperationException
     */
    @Override
    public boolean expireHelper(String selection, String[] selectionArgs) {
        // Expiry here only goes through expire and expireAll, which both restrict the DAO to type
        // 0.
        throw new UnsupportedOperationException("ExpireHelper not supported in PreferredSpouseDiskCache");
    }

    /**
     *  Expire all preferred spouse entries
     */
    public boolean expireAll() {
        // Expires every type 0 row and leaves parent rows as they are.
        return prDao.expireAll(0);
    }

    /**
     * Clear all preferred spouse entries
     */
    @Override
    public void clear() {
        // Clears only type 0 rows; the shared table keeps the parents entries.
        prDao.clear(0);
    }

}
