/*
 * Reports helper-mode success, reusing HelperLoginFailureEvent's Reason enum alongside a cisId
 * readable only through getCisId.
 */
package org.welraria.mobile.events;

public class HelperModeSuccessEvent {
    final public HelperLoginFailureEvent.Reason reason;
    private final String cisId;

    public HelperModeSuccessEvent(HelperLoginFailureEvent.Reason reason, String cisId) {
        this.reason = reason;
        this.cisId = cisId;
    }

    public String getCisId() {
        return cisId;
    }
}
