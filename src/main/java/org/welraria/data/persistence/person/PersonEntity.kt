/*
 * Defines the Room row for the persons table, keyed by the pid column, holding name parts, life
 * details, flags and five counters. The companion builds a placeholder row, and summaryCounts
 * copies the counters into a key-sorted map.
 */
package org.welraria.data.persistence.person

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.TreeMap

/**
 * Indexes pid uniquely; pid is also the primary key column, mapped from the property id.
 */
@Entity(
    tableName = "persons",
    indices = [Index(value = ["pid"], unique = true)]
)

data class PersonEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "pid")
    val id: String,
    var displayName: String?,
    var givenNames: String?,
    var surname: String?,
    var nameOrder: String,
    var nameSeparator: String,
    var gender: String = "Unknown",
    var lifespan: String?,
    var living: Boolean,
    var readOnly: Boolean,
    var portraitUrl: String?,
    var birthCountry: String?,
    var templeStatus: String?,
    var hasHints: Boolean = false,
    var possibleDuplicates: Boolean = false,
    var sourcesCount: Int = 0,
    var photosCount: Int = 0,
    var storiesCount: Int = 0,
    var researchSuggestionCount: Int = 0,
    var dataProblemCount: Int = 0
) {
    companion object{
        /**
         * Returns a read-only row with an empty id and null names; hints, duplicates and counters
         * keep their defaults of false and 0.
         */
        fun createBlankPersonEntity(): PersonEntity{
            return PersonEntity(
                id = "",
                displayName = null,
                givenNames = null,
                surname = null,
                nameOrder = "",
                nameSeparator = "",
                gender = "Unknown",
                lifespan = null,
                living = false,
                readOnly = true,
                portraitUrl = null,
                birthCountry = null,
                templeStatus = null
            )
        }
    }

    /**
     * Builds a new map on each call. TreeMap orders keys alphabetically, so iteration yields
     * dataProblemCount, photosCount, researchSuggestionCount, sourcesCount, storiesCount, whatever
     * the insertion order.
     */
    fun summaryCounts(): TreeMap<String, Int> {
        val summaryMap = TreeMap<String, Int>()
        summaryMap["sourcesCount"] = sourcesCount
        summaryMap["storiesCount"] = storiesCount
        summaryMap["researchSuggestionCount"] = researchSuggestionCount
        summaryMap["photosCount"] = photosCount
        summaryMap["dataProblemCount"] = dataProblemCount
        return summaryMap
    }
}
