/*
 * Cache item holding a login's username, password and sandbox flag, along with a temple visibility
 * flag and three identifiers. Creating one with credentials also sets its fetch time and stale
 * length through the inherited cache setters. equals checks the inherited cache members first and
 * then all seven fields. hashCode uses only username and password, so objects that are equal still
 * hash alike.
 */
package org.welraria.mobile.domain;

import java.util.Date;

import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

class LoginCredentials extends ACacheItem {
    private String username = null;
    private String password = null;
    private boolean usesSandbox = false;
    private boolean templeVisible = false;
    private String pid = null;
    private String uid = null;
    private String cisId = null;
    private final String LOG_TAG = "FS Android - " + LoginCredentials.class.toString();
    /**
     * Leaves username null, so credentialsSet returns false until a username is given.
     */
    LoginCredentials() {
    }
    LoginCredentials(final String inUsername, final String inPassword, final boolean inUsesSandbox) {
        setUsername(inUsername);
        setPassword(inPassword);
        setUsesSandbox(inUsesSandbox);
        setFetchTime(new Date());
        // 1 * 365 * 24 * 60 * 60 is 31,536,000 seconds, a 365-day year, which fits in an int.
        setStaleTimeLengthInSeconds(1 * 365 * 24 * 60 * 60);
    }
    /**
     * Inherited cache members are copied first through copyAbstractMembers; a null identifier in
     * the source leaves this copy's field at its null default.
     */
    private LoginCredentials(final LoginCredentials inLoginCredentials) {
        copyAbstractMembers(inLoginCredentials);
        username = inLoginCredentials.username;
        password = inLoginCredentials.password;
        usesSandbox = inLoginCredentials.usesSandbox;
        templeVisible = inLoginCredentials.templeVisible;
        if (null != inLoginCredentials.pid) {
            pid = inLoginCredentials.pid;
        }
        if (null != inLoginCredentials.uid) {
            uid = inLoginCredentials.uid;
        }
        if (null != inLoginCredentials.cisId) {
            cisId = inLoginCredentials.cisId;
        }
    }
    /**
     * Only the username is checked, so a null password still counts as set.
     */
    boolean credentialsSet() {
        return null != username;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(final String inUsername) {
        username = inUsername;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(final String inPassword) {
        password = inPassword;
    }
    boolean getUsesSandbox() {
        return usesSandbox;
    }
    private void setUsesSandbox(final boolean inUsesSandbox) {
        usesSandbox = inUsesSandbox;
    }
    @Override
    public boolean equals(final Object inOtherObject) {
        if (this == inOtherObject) {
            return true;
        }
        if (inOtherObject instanceof LoginCredentials) {
            LoginCredentials otherLoginCredentials = (LoginCredentials) inOtherObject;
            // A mismatch in the inherited cache members returns false before any field is
            // compared.
            if (abstractNotEquals(otherLoginCredentials)) {
                return false;
            }
            return (EqualityHelper.equivalent(new Object[]{username, password, usesSandbox, templeVisible, pid, uid, cisId}, new Object[]{otherLoginCredentials.username, otherLoginCredentials.password, otherLoginCredentials.usesSandbox, otherLoginCredentials.templeVisible, otherLoginCredentials.pid, otherLoginCredentials.uid, otherLoginCredentials.cisId}));
        }
        return false;
    }
    @Override
    public int hashCode() {
        // Uses a subset of the fields in equals, so objects that differ only in the flags or
        // identifiers get the same hash.
        return HashCodeHelper.generate(new Object[]{username, password});
    }
}
