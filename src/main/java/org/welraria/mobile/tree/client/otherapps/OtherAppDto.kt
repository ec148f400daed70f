/*
 * Describes one other app; JSON keys package and icon_url map to packageName and iconUrl.
 */
package org.welraria.mobile.tree.client.otherapps

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class OtherAppDto(
  @Json(
      name = "package")
  val packageName: String,
  val name: String,
  @Json(
      name = "icon_url")
  val iconUrl: String,
)
