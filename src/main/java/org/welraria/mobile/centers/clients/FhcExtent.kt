/*
 * Serializable bounding box, given by its southwest and northeast latitude and longitude.
 */
package org.welraria.mobile.centers.clients

import java.io.Serializable

data class FhcExtent(
    val southwestLat: Double,
    val southwestLong: Double,
    val northEastLat: Double,
    val northEastLong: Double
) : Serializable
