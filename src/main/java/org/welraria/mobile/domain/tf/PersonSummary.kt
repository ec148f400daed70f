/*
 * Holds a person's summary as mutable fields and turns it into a PersonVitals via toPersonVitals,
 * merging in the facts, names and gender conclusion that the caller passes.
 */
package org.welraria.mobile.domain.tf

import org.welraria.mobile.domain.Gender
import org.welraria.mobile.domain.GenderType
import org.welraria.mobile.domain.PersonVitals

class PersonSummary {
    var personId: String = ""
    var discussionsCount: Int? = null
    var living = false
    var lifespan: String? = null
    var lifespanBegin: LifespanPart? = null
    var lifespanEnd: LifespanPart? = null
    var gender: String = GenderType.UNKNOWN.toGenderString()
    var name: String? = null
    var nameForms: List<NameForm> = ArrayList()
    var notesCount: Int? = null
    var sourcesCount: Int? = null
    var readOnly: Boolean? = null
    var visibleToAll: Boolean? = null
    var spaceId: String? = null
    var tombstoned = false

    /**
     * The pid comes from the personId argument, not the personId field. If facts or names are
     * null, the matching vitals fields are not set.
     */
    fun toPersonVitals(
        personId: String,
        facts: List<TfFact>? = null,
        name: Name? = null,
        alternateNames: List<Name>? = null,
        genderConclusion: TfFact? = null,
        sparse: Boolean = false
    ): PersonVitals =
        PersonVitals().also { vitals ->
            vitals.pid = personId
            vitals.displayGender = gender
            // A gender built from the conclusion fact is used first; only when that yields null is
            // the gender string field parsed.
            vitals.gender =
                Gender.createInstanceFromTf(genderConclusion) ?: Gender.createInstanceFromString(gender)
            vitals.lifeSpan = lifespan
            vitals.setLiving(living)
            vitals.setSparse(sparse)
            // Unset flags default to not read-only and visible to all.
            vitals.setReadOnly(readOnly ?: false)
            vitals.setVisibleToAll(visibleToAll ?: true)
            vitals.setDisplayName(this.name)
            facts?.let { factList ->
                vitals.facts = factList.map { it.toFact() }.toMutableList()
            }

            // The primary name goes first, then the alternates in order; with neither, setNames is
            // skipped and the vitals keep their existing names.
            val namesList = mutableListOf<org.welraria.mobile.domain.Name>()
            name?.let {
                namesList.add(it.toName())
            }
            alternateNames?.let { altNames ->
                namesList.addAll(altNames.map { it.toName() })
            }

            if (namesList.isNotEmpty()) {
                vitals.setNames(namesList)
            }
        }
}
