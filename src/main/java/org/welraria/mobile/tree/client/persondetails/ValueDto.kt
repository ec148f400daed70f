/*
 * A JSON-mapped person pointer: a required personId and an optional spaceId.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValueDto(
    val personId: String,
    val spaceId: String? = null,
)
