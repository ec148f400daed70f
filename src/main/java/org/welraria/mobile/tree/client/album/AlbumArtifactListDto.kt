package org.welraria.mobile.tree.client.album

import com.squareup.moshi.JsonClass
import org.welraria.mobile.tree.client.artifact.ArtifactListDto

/**
 * DTO whose JSON shape is `{"artifactList":{...}}`
 */
@JsonClass(generateAdapter = true)
public data class AlbumArtifactListDto(
    val artifactList: ArtifactListDto = ArtifactListDto()
)
