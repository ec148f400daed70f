/*
 * Immutable record whose five fields are all non-null; Moshi maps it through
 * StateOrProvinceDtoJsonAdapter.
 */
package org.welraria.mobile.tree.client.place

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StateOrProvinceDto(
    val id: Int,
    val latitude: Float,
    val longitude: Float,
    val name: String,
    val fullName: String,
)
