/*
 * Gender conclusion with optional attribution; only type must be supplied.
 */
package org.welraria.data.persistence.common

data class Gender(
    var conclusionId: String = "",
    var attribution: Attribution? = null,
    val type: GenderType
)
