/*
 * Bundles relatives with three counts, optional place lists keyed by string, and a portrait URL;
 * unlike RaeRelative, it is not Serializable.
 */
package org.welraria.mobile.domain

data class RaeRelatives(
    val relativesCount: Int,
    val totalRelativesCount: Int,
    val totalOptedInCount: Int,
    val relativeList: List<RaeRelative>,
    val countryList: List<RaePlace>?,
    val stateOrProvinceListMap: Map<String, List<RaePlace>>?,
    val ancestorPortraitUrl: String?
  ) {

}
