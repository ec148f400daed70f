/*
 * Carries one page of artifacts read from JSON, the page's own count, and the artifact total
 * across all pages.
 */
package org.welraria.mobile.artifact

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

/**
 * Unknown JSON fields are skipped rather than failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AssociatedArtifactList @JvmOverloads constructor(
        @SerializedName("artifact") val artifacts: List<ArtifactDto>? = emptyList(),
        val count: Int = 0,
        val totalArtifactsSpanningPages: Int = 0
)
