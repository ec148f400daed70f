package org.welraria.shared.constants.rae

/**
 * The status of the RAE opt-in interaction.
 */
enum class RaeOptInStatus {
    SUCCESS,
    /**
     * Two failure entries; a when over failures must cover both.
     */
    FAILURE,
    FAILURE_INVALID,
    IN_PROGRESS
}
