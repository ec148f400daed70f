package org.welraria.data.persistence.pedigree

import androidx.room.ColumnInfo

data class PedigreePersonsCrossRefEntity(@ColumnInfo(name = "pedigree_id") val pedigreeId: Long,
                                         @ColumnInfo(name = "person_id") val personId: String,
                                         @ColumnInfo(name = "position") val position: String)
