package org.welraria.mobile.chat.client

/**
 * Location only nests Country, so stdRepId is read through country.
 */
data class Location(
    val country: Country
)
