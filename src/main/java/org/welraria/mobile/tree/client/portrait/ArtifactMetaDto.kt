/*
 * Immutable record of four Double values and an Int rotation, all required by its Moshi adapter.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArtifactMetaDto(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
    val rotation: Int,
)
