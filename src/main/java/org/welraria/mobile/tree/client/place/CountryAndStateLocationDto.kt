/*
 * Holds an optional country and an optional state or province reference.
 */
package org.welraria.mobile.tree.client.place

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryAndStateLocationDto(
    val country: RedactableStdRepIdDto?,
    val stateOrProvince: RedactableStdRepIdDto?,
)
