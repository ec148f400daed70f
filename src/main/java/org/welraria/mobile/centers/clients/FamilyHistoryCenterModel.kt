/*
 * Serializable form of a center whose coordinates are a Coordinates object; distance alone is var,
 * so it can be set after construction.
 */
package org.welraria.mobile.centers.clients

import java.io.Serializable

data class FamilyHistoryCenterModel(
    val address: CenterAddress?,
    val addressFormatted: String?,
    val coordinates: Coordinates?,
    val id: Double,
    val name: String?,
    val phone: String?,
    val properties: CenterPropertiesResponse?,
    val type: String,
    var distance: Int?,
) : Serializable
