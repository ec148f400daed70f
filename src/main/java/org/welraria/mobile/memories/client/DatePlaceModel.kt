/*
 * Holds an artifact's date and place in server form; MemoriesClient returns it from the fetch and
 * create calls and takes it as the create body.
 */
package org.welraria.mobile.memories.client

import java.io.Serializable

data class DatePlaceModel(
    val id: Long,
    val table: String,
    val type: String,
    val dateNormalizedText: String?,
    val dateNonStandardizedText: String?,
    val placeNormalizedText: String?,
    val placeNonStandardizedText: String?,
    val placeRepId: Long?,
    val placeLatitude: Float?,
    val placeLongitude: Float?
): Serializable
