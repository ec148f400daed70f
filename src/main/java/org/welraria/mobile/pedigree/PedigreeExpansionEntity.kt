package org.welraria.mobile.pedigree

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "entity_pedigree_expansion")
data class PedigreeExpansionEntity(
    var parent1Id: String,
    var parent2Id: String,
    var includeCountries: Boolean,
    var includeRecordHints: Boolean,
    var includeTempleStatus: Boolean,
    var includePossibleDuplicates: Boolean,
    var lruTime: Long
) {
    // Kept out of the constructor so it is not part of equals/hashCode/toString
    @PrimaryKey(autoGenerate = true)
    var _id = 0L

    /**
     * Builds a row from a PedigreeExpansion, storing a null parent id as the literal "UNKNOWN" and
     * stamping lruTime with the current time on every conversion.
     */
    constructor(expansion: PedigreeExpansion) : this(
        parent1Id = expansion.parent1Id ?: "UNKNOWN",
        parent2Id = expansion.parent2Id ?: "UNKNOWN",
        includeCountries = expansion.includeCountries,
        includeRecordHints = expansion.includeRecordHints,
        includeTempleStatus = expansion.includeTempleStatus,
        includePossibleDuplicates = expansion.includePossibleDuplicates,
        lruTime = System.currentTimeMillis()
    )
}
