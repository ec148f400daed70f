/*
 * Room relation result that loads one pedigree row with its cross-ref positions (matched on
 * pedigree_id) and the person rows whose pid equals the pedigree's pid column.
 */
package org.welraria.data.persistence.pedigree

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.data.persistence.person.PersonEntity

/**
 * Room fills both lists in separate queries after reading the embedded row.
 */
data class PedigreeWithPersons(

    @Embedded
    val pedigree: PedigreeEntity,

    @Relation(
        parentColumn = "pedigreeId",
        entityColumn = "pedigree_id"
    )
    val positions: List<PedigreePersonsCrossRefEntity>,

    @Relation(
        parentColumn = "pid",
        entityColumn = "pid"
    )
    val persons: List<PersonEntity>

)
