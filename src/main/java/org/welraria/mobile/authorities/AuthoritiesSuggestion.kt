/*
 * Serializable suggestion whose toString returns its display value, or an empty string when that
 * value is null, so it can be shown directly in lists.
 */
package org.welraria.mobile.authorities

import java.io.Serializable

data class AuthoritiesSuggestion(
    val id: String? = null,
    val earliestAstro: Long = 0,
    val latestAstro: Long = 0,
    var value: String? = null,
    var formalDate: String? = null,
    var localizedType: String? = null
) : Serializable {
    override fun toString(): String {
        return value ?: ""
    }

    constructor(newId: String?, newValue: String?) : this(id = newId, value = newValue)
    constructor(newValue: String?) : this(value = newValue)
}
