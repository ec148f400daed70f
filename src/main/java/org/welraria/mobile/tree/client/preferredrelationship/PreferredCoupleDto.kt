/*
 * Holds a couple relationship with an id and two required people, parsed by
 * PreferredCoupleDtoJsonAdapter.
 */
package org.welraria.mobile.tree.client.preferredrelationship

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferredCoupleDto(
  val id: String,
  val person1: PreferredPersonDto,
  val person2: PreferredPersonDto,
)
