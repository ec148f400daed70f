/*
 * Holds one page of artifacts with its count and total across pages; every property has a default.
 */
package org.welraria.mobile.tree.client.artifact

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ArtifactListDto(
    @Json(name = "artifact") public val artifacts: List<ArtifactDto>? = emptyList(),
    public val count: Int = 0,
    public val totalArtifactsSpanningPages: Int = 0
)
