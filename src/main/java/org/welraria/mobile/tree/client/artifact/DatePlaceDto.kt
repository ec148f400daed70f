/*
 * Holds one date and one place, each as normalized and non-standardized text, plus placeRepId and
 * coordinates; only id is required.
 */
package org.welraria.mobile.tree.client.artifact

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DatePlaceDto(
    val id: Long,
    val dateNormalizedText: String?,
    val dateNonStandardizedText: String?,
    val placeRepId: Long?,
    val placeNormalizedText: String?,
    val placeNonStandardizedText: String?,
    val placeLatitude: Float?,
    val placeLongitude: Float?)
