/*
 * Holds a tab title, a type string and a replaceable list of loosely typed, insertion-ordered
 * section maps.
 */
package org.welraria.mobile.domain

import java.io.Serializable

data class RaeViewDefinition(
    val tabTitle: String,
    val type: String,
    var sections: List<LinkedHashMap<String, Any>>
) : Serializable
