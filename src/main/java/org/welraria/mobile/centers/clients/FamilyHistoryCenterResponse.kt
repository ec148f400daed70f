/*
 * Mirrors FamilyHistoryCenterModel, but keeps coordinates as a raw Double list, adds a nullable
 * lruTime, and is not Serializable.
 */
package org.welraria.mobile.centers.clients

import java.util.ArrayList

data class FamilyHistoryCenterResponse(
    val address: CenterAddress?,
    val addressFormatted: String?,
    val coordinates: ArrayList<Double>?,
    val id: Double,
    val name: String?,
    val phone: String?,
    val properties: CenterPropertiesResponse?,
    val type: String,
    val distance: Int?,
    val lruTime: Long?
)
