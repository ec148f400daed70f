/*
 * Describes one place with its code and coordinates as a spinner item; toString returns name, so
 * anything that renders it by toString shows the name.
 */
package org.welraria.mobile.domain

import java.io.Serializable

data class RaePlace(
    val hasStatesOrProvinces: Boolean?,
    val id: Int,
    val code: String,
    val latitude: Double,
    val longitude: Double,
    override val count: String?,
    override val name: String
) : Serializable, RaeUiSpinnerItem {

    override fun toString(): String {
        return name
    }
}
