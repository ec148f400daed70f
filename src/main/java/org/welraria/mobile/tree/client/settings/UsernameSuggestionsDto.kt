/*
 * Carries a required, non-null list of suggested username strings.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UsernameSuggestionsDto(
  val usernameSuggestions: List<String>,
)
