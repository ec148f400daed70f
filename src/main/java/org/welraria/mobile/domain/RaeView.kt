/*
 * Bundles event data, a view definition, relatives, countries and an optional state or province
 * list into one Java-serializable value.
 */
package org.welraria.mobile.domain

import java.io.Serializable

data class RaeView(
    val eventData: RaeViewData,
    val view: RaeViewDefinition,
    val relativeList: List<RaeRelative>,
    val countryList: List<RaePlace>,
    val stateOrProvinceList: List<RaePlace>?
) : Serializable
