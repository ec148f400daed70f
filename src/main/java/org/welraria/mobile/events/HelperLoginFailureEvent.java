/*
 * Reports a failed helper login tagged with one of three Reason values.
 */
package org.welraria.mobile.events;

public class HelperLoginFailureEvent {
    public enum Reason {USERNAME, FULLNAME, CISID}
    final public Reason reason;

    public HelperLoginFailureEvent(Reason reason) {
        this.reason = reason;
    }
}
