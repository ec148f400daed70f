package org.welraria.mobile.domain

/** User's status. */
data class RaeUserStatus(
    /** Whether the user has opted out or not. */
    val optedOut: Boolean
)
