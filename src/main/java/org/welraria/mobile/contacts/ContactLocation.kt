/*
 * Holds a contact's region and country fields, which Gson fills from either the region keys or the
 * alternate stateOrProvince keys, and joins them into one display string.
 */
package org.welraria.mobile.contacts

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.shared.R

data class ContactLocation(
    @SerializedName(value = "regionId", alternate = ["stateOrProvinceId"])
    val regionId: Int?,
    @SerializedName(value = "regionLatitude", alternate = ["stateOrProvinceLatitude"])
    val regionLatitude: Double?,
    @SerializedName(value = "regionLongitude", alternate = ["stateOrProvinceLongitude"])
    val regionLongitude: Double?,
    val countryId: Int?,
    val countryLatitude: Double?,
    val countryLongitude: Double?,
    val countryName: String?,
    val countryCode: String?,
    @SerializedName(value = "regionName", alternate = ["stateOrProvinceName"])
    val regionName: String?,
    @SerializedName(value = "regionCode", alternate = ["stateOrProvinceCode"])
    val regionCode: String?,
) : Serializable {
    /**
     * Region comes first: "Ontario" and "Canada" give Ontario, the date_place_separator string,
     * then Canada. Only one non-blank name gives that name alone, and neither gives null.
     */
    fun buildLocation(context: Context): String? = when {
        // A blank or null country falls through the elvis operator to the region name alone.
        !regionName.isNullOrBlank() -> countryName
            ?.takeIfNotBlank()
            ?.let { country ->
                "$regionName${context.getString(R.string.date_place_separator)}$country"
            } ?: regionName
        countryName.isNullOrBlank() -> null
        else -> countryName
    }
}
