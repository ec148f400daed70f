/*
 * Wraps a single non-null status string for JSON conversion through Moshi.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileSearchableDto(
    val status: String
)
