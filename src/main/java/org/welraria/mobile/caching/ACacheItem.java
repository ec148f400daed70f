package org.welraria.mobile.caching;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.welraria.mobile.utility.EqualityHelper;

public abstract class ACacheItem implements ICacheItem {
    // *
    // * Local Variables
    // ********************************************************************************************

    public static final long TOO_MANY_SECONDS = 2147483647;
    /**
     * With no fetch date the age is TOO_MANY_SECONDS, which equals the default stale length, so an
     * item never fetched is always stale.
     */
    protected Date lastFetchDate = null;
    protected Long staleSeconds = TOO_MANY_SECONDS;
    public static final int SECONDS_PER_MILLI = 1000;

    /**
     * Gson reads and writes this field under the name db_id.
     */
    @SerializedName("db_id")
    protected long id;

    // *
    // * Methods
    // ********************************************************************************************

    /**
     * Set the fetch date.
     * @param setFetchTime Date to set the fetch time to
     */
    public void setFetchTime(Date setFetchTime) {
        lastFetchDate = setFetchTime;
    }

    /**
     * Get the fetch time; the same as getLastFetchDate.
     * @return Date the item was fetched, or null if never fetched
     */
    public Date getFetchTime() {
        return lastFetchDate;
    }

    /**
     * Determine if object is stale.
     * @return boolean True if stale.
     */
    public boolean isStale() {
        // A fetch date in the future gives a negative age, so the item is not stale even with a
        // stale length of 0.
        return (this.getAgeInSeconds() >= staleSeconds);
    }

    /**
     * Set how many seconds old until this object is considered stale. 0 means always stale.
     * @param inTime Value to set stale time
     */
    public void setStaleTimeLengthInSeconds(long inTime) {
        staleSeconds = inTime;
    }

    /**
     * Get how many seconds old until this object is considered stale; the same as getStaleSeconds.
     * @return Length in seconds
     */
    public long getStaleTimeLengthInSeconds() {
        return staleSeconds;
    }

    /**
     * Find out how old this object is.
     * @return long Number of seconds old.
     */
    public long getAgeInSeconds() {
        if (lastFetchDate == null) {
            return TOO_MANY_SECONDS;
        }
        // Milliseconds are divided by 1000 and truncated, so 90,500 ms gives an age of 90 seconds.
        return (((Long)(new Date().getTime() - lastFetchDate.getTime())) / SECONDS_PER_MILLI);
    }

    /**
     * Get last fetch date.
     * @return date Last fetch date
     */
    public Date getLastFetchDate() {
        return lastFetchDate;
    }

    /**
     * Get stale time length in seconds.
     * @return Length in seconds
     */
    public long getStaleSeconds() {
        return staleSeconds;
    }

    /**
     * Gets the id of the object (if persisted in a database)
     * @return the id of the object
     */
    public long getId() {
        return id;
    }

    /**
     * Sets the id to the supplied id.
     * @param id new id to use
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Copy abstract members from other object to this.
     * @param inOtherObject Other object to copy from
     */
    protected void copyAbstractMembers(ACacheItem inOtherObject) {
        // The Date reference is shared, not copied; id is left unchanged.
        this.lastFetchDate = inOtherObject.lastFetchDate;
        this.staleSeconds = inOtherObject.staleSeconds;
    }

    /**
     * Is this object not equal to another, comparing only the stale time length.
     *
     * @param inOtherObject Other object to compare
     * @return true if the other object is not equal to this
     */
    public boolean abstractNotEquals(Object inOtherObject) {
        // lastFetchDate and id play no part here. Null or any non-ACacheItem counts as not equal.
        if (this == inOtherObject) { return false; }
        if (!(inOtherObject instanceof ACacheItem)) { return true; }

        ACacheItem rhs = (ACacheItem)inOtherObject;

        return !EqualityHelper.equivalent(
                new Object[]{this.staleSeconds}, new Object[]{rhs.staleSeconds});
    }
}
