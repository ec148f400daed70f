/*
 * Room result class loading a person with every pedigree expansion that lists this person's pid in
 * its cross-reference rows.
 */
package org.welraria.mobile.pedigree

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.welraria.mobile.person.PersonEntity

/**
 * It reads the junction opposite to PedigreeExpansionWithPersons: personId matches pid, and
 * pedigreeExpansionId leads to the expansion _id.
 */
data class PersonWithPedigreeExpansions(
    @Embedded val person: PersonEntity,
    // Expansions are linked to persons through the expansion/person cross reference table
    @Relation(
        parentColumn = "pid",
        entityColumn = "_id",
        associateBy = Junction(
            value = PedigreeExpansionPersonsCrossRef::class,
            parentColumn = "personId",
            entityColumn = "pedigreeExpansionId"
        )
    )
    val pedigreeExpansions: List<PedigreeExpansionEntity>
)
