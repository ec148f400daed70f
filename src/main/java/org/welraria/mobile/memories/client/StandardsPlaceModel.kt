/*
 * Holds a DatePlace's place fields, including placeRepId and coordinates, in a Serializable data
 * class filled by the secondary constructor.
 */
package org.welraria.mobile.memories.client

import java.io.Serializable

data class StandardsPlaceModel(
    val id: Long,
    val table: String,
    val type: String,
    val placeNormalizedText: String?,
    val placeNonStandardizedText: String?,
    val placeRepId: Long?,
    val placeLatitude: Float?,
    val placeLongitude: Float?)
    : Serializable {
    /**
     * Copies fields in declaration order; the DatePlace's date text fields are not carried over.
     */
    constructor(datePlace: DatePlace) :
            this(datePlace.id,
                datePlace.table,
                datePlace.type,
                datePlace.placeNormalizedText,
                datePlace.placeNonStandardizedText,
                datePlace.placeRepId,
                datePlace.placeLatitude,
                datePlace.placeLongitude)
}
