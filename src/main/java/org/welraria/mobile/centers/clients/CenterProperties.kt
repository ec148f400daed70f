/*
 * Holds a center's description, hours, url and extent, built from an optional response whose
 * missing fields become null.
 */
package org.welraria.mobile.centers.clients

import java.io.Serializable

data class CenterProperties(
    val description: String?,
    val hours: String?,
    val url: String?,
    val extent: FhcExtent?
) : Serializable {

    constructor(response: CenterPropertiesResponse?) : this(
        response?.description,
        response?.hours,
        response?.url,
        response?.extent?.let {
            // The extent list is longitude-first and needs four entries: indices 0 and 1 give the
            // southwest corner, 2 and 3 the northeast.
            FhcExtent(
                southwestLat = it[1],
                southwestLong = it[0],
                northEastLat = it[3],
                northEastLong = it[2]
            )
        }
    )
}
