package org.welraria.mobile.domain

/** User settings. */
data class RaeUserSettings(
    /** User's name. */
    val name: String,
    /** User's gender. */
    val gender: String,
    /** User's person ID. */
    val personId: String,
    /** User's contributor ID. */
    val contributorId: String,
    /** User's ID. */
    val userId: String,
    /** User's location. */
    val location: RaeLocation,
    /** Opted out. */
    val optedOut: Boolean,
    /** User's location name. */
    val userLocationName: String,
    /** User's location code. */
    val userLocationCode: String,
    /** User's location type. */
    val userLocationType: String,
)
