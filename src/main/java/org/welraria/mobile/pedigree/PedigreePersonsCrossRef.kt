/*
 * Join rows for pedigrees keyed on all three columns; position here is a String.
 */
package org.welraria.mobile.pedigree

import androidx.room.Entity

@Entity(tableName = "pedigree_person_cross_ref", primaryKeys = arrayOf("pedigreeId", "position", "personId"))
data class PedigreePersonsCrossRef(
    val pedigreeId: Long,
    val personId: String,
    val position: String,
)
