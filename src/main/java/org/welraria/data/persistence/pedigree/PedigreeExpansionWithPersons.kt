/*
 * The query result of an expansion row together with its relations, both loaded through the
 * expansion's _id.
 */
package org.welraria.data.persistence.pedigree

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.welraria.data.persistence.person.PersonEntity

/**
 * positions holds the raw cross-reference rows and is the only place the position values appear.
 * persons holds the PersonEntity rows whose person_id matches a cross-reference row's person_id.
 * To pair a person with a position, match on personId.
 */
data class PedigreeExpansionWithPersons(@Embedded val pedigreeExpansion: PedigreeExpansionEntity,

                                        @Relation(
                                                parentColumn = "_id",
                                                entityColumn = "pedigree_expansion_id")
                                        val positions: List<PedigreeExpansionPersonsCrossRefEntity>,

                                        @Relation(
                                                parentColumn = "_id",
                                                entityColumn = "person_id",
                                                associateBy = Junction(PedigreeExpansionPersonsCrossRefEntity::class,
                                                                       parentColumn = "pedigree_expansion_id"))
                                        val persons: List<PersonEntity>)
