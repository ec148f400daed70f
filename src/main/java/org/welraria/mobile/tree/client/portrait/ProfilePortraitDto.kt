/*
 * Holds one portrait record as exchanged in JSON: identifiers, screening and processing states,
 * three image URIs, position and size values, a rotation and an update time kept as a string.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ProfilePortraitDto(
    @Json(name = "filename") val serverId: String,
    @Json(name = "artifactid") val artifactId: Long,
    @Json(name = "usercisid") val userCisId: String,
    @Json(name = "groupid") val groupId: String,
    @Json(name = "artifact_type") val artifactType: String,
    val screeningState: String,
    val processingState: String,
    val thumb64Uri: String,
    val thumb200Uri: String,
    val originalUri: String,
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
    val rotation: Int,
    @Json(name = "mediatype") val mediaType: String,
    val lastUpdateTime: String
)
