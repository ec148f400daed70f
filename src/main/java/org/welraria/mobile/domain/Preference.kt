package org.welraria.mobile.domain

/**
 * One user preference as the preferences service returns it: {"value": ...}. A boolean value
 * arrives as its text, "true" or "false".
 */
data class Preference(
    val value: String? = null
)
