/*
 * Room result class pairing a pedigree row with its PedigreePersonsCrossRef rows and the persons
 * those rows name, for conversion into a Pedigree.
 */
package org.welraria.mobile.pedigree

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.welraria.mobile.person.PersonEntity

data class PedigreeWithPersons(
    @Embedded val pedigree: PedigreeEntity,
    @Relation(
        parentColumn = "_id",
        entityColumn = "pedigreeId"
    )
    val positions: List<PedigreePersonsCrossRef>,
    @Relation(
        parentColumn = "_id",
        entityColumn = "pid",
        associateBy = Junction(
            value = PedigreePersonsCrossRef::class,
            parentColumn = "pedigreeId",
            entityColumn = "personId"
        )
    )
    val persons: List<PersonEntity>
) {
    /**
     * Computed on every access, so each read builds a new Pedigree.
     */
    val asPedigree get() = Pedigree(this)
}
