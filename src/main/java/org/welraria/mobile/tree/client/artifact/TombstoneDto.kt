/*
 * Pairs an id and deletionDate with a list of ArtifactDto; all three are required.
 */
package org.welraria.mobile.tree.client.artifact

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TombstoneDto(
    val id: Long,
    val deletionDate: Long,
    val artifactList: List<ArtifactDto>)
