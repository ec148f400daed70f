/*
 * Holds optional per-person extras, which Person reads through getters that supply defaults when
 * absent.
 */
package org.welraria.mobile.person

import java.util.TreeMap

data class AdditionalProperties(
    var birthCountry: String?,
    var templeStatus: String?,
    var hasHints: Boolean = false,
    var possibleDuplicates: Boolean = false,
    var summaryCounts: TreeMap<String, Int>?,
    val portraitUrl: String?
)
