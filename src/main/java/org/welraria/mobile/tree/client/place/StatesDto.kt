/*
 * State list for one country: lang and countryId required, type and list optional.
 */
package org.welraria.mobile.tree.client.place

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatesDto(
    val lang: String,
    val countryId: Int,
    val type: String?,
    val stateOrProvinceList: List<StateOrProvinceDto>?,
)
