/*
 * Room table row holding a root pid, a generation count, four include flags and an lruTime; the
 * unique rootPid index allows one row per pid.
 */
package org.welraria.data.persistence.pedigree

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [
        Index("rootPid", unique = true)
    ]
)
data class FanChartEntity(
    var rootPid: String,
    var numGenerations: Int,
    var includeCountries: Boolean,
    var includeRecordHints: Boolean,
    var includeTempleStatus: Boolean,
    var includePossibleDuplicates: Boolean,
    var lruTime: Long,
)
{
    @PrimaryKey(autoGenerate = true)
    var _id: Long = 0
}
