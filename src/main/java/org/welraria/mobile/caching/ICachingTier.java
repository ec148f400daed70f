package org.welraria.mobile.caching;

/**
 * Handles caching interaction.
 */
public interface ICachingTier<D extends ACacheItem> {

    /**
     * Get an object if we know its primary key value.
     *
     * @param inKey Key to item
     * @return D stored object
     */
    D get(String inKey);

    /**
     * Add an object to the cache, can overwrite an existing object.
     *
     * @param inKey Key to item
     * @param inValue Object to store
     * @return D stored object
     */
    D put(String inKey, D inValue);

    /**
     * Remove an Item from the cache.
     * @param inKey Key to item
     */
    void remove(String inKey);

    /**
     * Clear all objects from this cache.
     */
    void clear();
}
