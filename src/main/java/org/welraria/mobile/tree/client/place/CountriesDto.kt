/*
 * Holds the lang string and a list of CountryDto entries, both required.
 */
package org.welraria.mobile.tree.client.place

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountriesDto(
    val lang: String,
    val countryList: List<CountryDto>,
)
