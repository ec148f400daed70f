/*
 * Holds a cached family tree fragment: ancestor PIDs addressed by index, the spouses with one
 * preferred among them, children PIDs as a two-dimensional array, and optional vitals and
 * relationship lists. The full constructor repairs inconsistent spouse input and reports each
 * problem to Firebase Crashlytics. It then stamps the fetch time and stale length kept by the
 * cache base class. Equality covers the base class fields and the four PID fields, while hashing
 * uses only the first two ancestors.
 */
package org.welraria.mobile.domain;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

public class Pedigree extends ACacheItem {
    public static final String UNKNOWN_ID = "UNKNOWN";

    /**
     * Named positions for use with getAncestorPidAtIndex and setAncestorPidAtIndex.
     */
    public static final int PATERNAL_GRANDFATHER_INDEX = 3;
    public static final int MATERNAL_GRANDMOTHER_INDEX = 6;

    // TODO: Fix danger of ancestorPids being null in most instances
    private String[] ancestorPids = null;
    private String preferredSpousePid = null;
    private String[][] childrenPids = null;
    private String[] allSpousePids = null;

    /**
     * Not part of equals or hashCode, so two pedigrees that differ only in vitals or relationships
     * compare equal.
     */
    private ArrayList<PersonVitals> personVitals;
    private ArrayList<Relationship> relationships;

    /**
     * Leaves every field null, including ancestorPids, so the index accessors throw until
     * setAncestorPids is called.
     */
    public Pedigree(){

    }

    public Pedigree(String[] ancestorPids, String preferredSpousePid, String[][] childrenPids, String[] spousePids, long lengthInSeconds) {
        // A preferred spouse with no spouse list is only reported; the preferred PID is still kept
        // as given.
        if(null == spousePids && null != preferredSpousePid){
            FirebaseCrashlytics.getInstance().recordException(
                    new Exception(String.format("Warning (A preferred spouse is set, but allSpousePids is null) creating pedigree for ancestors (%s) with preferred spouse (%s), setting preferred to first spouse", StringUtils.join(ancestorPids, ','), preferredSpousePid)));
        }
        // With spouses but no preferred one, the first spouse becomes preferred, so the membership
        // check below then passes.
        if(null == preferredSpousePid && null != spousePids && spousePids.length > 0){
            FirebaseCrashlytics.getInstance().recordException(
                    new Exception(String.format("Error (When providing spouses, a preferred spouse must be set) creating pedigree for ancestors (%s) from spouses (%s), setting preferred to first spouse", StringUtils.join(ancestorPids, ','), StringUtils.join(spousePids, ','))));
            preferredSpousePid = spousePids[0];
        }
        if(null != spousePids && spousePids.length > 0) {
            // Example: spouses {"A","B"} with preferred "C" is reported, and preferred becomes
            // "A". An empty spouse array skips both checks and leaves any preferred PID in place.
            if (!Arrays.asList(spousePids).contains(preferredSpousePid)) {
                FirebaseCrashlytics.getInstance().recordException(
                        new Exception(String.format("Error (preferred spouse must be in the allSpousePids list) creating pedigree for ancestors (%s) with preferred spouse (%s) from spouses (%s), setting preferred to first spouse", StringUtils.join(ancestorPids, ','), preferredSpousePid, StringUtils.join(spousePids, ','))));
                preferredSpousePid = spousePids[0];
            }
        }
        setAncestorPids(ancestorPids);
        this.preferredSpousePid = preferredSpousePid;
        this.childrenPids = childrenPids;
        this.allSpousePids = spousePids;
        // Stamps the construction moment as the fetch time and hands the stale length to the cache
        // base class.
        setFetchTime(new Date());
        setStaleTimeLengthInSeconds(lengthInSeconds);
    }

    public String[] getAncestorPids() {
        return ancestorPids;
    }

    public void setAncestorPids(String[] ancestorPids) {
        // Keeps the caller's array reference, so setAncestorPidAtIndex also changes the caller's
        // array.
        this.ancestorPids = ancestorPids;
    }

    public String getAncestorPidAtIndex(int index) throws ArrayIndexOutOfBoundsException {
        String errorMsg = null;
        // A null array and an out-of-range index both end in ArrayIndexOutOfBoundsException, with
        // the message naming the valid range; for a length-7 array, index 7 reports "[0,6]".
        if(null == ancestorPids) {
            errorMsg = ", when ancestorPids array is null.";
        } else if ((index < 0) || (index >= this.ancestorPids.length)) {
            errorMsg = ", when index should be in [0," + (this.ancestorPids.length - 1) + "]";
        }
        if(null!=errorMsg) {
            throw new ArrayIndexOutOfBoundsException("Attempting to get Ancestor PID at index = " + index + errorMsg);
        }
        return this.ancestorPids[index];
    }

    public void setAncestorPidAtIndex(String pid, int index) throws ArrayIndexOutOfBoundsException {
        String errorMsg = null;
        // Same checks as the getter, so writing past the end or into a null array throws instead
        // of growing the array.
        if(null == ancestorPids) {
            errorMsg = ", when ancestorPids array is null.";
        } else if ((index < 0) || (index >= this.ancestorPids.length)) {
            errorMsg = ", when index should be in [0," + (this.ancestorPids.length - 1) + "]";
        }
        if(null!=errorMsg) {
            throw new ArrayIndexOutOfBoundsException("Attempting to set Ancestor PID (" + pid + ") at index = " + index + errorMsg);
        }
        this.ancestorPids[index] = pid;
    }

    public String getPreferredSpousePid() {
        return preferredSpousePid;
    }

    public void setPreferredSpousePid(String preferredSpousePid) {
        this.preferredSpousePid = preferredSpousePid;
    }

    public String[][] getChildrenPids() {
        return childrenPids;
    }

    public void setChildrenPids(String[][] childrenPids) {
        this.childrenPids = childrenPids;
    }

    public String[] getAllSpousePids() {
        return allSpousePids;
    }

    public void setAllSpousePids(String[] allSpousePids) {
        this.allSpousePids = allSpousePids;
    }

    public ArrayList<PersonVitals> getPersonVitals() {
        return personVitals;
    }

    public void setPersonVitals(ArrayList<PersonVitals> personVitals) {
        this.personVitals = personVitals;
    }


    public ArrayList<Relationship> getRelationships() {
        return relationships;
    }

    public void setRelationships(ArrayList<Relationship> relationships) {
        this.relationships = relationships;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if( !(obj instanceof Pedigree) )
            return false;

        Pedigree pedigree = (Pedigree)obj;
        //if abstract fields are not equal
        if( abstractNotEquals(pedigree) )
            return false;

        // compare the concrete class fields
        return EqualityHelper.equivalent(
                new Object[]{ancestorPids, preferredSpousePid, childrenPids, allSpousePids},
                new Object[]{pedigree.ancestorPids, pedigree.preferredSpousePid, pedigree.childrenPids, pedigree.allSpousePids}
        );
    }

    /**
     * Uses only the first two ancestor PIDs. A null ancestorPids or one with fewer than two
     * entries hashes whatever entries are present.
     */
    @Override
    public int hashCode() {
        if (null == this.ancestorPids || this.ancestorPids.length < 2) {
            return Arrays.hashCode(this.ancestorPids);
        }
        return HashCodeHelper.generate(new Object[]{this.ancestorPids[0], this.ancestorPids[1]});
    }
}
