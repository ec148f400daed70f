package org.welraria.mobile.domain

/**
 * States or provinces for a specified country.
 */
data class RaeStateOrProvincesList(
    val lang: String,
    val countryId: Int,
    val type: String,
    val stateOrProvinceList: List<RaePlace>
)
