/*
 * Holds an optional stdRepId, visibility and empty flag, each defaulting to null.
 */
package org.welraria.mobile.tree.client.place

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedactableStdRepIdDto(
    val stdRepId: Int? = null,
    val visibility: String? = null,
    val empty: Boolean? = null,
)
