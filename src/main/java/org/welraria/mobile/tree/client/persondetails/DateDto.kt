/*
 * JSON model of a date: original must be passed but may be null, and the other fields default to
 * null.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DateDto (
    val original: String?,
    val normalized: List<NormalizedDateDto>? = null,
    val formal: String?  = null
)
