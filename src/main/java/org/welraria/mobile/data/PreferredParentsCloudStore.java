/*
 * Fetches a person's preferred relationship from FSFamilyClient using relationship type 1, the
 * same type PreferredParentsDiskCache passes to its DAO, and stamps each result with the current
 * fetch time and a one-week staleness window. This tier only reads: put throws, and clear and
 * remove do nothing.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.PreferredRelationship;

public class PreferredParentsCloudStore implements ICachingTier<PreferredRelationship> {
    private static WeakReference<PreferredParentsCloudStore> singleton = new WeakReference<PreferredParentsCloudStore>(null);

    private final Context mContext;

    /**
     * The instance is held only through a WeakReference, so it can be collected once no caller
     * keeps it, and the next call then builds a fresh one. Synchronization stops two threads from
     * each creating their own.
     */
    public synchronized static PreferredParentsCloudStore getInstance(Context context) {
        PreferredParentsCloudStore instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new PreferredParentsCloudStore(context);
        singleton = new WeakReference<PreferredParentsCloudStore>(instance);

        return instance;
    }

    /**
     * Constructor
     * @param context
     */
    private PreferredParentsCloudStore(Context context) {
        // The application context keeps this long-lived instance from holding on to a caller's
        // Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Retrieves a preferred relationship for the person identified by personID
     * @param personID - the personID of the person for which to retrieve the preferred parents
     * @return the preferred relationship
     */
    @Override
    public PreferredRelationship get(String personID) {
        final PreferredRelationship pr = FSFamilyClient.getInstance(mContext).retrievePreferredRelationship(personID, 1);

        // A null result is passed back with no fetch time or staleness set.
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
