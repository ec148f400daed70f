/*
 * Holds one place as JSON gives it: text, id, coordinates, names, type and description, each
 * optional with a null default.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceDto(
    val original: String? = null,
    val id: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val names: List<PlaceNameDto>? = null,
    val localizedType: String? = null,
    val description: String? = null
)
