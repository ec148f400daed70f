/*
 * Holds a persona's fields for an artifact; every property except name may be null, and parsing
 * fails if name is absent.
 */
package org.welraria.mobile.tree.client.artifact.tag

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ArtifactPersonaDto(
    val living: Boolean?,
    val lifespan: String?,
    val givenName: String?,
    val pid: String?,
    val mpid: Long?,
    val thumbSquareUrl: String?,
    val searchableName: String?,
    val treeId: String?,
    val treeName: String?,
    val soiPerson: Boolean?,
    val surname: String?,
    val name: String,
    val contributorPatronId: String?,
    val slug: String?
)
