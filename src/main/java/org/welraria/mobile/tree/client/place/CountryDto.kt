/*
 * Holds one country's id, coordinates, two names and a states-or-provinces flag, all of them
 * required.
 */
package org.welraria.mobile.tree.client.place

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryDto(
    val id: Int,
    val latitude: Float,
    val longitude: Float,
    val name: String,
    val fullName: String,
    val hasStatesOrProvinces: Boolean,
)
