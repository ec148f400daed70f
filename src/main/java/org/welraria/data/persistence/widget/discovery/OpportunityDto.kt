/*
 * Plain transfer shape for one person's opportunity, with the same fields as OpportunityEntity
 * except lruTime.
 */
package org.welraria.data.persistence.widget.discovery

data class OpportunityDto(
    val personId: String,
    val recordPriority: Int,
    val closeness: Double,
    val hasRecord: Boolean,
    val hasTemple: Boolean,
    val templeType: TempleType?,
)
