/*
 * A serializable place whose toPlace passes its original text, its first name's value (null if it
 * has no names) and its id to Fact.buildStandardMap.
 */
package org.welraria.mobile.domain.tf

import java.io.Serializable

import org.welraria.mobile.domain.Fact

class Place : Serializable {
    var id: String? = null
    var original: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    val names: MutableList<PlaceName> = mutableListOf()

    fun toPlace(): Map<String, Any> =
        Fact.buildStandardMap(
            original,
            names.firstOrNull()?.value,
            id
        )
}
