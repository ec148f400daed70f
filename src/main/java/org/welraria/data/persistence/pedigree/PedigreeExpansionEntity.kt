/*
 * Stores one cached pedigree expansion per combination of two parent ids and four include flags.
 * The unique index over those six columns allows at most one row for each combination. lruTime is
 * stored as given. The generated _id is what the cross-reference rows point to.
 */
package org.welraria.data.persistence.pedigree

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "pedigree_expansions",
        indices = [Index(value = ["parent_1_id", "parent_2_id", "include_countries", "include_record_hints", "include_temple_status", "include_possible_duplicates"],
                         unique = true)])
data class PedigreeExpansionEntity(@ColumnInfo(name = "parent_1_id") var parent1Id: String,
                                   @ColumnInfo(name = "parent_2_id") var parent2Id: String,
                                   @ColumnInfo(name = "include_countries") var includeCountries: Boolean,
                                   @ColumnInfo(name = "include_record_hints") var includeRecordHints: Boolean,
                                   @ColumnInfo(name = "include_temple_status") var includeTempleStatus: Boolean,
                                   @ColumnInfo(name = "include_possible_duplicates") var includePossibleDuplicates: Boolean,
                                   @ColumnInfo(name = "lru_time") var lruTime: Long) {

    /**
     * Left at 0 so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var _id: Long = 0

}
