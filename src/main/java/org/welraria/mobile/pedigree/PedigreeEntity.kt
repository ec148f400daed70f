package org.welraria.mobile.pedigree

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * At most one row may exist per root person and generation count, so the same root cached at a
 * different depth is a separate row.
 */
@Entity(tableName = "pedigrees",
        indices = [Index(value = ["root_pid", "generations"], unique = true)])
data class PedigreeEntity(
        /**
         * The pedigree's root person ID.
         */
        @ColumnInfo(name = "root_pid") var rootPid: String,

        /**
         * The pedigree's number of generations.
         */
        @ColumnInfo(name = "generations") var numGenerations: Int,

        /**
         * The pedigree's include countries setting.
         */
        @ColumnInfo(name = "include_countries") var includeCountries: Boolean,

        /**
         * The pedigree's include record hints setting.
         */
        @ColumnInfo(name = "include_record_hints") var includeRecordHints: Boolean,

        /**
         * The pedigree's include temple status setting.
         */
        @ColumnInfo(name = "include_temple_status") var includeTempleStatus: Boolean,

        /**
         * The pedigree's include possible duplicates setting.
         */
        @ColumnInfo(name = "include_possible_duplicates") var includePossibleDuplicates: Boolean,

        /**
         * The pedigree's LRU (least recently used) timestamp.
         */
        @ColumnInfo(name = "lru") var lruTime: Long
) {
    /**
     * Declared outside the primary constructor, so it is left out of equals, hashCode and copy. At
     * 0, Room assigns the key on insert.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    var _id: Long = 0

    /**
     * Throws if the pedigree has no root person ID. The LRU time is stamped with the current
     * clock.
     */
    constructor(pedigree: Pedigree)
            : this(pedigree.rootPid!!,
                   pedigree.numGenerations,
                   pedigree.includeCountries,
                   pedigree.includeRecordHints,
                   pedigree.includeTempleStatus,
                   pedigree.includePossibleDuplicates,
                   System.currentTimeMillis())
}
