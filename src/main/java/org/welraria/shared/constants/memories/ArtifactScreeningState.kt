/*
 * Screening states of an artifact: UNSCREENED, eight numbered rounds each with a SCREENING and a
 * DONE state, then ESCALATE, APPROVED and RESTRICTED. Each value string equals its constant's
 * name.
 */
package org.welraria.shared.constants.memories

import kotlin.jvm.JvmStatic

enum class ArtifactScreeningState(val value: String) {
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
    RESTRICTED("RESTRICTED")
    ;

    companion object {
        /**
         * Null, or text not exactly matching a constant name including case, returns UNKNOWN
         * instead of propagating IllegalArgumentException.
         */
        @JvmStatic
        fun fromString(category: String?): ArtifactScreeningState {
            return try {
                category?.let { ArtifactScreeningState.valueOf(it) } ?: UNKNOWN
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            }
        }
    }
}
