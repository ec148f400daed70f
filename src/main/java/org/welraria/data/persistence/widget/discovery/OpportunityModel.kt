/*
 * Groups a person ID with a priority, closeness, record and temple flags.
 */
package org.welraria.data.persistence.widget.discovery

internal data class OpportunityModel(
    val personId: String,
    val recordPriority: Int,
    val closeness: Double,
    val hasRecord: Boolean,
    val hasTemple: Boolean,
    val templeType: TempleType?,
)
