package org.welraria.mobile.caching;

import android.content.Context;

import org.welraria.mobile.utility.FSLog;

/**
 * Cache client that reads items from a disk cache and falls back to a cloud store when an item
 * is missing or stale.
 */
public abstract class ACacheClient<D extends ACacheItem> {
    private final String LOG_TAG = "FS Android - " + ACacheClient.class.toString();
    protected ADiskCache<D> discCache = null;
    protected ICachingTier<D> cloudStore = null;
    protected final Context mContext;

    public ACacheClient(Context context) {
        // Holds the application context so the client does not keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Must be called before any other method; both tiers start null.
     */
    protected void setCachingTiers(ADiskCache<D> inDiscCache, ICachingTier<D> inCloudStore) {
        discCache = inDiscCache;
        cloudStore = inCloudStore;
    }

    public boolean expireCache() {
        return discCache.expireCache();
    }

    public void clearCache() {
        discCache.clear();
    }

    /**
     * True for stale items as well; freshness is not checked.
     */
    public boolean itemIsInCache(String inKey) {
        return (discCache.get(inKey) != null);
    }

    public D getItem(String inKey) {
        // A null key returns null without touching either tier.
        if (inKey == null) return null;
        D returnMe = discCache.get(inKey);
        if ((returnMe == null) || (returnMe.isStale())) {
            // Either not in cache or not fresh, try the cloud store
            D cloudItem = cloudStore.get(inKey);
            if (cloudItem == null) {
                // This does not overwrite an existing object
                if (returnMe == null) {
                    // Not in cache, not in cloud
                    this.log(inKey, "was not found in the cloud and is not in the cache");
                    return null;
                }
                // Fresh isn't available, but we have something -- best we can do for now
                this.log(inKey, "is stale but is the best data we can get right now");
                // A stale item is still returned when the cloud has nothing newer.
                return returnMe;
            }
            // Got it from the cloud, now caching and returning
            this.log(inKey, "was in the cloud and is good to go");
            // Returns what the disk cache stores, which may differ from cloudItem.
            returnMe = discCache.put(inKey, cloudItem);
        } else {
            this.log(inKey, "is fresh");
        }

        return returnMe;
    }

    /**
     * Skips the freshness check and always asks the cloud; a cloud miss returns null even if the
     * disk holds the item.
     */
    public D getItemFromCloud(String inKey) {
        D cloudItem = cloudStore.get(inKey);
        if (cloudItem == null) return null;
        this.log(inKey, "retrieved fresh cache item from cloud");
        return discCache.put(inKey, cloudItem);
    }

    private void log(String inKey, String inString) {
        FSLog.i(LOG_TAG, String.format("CACHE GET: Item (%s:%s) %s.", discCache.tableName, inKey, inString));
    }

    public boolean expireItem(String inKey) {
        return this.discCache.expire(inKey);
    }

    public void removeItem(String inKey) {
        discCache.remove(inKey);
    }

    public D addItem(String inKey, D inItem) {
        return this.discCache.put(inKey, inItem);
    }

    protected D updateItem(String inKey, D inItem) {
        return this.discCache.put(inKey, inItem);
    }

    /**
     * Like getItemFromCloud, but stores through updateItem so subclasses can change how updates
     * are written.
     */
    public D refreshItem(String inKey) {
        D returnMe = null;
        D inItem = cloudStore.get(inKey);
        if (inItem == null) return returnMe;
        returnMe = this.updateItem(inKey, inItem);
        return returnMe;
    }
}
