/*
 * Holds a nullable date value string and its nullable visibility string.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedactableDateDto(
    val value: String?,
    val visibility: String?
)
