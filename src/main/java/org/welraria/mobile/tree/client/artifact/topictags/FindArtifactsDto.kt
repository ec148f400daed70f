/*
 * Holds an artifact list, three integers and a nextLink string; every field is nullable and
 * optional.
 */
package org.welraria.mobile.tree.client.artifact.topictags

import org.welraria.mobile.tree.client.artifact.ArtifactDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class FindArtifactsDto(
    val artifacts: List<ArtifactDto>?,
    val count: Int?,
    val totalCount: Int?,
    val nextStart: Int?,
    val nextLink: String?
)
