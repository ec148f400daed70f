/*
 * Wraps a single required, non-null username string.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UsernameDto(
  val username: String,
)
