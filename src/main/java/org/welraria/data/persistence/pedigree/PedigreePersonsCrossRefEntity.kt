/*
 * Links a pedigree id to person ids at string positions; it has no foreign key, so its rows are
 * never removed along with any other row.
 */
package org.welraria.data.persistence.pedigree

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "pedigreePersonCrossRef", primaryKeys = ["pedigree_id", "person_id", "position"])
data class PedigreePersonsCrossRefEntity(@ColumnInfo(name = "pedigree_id") val pedigreeId: Long,
                                         @ColumnInfo(name = "person_id") val personId: String,
                                         @ColumnInfo(name = "position") val position: String)
