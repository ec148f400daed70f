package org.welraria.mobile.tree.client.otherapps

import moshi.Json
import moshi.JsonClass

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
