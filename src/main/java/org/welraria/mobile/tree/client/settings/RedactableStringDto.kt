/*
 * Holds a required string value and its visibility, both non-null.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RedactableStringDto(
  val value: String,
  val visibility: String,
)
