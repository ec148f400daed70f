/*
 * Holds one history record: optional content and its update time.
 */
package org.welraria.mobile.data

data class Entry(
    val content: Content?,
    val updated: Long
)
