/*
 * Room result class that loads one expansion row with its cross-reference rows and the persons
 * those rows reach, and converts the bundle into a PedigreeExpansion.
 */
package org.welraria.mobile.pedigree

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.welraria.mobile.person.PersonEntity

data class PedigreeExpansionWithPersons(
    @Embedded val pedigreeExpansion: PedigreeExpansionEntity,
    @Relation(
        parentColumn = "_id",
        entityColumn = "pedigreeExpansionId"
    )
    val positions: List<PedigreeExpansionPersonsCrossRef>,
    @Relation(
        parentColumn = "_id",
        entityColumn = "pid",
        associateBy = Junction(
            value = PedigreeExpansionPersonsCrossRef::class,
            parentColumn = "pedigreeExpansionId",
            entityColumn = "personId"
        )
    )
    val persons: List<PersonEntity>
) {
    /**
     * Computed on every access, so each read builds a new PedigreeExpansion.
     */
    val asPedigreeExpansion get() = PedigreeExpansion(this)
}
