/*
 * Links a pedigree expansion to person ids at integer positions. All three columns form the key,
 * so the same person can appear at several positions, but never twice at the same one.
 */
package org.welraria.data.persistence.pedigree

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * CASCADE removes these rows when their expansion row is deleted. pedigree_expansion_id must hold
 * the _id of an existing expansion.
 */
@Entity(tableName = "pedigree_expansion_persons_cross_ref",
        primaryKeys = ["pedigree_expansion_id", "person_id", "position"],
        indices = [Index(value = ["pedigree_expansion_id", "person_id", "position"],
                         unique = true)],
        foreignKeys = [ForeignKey(entity = PedigreeExpansionEntity::class,
                                  parentColumns = ["_id"],
                                  childColumns = ["pedigree_expansion_id"],
                                  onDelete = ForeignKey.CASCADE)])
data class PedigreeExpansionPersonsCrossRefEntity(@ColumnInfo(name = "pedigree_expansion_id") val pedigreeExpansionId: Long,
                                                  @ColumnInfo(name = "person_id") val personId: String,
                                                  @ColumnInfo(name = "position") val position: Int)
