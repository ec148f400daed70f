/*
 * Carries a portrait placement, with id as the only optional property, defaulting to null.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SetPortraitDto(
  val pid: String,
  val x: Double,
  val y: Double,
  val width: Double,
  val height: Double,
  val srcArtifactId: Long,
  val id: String? = null,
  val rotation: Int
)
