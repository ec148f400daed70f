package org.welraria.mobile.tree.client.search

import com.squareup.moshi.JsonClass

/**
 * Projection of a person used for spouses, children, and parent1/parent2 in search results.
 */
@JsonClass(generateAdapter = true)
internal data class SearchPersonRelativeDto(
  val id: String,
  val fullName: String,
  val genderType: String?,
  val lifespan: String?,
)
