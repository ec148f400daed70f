/*
 * Models one person in a pedigree, with computed getters that flatten the optional
 * additionalProperties and substitute defaults when it or a field is missing.
 */
package org.welraria.mobile.person

import org.welraria.mobile.domain.GenderType

data class Person(
    val id: String,
    val displayName: String?,
    val displayName2: String? = null,
    val displayName3: String? = null,
    val givenNames: String?,
    val surname: String?,
    val nameOrder: String,
    val nameSeparator: String,
    val gender: GenderType?,
    val lifespan: String?,
    val living: Boolean?,
    val readOnly: Boolean?,
    var additionalProperties: AdditionalProperties? = null
) {
    /**
     * With nameOrder "SINOTYPIC" the surname comes first, so name1 and name2 swap givenNames and
     * surname, while any other value keeps givenNames first.
     */
    val name1: String?
        get() = if ("SINOTYPIC" == nameOrder) surname else givenNames
    val name2: String?
        get() = if ("SINOTYPIC" == nameOrder) givenNames else surname

    val birthCountry: String?
        get() = additionalProperties?.birthCountry

    /**
     * A missing additionalProperties or templeStatus reports "COMPLETED" rather than null.
     */
    val templeStatus: String
        get() = additionalProperties?.templeStatus ?: "COMPLETED"

    val hasHints: Boolean
        get() = additionalProperties?.hasHints ?: false

    val possibleDuplicates: Boolean
        get() = additionalProperties?.possibleDuplicates ?: false

    /**
     * Each count reads its own key from summaryCounts, and an absent map or key gives 0.
     */
    val sourcesCount: Int
        get() = additionalProperties?.summaryCounts?.get("sourcesCount") ?: 0

    val photosCount: Int
        get() = additionalProperties?.summaryCounts?.get("photosCount") ?: 0

    val storiesCount: Int
        get() = additionalProperties?.summaryCounts?.get("storiesCount") ?: 0

    val researchSuggestionCount: Int
        get() = additionalProperties?.summaryCounts?.get("researchSuggestionCount") ?: 0

    val dataProblemCount: Int
        get() = additionalProperties?.summaryCounts?.get("dataProblemCount") ?: 0

    val portraitUrl: String?
        get() = additionalProperties?.portraitUrl
}
