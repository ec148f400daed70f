/*
 * Fetches a person's spouses through FSFamilyClient and wraps them in a SpouseList stamped with
 * the fetch time and a seven-day lifetime. It serves as a read-only tier: put throws, and clear
 * and remove are no-ops.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.SpouseInfo;
import org.welraria.mobile.domain.SpouseList;

/**
 * Cloud Store interface for spouse list data.
 * 
 */
public class SpouseListCloudStore implements ICachingTier<SpouseList> {

    // Singleton pattern
	private static WeakReference<SpouseListCloudStore> singleton = new WeakReference<SpouseListCloudStore>(
			null);

	/**
	 * The weak reference lets the instance be collected once unused, and synchronized keeps two
	 * threads from creating separate instances.
	 */
	public static synchronized SpouseListCloudStore getInstance(Context context) {
        SpouseListCloudStore instance = singleton.get();
		if (instance != null) {
            return instance;
        }

		instance = new SpouseListCloudStore(context);
		singleton = new WeakReference<SpouseListCloudStore>(instance);
		return instance;
	}

    private final Context mContext;
    private SpouseListCloudStore(Context context) {
		// The application context is stored so the singleton outlives no activity it was created
		// from.
		mContext = context.getApplicationContext();
	}

	@Override
	public SpouseList get(String inKey) {
        SpouseList results;

		FSFamilyClient client = FSFamilyClient.getInstance(mContext);
        List<SpouseInfo> spouses = client.retrieveSpouses(inKey);
		// Only a null from the client yields null; an empty list still produces a SpouseList with
		// no spouses.
		if (spouses == null) {
			return null;
		}

        results = new SpouseList();
        results.setSpouses(spouses);
        results.setFetchTime(new Date());
        // 7 × 24 × 3600 = 604800 seconds before the list counts as stale.
        results.setStaleTimeLengthInSeconds(604800); //  7 days in seconds

		return results;
	}

	/**
	 * Writing to this tier is refused with an exception.
	 */
	@Override
	public SpouseList put(String inKey, SpouseList inValue) {
		throw new UnsupportedOperationException(this.getClass()
				.getName() +
				".put() not implemented.");
	}

	/**
	 * Nothing is held locally, so clear and remove have no effect.
	 */
	@Override
	public void clear() {
	}

	@Override
	public void remove(String inKey) {
	}
}
