/*
 * Wraps one required list of strings for Moshi JSON conversion.
 */
package org.welraria.mobile.tree.client.chat

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CisIdListDto(
  val cisIds: List<String>,
)
