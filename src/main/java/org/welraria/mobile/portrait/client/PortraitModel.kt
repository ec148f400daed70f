/*
 * Portrait record returned by the create, read and update portrait calls, with position, size,
 * rotation, and processing and screening states.
 */
package org.welraria.mobile.portrait.client

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

/**
 * Extra JSON fields are ignored, and _links is the only nullable field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PortraitModel(
    var id: String,
    var pid: String,
    var x: Double,
    var y: Double,
    var width: Double,
    var height: Double,
    var rotation: Int,
    var processingStateModel: String,
    var screeningStateModel: String,
    var srcArtifactId: Int,
    var reason: String,
    var hash: String,
    var _links: PortraitLinks?,
    var mediaType: String
) : Serializable
