package org.welraria.mobile.caching;

import java.io.Serializable;
import java.util.Date;

/**
 * Domain objects that corresponds to data objects populated from a WelraRia web service. A domain object
 * with a 'Person' suffix -- i.e., PersonForCache -- is also a data object.
 */
public interface ICacheItem extends Serializable {
    /**
     * Sets how many seconds old the object may become before it is considered stale.
     * @param time stale time length in seconds
     */
    void setStaleTimeLengthInSeconds(long time);

    /**
     * How old is this object?
     * @return age in seconds
     */
    long getAgeInSeconds();

    /**
     * Is this object too old to use?
     * @return true if stale
     */
    boolean isStale();

    /**
     * Sets the timestamp for when the item was fetched from the cloud.
     * @param time fetch time
     */
    void setFetchTime(Date time);
}
