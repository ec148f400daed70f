/*
 * Holds one person from a search result: id and fullName are required strings, every other field
 * may be null, and relatives use the smaller SearchPersonRelativeDto shape;
 * SearchPersonDtoJsonAdapter reads and writes it.
 */
package org.welraria.mobile.tree.client.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SearchPersonDto(
  val id: String,
  val fullName: String,
  val genderType: String?,
  val birth: String?,
  val christening: String?,
  val death: String?,
  val burial: String?,
  val lifespan: String?,
  val spouses: List<SearchPersonRelativeDto>?,
  val children: List<SearchPersonRelativeDto>?,
  val parent1: SearchPersonRelativeDto?,
  val parent2: SearchPersonRelativeDto?,
  val confidence: Double?,
  val mergeConstraint: String?,
  val mergeConstraintMessage: String?,
  val mergeLimitWarnings: String?,
  val alertNoteIds: List<String>?,
)
