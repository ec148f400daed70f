/*
 * Package-private constant of 604800 seconds, one week, for person caching.
 */
package org.welraria.mobile.data;

interface CachedPersonConfig {
    long STALE_TIMEOUT_SECONDS = 1 * 7 * 24 * 60 * 60;  // 1 week
}
