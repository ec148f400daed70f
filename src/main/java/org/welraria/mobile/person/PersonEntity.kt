/*
 * Holds a mutable, flattened copy of a person, built from a Person and turned back into one with
 * toPerson. The updateWithFreshPerson overloads merge newer Person data into the same instance.
 * The boolean form copies names, gender, lifespan and flags, and copies the five counts only on
 * request. The fan chart, pedigree and expansion forms refresh counts, then copy birth country,
 * temple status, hints and duplicates only where their include flags are set, so unrequested
 * fields keep earlier values. The ordinance form leaves counts alone and may replace temple
 * status.
 */
package org.welraria.mobile.person

import java.util.TreeMap
import org.welraria.mobile.pedigree.FanChart
import org.welraria.mobile.pedigree.Pedigree
import org.welraria.mobile.pedigree.PedigreeExpansion
import org.welraria.mobile.temple.OrdinanceList

data class PersonEntity(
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
     /**
      * Nullable gender, living and readOnly are mapped to "Unknown", false and false; all other
      * values pass through unchanged.
      */
     constructor(person: Person) :
             this(
                 person.id,
                 person.displayName,
                 person.givenNames,
                 person.surname,
                 person.nameOrder,
                 person.nameSeparator,
                 person.gender?.toGenderString() ?: "Unknown",
                 person.lifespan,
                 person.living ?: false,
                 person.readOnly ?: false,
                 person.portraitUrl,
                 person.birthCountry,
                 person.templeStatus,
                 person.hasHints,
                 person.possibleDuplicates,
                 person.sourcesCount,
                 person.photosCount,
                 person.storiesCount,
                 person.researchSuggestionCount,
                 person.dataProblemCount
             )

    companion object {
        // Empty id, name order and separator, with readOnly true, living false and every count
        // zero.
        fun createBlankPersonEntity(): PersonEntity = PersonEntity("", null, null, null, "", "", "Unknown", null, false, true, null, null, null, false, false, 0, 0, 0, 0, 0)
    }

    /**
     * A TreeMap iterates keys alphabetically, so the order is dataProblemCount, photosCount,
     * researchSuggestionCount, sourcesCount, storiesCount, whatever the insertion order below.
     */
    fun summaryCounts(): TreeMap<String, Int> {
        val retval = TreeMap<String, Int>()
        retval["sourcesCount"] = sourcesCount
        retval["storiesCount"] = storiesCount
        retval["researchSuggestionCount"] = researchSuggestionCount
        retval["photosCount"] = photosCount
        retval["dataProblemCount"] = dataProblemCount
        return retval
    }

    fun updateWithFreshPerson(person: Person, updateCounts: Boolean) {
        // Null name fields from the incoming person overwrite stored values rather than being
        // skipped.
        displayName = person.displayName
        givenNames = person.givenNames
        surname = person.surname
        nameOrder = person.nameOrder
        nameSeparator = person.nameSeparator
        gender = person.gender?.toGenderString() ?: "Unknown"
        lifespan = person.lifespan
        living = person.living ?: false
        readOnly = person.readOnly ?: false
        // Unlike the fields above, a null portraitUrl keeps the stored one instead of clearing it.
        portraitUrl = person.portraitUrl ?: this@PersonEntity.portraitUrl
        // With updateCounts false all five counts keep their stored values, which the ordinance
        // overload relies on.
        if (updateCounts) {
            sourcesCount = person.sourcesCount
            photosCount = person.photosCount
            storiesCount = person.storiesCount
            researchSuggestionCount = person.researchSuggestionCount
            dataProblemCount = person.dataProblemCount
        }
    }

    /**
     * Counts are always refreshed here. Each optional field takes the person's value only when the
     * chart's matching flag is true; with includeCountries false, for example, the old
     * birthCountry stays even if the person carries a new one.
     */
    fun updateWithFreshPerson(person: Person, fanChart: FanChart) {
        updateWithFreshPerson(person, true)
        this@PersonEntity.birthCountry = if (fanChart.includeCountries) person.birthCountry else this@PersonEntity.birthCountry
        this@PersonEntity.templeStatus = if (fanChart.includeTempleStatus) person.templeStatus else this@PersonEntity.templeStatus
        this@PersonEntity.hasHints = if (fanChart.includeRecordHints) person.hasHints else this@PersonEntity.hasHints
        this@PersonEntity.possibleDuplicates = if (fanChart.includePossibleDuplicates) person.possibleDuplicates else this@PersonEntity.possibleDuplicates
    }

    /**
     * Same merge rule as the fan chart form, driven by the pedigree's include flags.
     */
    fun updateWithFreshPerson(person: Person, pedigree: Pedigree) {
        updateWithFreshPerson(person, true)
        this@PersonEntity.birthCountry = if (pedigree.includeCountries) person.birthCountry else this@PersonEntity.birthCountry
        this@PersonEntity.templeStatus = if (pedigree.includeTempleStatus) person.templeStatus else this@PersonEntity.templeStatus
        this@PersonEntity.hasHints = if (pedigree.includeRecordHints) person.hasHints else this@PersonEntity.hasHints
        this@PersonEntity.possibleDuplicates = if (pedigree.includePossibleDuplicates) person.possibleDuplicates else this@PersonEntity.possibleDuplicates
    }

    /**
     * Same merge rule again, driven by the expansion's include flags.
     */
    fun updateWithFreshPerson(person: Person, pedigreeExpansion: PedigreeExpansion) {
        updateWithFreshPerson(person, true)
        this@PersonEntity.birthCountry = if (pedigreeExpansion.includeCountries) person.birthCountry else this@PersonEntity.birthCountry
        this@PersonEntity.templeStatus = if (pedigreeExpansion.includeTempleStatus) person.templeStatus else this@PersonEntity.templeStatus
        this@PersonEntity.hasHints = if (pedigreeExpansion.includeRecordHints) person.hasHints else this@PersonEntity.hasHints
        this@PersonEntity.possibleDuplicates = if (pedigreeExpansion.includePossibleDuplicates) person.possibleDuplicates else this@PersonEntity.possibleDuplicates
    }

    /**
     * Counts stay as stored. Temple status changes only when the list's personId equals the given
     * person's id, and then becomes the name of its rollupStatus constant.
     */
    fun updateWithFreshPerson(person: Person, ordinanceList: OrdinanceList) {
        updateWithFreshPerson(person, false)
        if (person.id == ordinanceList.personId) {
            this@PersonEntity.templeStatus = ordinanceList.rollupStatus.name
        }
    }

    /**
     * Converts back through the Person constructor that takes an entity.
     */
    fun toPerson(): Person = Person(this)
}
