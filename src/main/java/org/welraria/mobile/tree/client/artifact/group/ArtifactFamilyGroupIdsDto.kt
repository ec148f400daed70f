package org.welraria.mobile.tree.client.artifact.group

import com.squareup.moshi.JsonClass

/**
 * groupIds is optional: an absent key and a JSON null both leave it null, not empty.
 */
@JsonClass(generateAdapter = true)
internal data class ArtifactFamilyGroupIdsDto(
    val groupIds: List<String>? = null
)
