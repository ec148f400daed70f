/*
 * Three required strings that Moshi converts to and from a JSON object.
 */
package org.welraria.mobile.tree.client.authorities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AuthoritiesDateSuggestionDto(
  val id: String,
  val value: String,
  val formalDate: String,
)
