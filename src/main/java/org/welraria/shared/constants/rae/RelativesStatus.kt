package org.welraria.shared.constants.rae

/**
 * The status codes for the lifecycle of what we are doing with respect to relatives.
 */
enum class RelativesStatus {
    STATUS_CODE_UNKNOWN,
    STATUS_CODE_EMPTY_TREE,
    STATUS_CODE_SEARCHING,
    STATUS_CODE_NO_RELATIVES,
    STATUS_CODE_RESULTS_READY,
    /**
     * The trailing comma lets new entries be appended without editing this line.
     */
    STATUS_CODE_NO_FILTERED_RESULTS,
}
