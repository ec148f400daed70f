/*
 * Holds a place's required id plus an optional name, coordinates and localized type, each
 * defaulting to null.
 */
package org.welraria.mobile.tree.client.place

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceLocationDto(
    /**
     * Place ID
     */
    var id: String,
    /**
     * Name of the place
     */
    val name: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val localizedType: String? = null,
)
