/*
 * Holds one date-and-place record tied to an artifact, built by copying a DatePlaceModel and
 * adding a last-used timestamp.
 */
package org.welraria.mobile.memories.client

data class DatePlaceEntity(
    var id: Long,
    var artifactId: Long,
    var table: String,
    var type: String,
    var dateNormalizedText: String?,
    var dateNonStandardizedText: String?,
    var placeNormalizedText: String?,
    var placeNonStandardizedText: String?,
    var placeId: Long?,
    var placeLatitude: Float?,
    var placeLongitude: Float?,
    var lruTime: Long
) {

    /**
     * Copies the model fields in order, takes placeId from the model's placeRepId, and sets
     * lruTime to the current time in milliseconds.
     */
    constructor(model: DatePlaceModel, artifactId: Long) : this(
        model.id,
        artifactId,
        model.table,
        model.type,
        model.dateNormalizedText,
        model.dateNonStandardizedText,
        model.placeNormalizedText,
        model.placeNonStandardizedText,
        model.placeRepId,
        model.placeLatitude,
        model.placeLongitude,
        System.currentTimeMillis()
    )
}
