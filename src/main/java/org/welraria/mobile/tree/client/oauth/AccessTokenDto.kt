/*
 * Holds a token response; access_token, refresh_token and token_type are required, id_token and
 * dev_key optional.
 */
package org.welraria.mobile.tree.client.oauth

import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class AccessTokenDto(
  val access_token: String,
  val id_token: String?,
  val refresh_token: String,
  val dev_key: String?,
  val token_type: String,
)
