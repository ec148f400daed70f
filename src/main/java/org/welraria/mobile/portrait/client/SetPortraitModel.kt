/*
 * Holds a portrait's pid, crop rectangle and source artifact id; id is optional and defaults to
 * null.
 */
package org.welraria.mobile.portrait.client

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

/**
 * Jackson skips unknown JSON fields instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SetPortraitModel(
    var pid: String,
    var x: Double,
    var y: Double,
    var width: Double,
    var height: Double,
    var srcArtifactId: Int,
    var id: String? = null,
) : Serializable
