/*
 * Join rows that place persons at positions within a pedigree expansion.
 */
package org.welraria.mobile.pedigree

import androidx.room.Entity
import androidx.room.ForeignKey
import org.welraria.mobile.person.PersonEntity

/**
 * All three columns form the key, so one person may fill several positions, and each personId must
 * exist as a pid.
 */
@Entity(tableName = "entity_pedigree_expansion_person_cross_ref",
    primaryKeys = ["pedigreeExpansionId", "position", "personId"],
    foreignKeys = [ForeignKey(
        entity = PersonEntity::class,
        parentColumns = ["pid"],
        childColumns = ["personId"]
    )])
data class PedigreeExpansionPersonsCrossRef(
    val pedigreeExpansionId: Long,
    val personId: String,
    val position: Int
)
