/*
 * Carries optional country and state-or-province names with their latitude and longitude. Every
 * field may be null, and the class is Serializable.
 */
package org.welraria.mobile.contributor

import java.io.Serializable

data class ContributorLocation(
    val countryName: String?,
    val countryFullName: String?,
    val countryLatitude: Float?,
    val countryLongitude: Float?,
    val stateOrProvinceName: String?,
    val stateOrProvinceFullName: String?,
    val stateOrProvinceLatitude: Float?,
    val stateOrProvinceLongitude: Float?
) : Serializable
