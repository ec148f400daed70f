package org.welraria.shared.constants.rae

/**
 * The status of the RAE event banner.
 */
enum class EventBannerStatus {
    SHOW_BANNER,
    /**
     * Hidden has two entries, so callers can tell which hidden case applies.
     */
    HIDE_BANNER_PRE,
    HIDE_BANNER_POST
}
