/*
 * Wraps the required list of other apps returned in one response.
 */
package org.welraria.mobile.tree.client.otherapps

import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class OtherAppsDto(
  val apps: List<OtherAppDto>,
)
