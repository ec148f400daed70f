/*
 * Holds a region and country location that Gson can read from either region-named or
 * stateOrProvince-named JSON keys, and reduces itself to one display name.
 */
package org.welraria.mobile.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.welraria.mobile.extensions.takeIfNotBlank

data class RaeLocation(
    @SerializedName(value = "regionId", alternate = ["stateOrProvinceId"])
    val regionId: Int,
    @SerializedName(value = "regionLatitude", alternate = ["stateOrProvinceLatitude"])
    val regionLatitude: Double,
    @SerializedName(value = "regionLongitude", alternate = ["stateOrProvinceLongitude"])
    val regionLongitude: Double,
    val countryId: Int,
    val countryLatitude: Double,
    val countryLongitude: Double,
    val countryName: String?,
    val countryCode: String?,
    @SerializedName(value = "regionName", alternate = ["stateOrProvinceName"])
    val regionName: String?,
    @SerializedName(value = "regionCode", alternate = ["stateOrProvinceCode"])
    val regionCode: String?
) : Serializable {

    /**
     * Prefers regionName when takeIfNotBlank keeps it, otherwise falls back to countryName, which
     * may also be null, so callers must handle a null result.
     */
    fun buildLocation(): String? {
        return regionName?.takeIfNotBlank() ?: countryName
    }
}
