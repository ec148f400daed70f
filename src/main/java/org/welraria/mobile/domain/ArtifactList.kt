/*
 * Page of memories read by Jackson, plus counts; unknown JSON properties are ignored when reading.
 */
package org.welraria.mobile.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ArtifactList(
    var artifact: MutableList<Memory>? = mutableListOf(),
    var count: Int = 0,
    var totalArtifactsSpanningPages: Int = 0,
) : Serializable
