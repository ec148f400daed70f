package org.welraria.mobile.chat.client

/**
 * stdRepId is an Int, while Method.country is a String.
 */
data class Country(
    val stdRepId: Int
)
