package org.welraria.mobile.data;

import android.content.Context;
import android.provider.BaseColumns;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.PreferredRelationshipDao;
import org.welraria.mobile.domain.PreferredRelationship;

/**
 * Disk cache for preferred parents. Preferred relationships of different
 * types share one table; the relationship type passed to the DAO
 * tells the preferred parents entries apart from the others.
 */
public class PreferredParentsDiskCache extends ADiskCache<PreferredRelationship> {

    /**
     * Not read anywhere in this class.
     */
    private final String LOG_TAG = "FS Android - " + PreferredParentsDiskCache.class.toString();

    private final PreferredRelationshipDao prDao;

    private static WeakReference<PreferredParentsDiskCache> singleton = new WeakReference<PreferredParentsDiskCache>(null);

    /**
     * Get a singleton instance of the preferred parent disk cache
     * @param context - the context
     * @return - the singleton instance
     */
    public synchronized static PreferredParentsDiskCache getInstance(Context context) {
        PreferredParentsDiskCache instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new PreferredParentsDiskCache(context);
        singleton = new WeakReference<PreferredParentsDiskCache>(instance);

        return instance;
    }

    /**
     * Constructor
     * @param context - the context
     */
    private PreferredParentsDiskCache(Context context) {
        super(context);
        concreteCacheClassName = "PreferredParentsDiskCache";
        concreteDomainObjectClassName = "PreferredRelationship";
        // This table is shared with PreferredSpouseDiskCache; every DAO call here passes type 1 so
        // spouse rows are left alone.
        tableName = "preferred_relationship";
        prDao = PreferredRelationshipDao.getInstance(context);
        initTableNames(BaseColumns._ID, null);
    }

    /**
     * Get a preferred relationship for the provided person ID
     */
    @Override
    public PreferredRelationship get(String personID) {
        // Only rows of type 1 are read, so a spouse entry for the same person is never returned.
        return prDao.get(personID, 1);
    }

    /**
     * Expire the preferred relationship for a specific personID
     */
    @Override
    public boolean expire(String inKey) {
        // Expires only the type 1 entry for this person.
        return prDao.expireItem(inKey, 1);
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
        // 1.
        throw new UnsupportedOperationException("ExpireHelper not supported in PreferredParentsDiskCache");
    }

    /**
     * Expire all preferred parents entries
     */
    public boolean expireAll() {
        // Expires every type 1 row and leaves spouse rows as they are.
        return prDao.expireAll(1);
    }

    /**
     * Clear all preferred parents entries
     */
    @Override
    public void clear() {
        // Clears only type 1 rows; the shared table keeps the spouse entries.
        prDao.clear(1);
    }

}
