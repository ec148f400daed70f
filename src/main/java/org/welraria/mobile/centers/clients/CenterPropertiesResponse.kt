/*
 * Gson fills these nullable fields from the capitalized JSON keys named in each SerializedName; it
 * is Serializable because FamilyHistoryCenterModel holds it.
 */
package org.welraria.mobile.centers.clients

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class CenterPropertiesResponse(
    @SerializedName("Description") val description: String?,
    @SerializedName("Hours") val hours: String?,
    @SerializedName("Url") val url: String?,
    @SerializedName("Extent") val extent: ArrayList<Double>?
) : Serializable
