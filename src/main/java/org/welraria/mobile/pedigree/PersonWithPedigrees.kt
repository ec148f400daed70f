/*
 * Room relation result that pairs one embedded person row with every pedigree whose rootPersonId
 * equals that person's pid.
 */
package org.welraria.mobile.pedigree

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.mobile.person.PersonEntity

data class PersonWithPedigrees(
    @Embedded val person: PersonEntity,
    @Relation(
        parentColumn = "pid",
        entityColumn = "rootPersonId"
    )
    val pedigrees: List<PedigreeEntity>)
