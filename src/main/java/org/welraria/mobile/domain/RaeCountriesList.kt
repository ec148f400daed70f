/*
 * Groups a list of RaePlace entries under a single lang value.
 */
package org.welraria.mobile.domain

data class RaeCountriesList(
    val lang: String,
    val countryList: List<RaePlace>
)
