/*
 * Holds a contributor's country and state or province names and coordinates, every one nullable,
 * for reading from and writing to JSON through Moshi.
 */
package org.welraria.mobile.tree.domain.contributor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContributorLocation(
    val countryName: String?,
    val countryFullName: String?,
    val countryLatitude: Float?,
    val countryLongitude: Float?,
    val stateOrProvinceName: String?,
    val stateOrProvinceFullName: String?,
    val stateOrProvinceLatitude: Float?,
    val stateOrProvinceLongitude: Float?,
)
