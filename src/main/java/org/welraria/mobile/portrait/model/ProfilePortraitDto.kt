/*
 * Holds one portrait record parsed from JSON: its ids, its screening and processing states, three
 * image URIs and a crop box of x, y, width, height and rotation. Only mediaType may be null.
 */
package org.welraria.mobile.portrait.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProfilePortraitDto(
    @SerializedName("filename") val serverId: String,
    @SerializedName("artifactid") val artifactId: Long,
    @SerializedName("usercisid") val userCisId: String,
    val groupId: String,

    @SerializedName("artifact_type") val artifactType: String,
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

    val mediaType: String?,
    val lastUpdateTime: String,
)
