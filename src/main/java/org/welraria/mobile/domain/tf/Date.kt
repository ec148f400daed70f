/*
 * Holds a date's original text, optional formal form and normalized values, and flattens them into
 * a map.
 */
package org.welraria.mobile.domain.tf

import java.io.Serializable

class Date: Serializable {
    var formal: String? = null
    var original: String = ""
    val normalized: MutableList<NormalizedDate> = mutableListOf<NormalizedDate>()

    fun toDate(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["original"] = original
        formal?.let { map["formal"] = it }
        // Only the first normalized value is kept, as a one-entry list of value maps.
        normalized.firstOrNull()?.value?.let { map["normalized"] = mutableListOf(mutableMapOf("value" to it)) }
        return map
    }
}
