/*
 * Defines the screening states an artifact can be in and resolves their text form without regard
 * to case, returning UNKNOWN for anything it does not recognise.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonCreator;

import org.apache.commons.lang3.StringUtils;

public enum ArtifactScreeningState {
    UNKNOWN("UNKNOWN"),
    UNSCREENED("UNSCREENED"),
    FIRST_SCREENING("FIRST_SCREENING"),
    FIRST_DONE("FIRST_DONE"),
    SECOND_SCREENING("SECOND_SCREENING"),
    SECOND_DONE("SECOND_DONE"),
    THIRD_SCREENING("THIRD_SCREENING"),
    THIRD_DONE("THIRD_DONE"),
    FOURTH_SCREENING("FOURTH_SCREENING"),
    FOURTH_DONE("FOURTH_DONE"),
    FIFTH_SCREENING("FIFTH_SCREENING"),
    FIFTH_DONE("FIFTH_DONE"),
    SIXTH_SCREENING("SIXTH_SCREENING"),
    SIXTH_DONE("SIXTH_DONE"),
    SEVENTH_SCREENING("SEVENTH_SCREENING"),
    SEVENTH_DONE("SEVENTH_DONE"),
    EIGHTH_SCREENING("EIGHTH_SCREENING"),
    EIGHTH_DONE("EIGHTH_DONE"),
    ESCALATE("ESCALATE"),
    APPROVED("APPROVED"),
    RESTRICTED("RESTRICTED");

    /**
     * Text matched by fromString and returned by getValue; it is identical to the constant's name
     * for every state.
     */
    private final String value;

    ArtifactScreeningState(String value) {
        this.value = value;
    }

    /**
     * Jackson calls this to build the enum from a JSON string, so an unrecognised or empty value
     * deserialises to UNKNOWN instead of failing; "approved" resolves to APPROVED.
     */
    @JsonCreator
    public static ArtifactScreeningState fromString(String value) {
        if (StringUtils.isNotEmpty(value)) {
            for (ArtifactScreeningState ss : values()) {
                if (ss.getValue().compareToIgnoreCase(value) == 0) {
                    return ss;
                }
            }
            return UNKNOWN;
        }

        return UNKNOWN;
    }

    public String getValue() {
        return this.value;
    }
}
