/*
 * An immutable triple of required strings that Moshi maps to a JSON object.
 */
package org.welraria.mobile.tree.client.authorities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AuthoritiesPlaceSuggestionDto(
  val id: String,
  val value: String,
  val localizedType: String,
)
