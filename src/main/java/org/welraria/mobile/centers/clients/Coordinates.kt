package org.welraria.mobile.centers.clients

import java.io.Serializable

/**
 * A center's position. Serializable because FamilyHistoryCenterModel holds it.
 */
data class Coordinates(
    val latitude: Double,
    val longitude: Double
) : Serializable
