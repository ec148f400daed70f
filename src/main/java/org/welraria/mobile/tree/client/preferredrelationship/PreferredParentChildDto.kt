/*
 * Holds a parent-child relationship with an id, a required child and up to two optional parents.
 */
package org.welraria.mobile.tree.client.preferredrelationship

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferredParentChildDto(
  val id: String,
  val parent1: PreferredPersonDto?,
  val parent2: PreferredPersonDto?,
  val child: PreferredPersonDto,
)
