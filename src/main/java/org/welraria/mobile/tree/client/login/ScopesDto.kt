/*
 * Holds two lists of scope strings, each defaulting to an empty list.
 */
package org.welraria.mobile.tree.client.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScopesDto (
    val soi: List<String> = emptyList(),
    val soiPlus: List<String> = emptyList()
)
