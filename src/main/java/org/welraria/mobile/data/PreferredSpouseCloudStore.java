/*
 * Fetches a person's preferred relationship from FSFamilyClient using relationship type 0, the
 * same type PreferredSpouseDiskCache passes to its DAO, and stamps each result with the current
 * fetch time and a one-week staleness window. Writes are not supported here: put throws, and clear
 * and remove are no-ops.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.PreferredRelationship;

public class PreferredSpouseCloudStore implements ICachingTier<PreferredRelationship> {
    private static WeakReference<PreferredSpouseCloudStore> singleton = new WeakReference<PreferredSpouseCloudStore>(null);

    private final Context mContext;

    /**
     * Only a WeakReference holds the instance, so once nothing else refers to it, it may be
     * collected and rebuilt on the next call. Synchronization ensures concurrent callers get a
     * single instance.
     */
    public synchronized static PreferredSpouseCloudStore getInstance(Context context) {
        PreferredSpouseCloudStore instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new PreferredSpouseCloudStore(context);
        singleton = new WeakReference<PreferredSpouseCloudStore>(instance);

        return instance;
    }

    /**
     * Constructor
     * @param context
     */
    private PreferredSpouseCloudStore(Context context) {
        // Storing the application context means the cached instance never keeps a caller's
        // Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Retrieves a preferred relationship for the person identified by personID
     * @param personID - the personID of the person for which to retrieve the preferred spouse
     * @return the preferred relationship
     */
    @Override
    public PreferredRelationship get(String personID) {
        final PreferredRelationship pr = FSFamilyClient.getInstance(mContext).retrievePreferredRelationship(personID, 0);

        // When the client returns null, the stamping is skipped and null is returned.
        if (pr != null) {
            pr.setFetchTime(new Date());
            // one week
            pr.setStaleTimeLengthInSeconds(604800L);
        }

        return pr;
    }

    /**
     * @throws UnsupportedOperationException
     */
    @Override
    public PreferredRelationship put(String inKey, PreferredRelationship inValue) {
        throw new UnsupportedOperationException(getClass().getName() + ".put() not implemented.");
    }

    @Override
    public void clear() {
        // noop
    }

    @Override
    public void remove(String inKey) {
        // noop
    }
}
