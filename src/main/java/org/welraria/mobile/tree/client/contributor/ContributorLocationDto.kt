/*
 * Country and state-or-province names and float coordinates, all nullable and without defaults, so
 * absent JSON fields become null.
 */
package org.welraria.mobile.tree.client.contributor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContributorLocationDto(
  val countryName: String?,
  val countryFullName: String?,
  val countryLatitude: Float?,
  val countryLongitude: Float?,
  val stateOrProvinceName: String?,
  val stateOrProvinceFullName: String?,
  val stateOrProvinceLatitude: Float?,
  val stateOrProvinceLongitude: Float?
)
