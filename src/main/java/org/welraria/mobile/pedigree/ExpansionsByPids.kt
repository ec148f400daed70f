/*
 * Builds a lookup from requested parent-id pairs to domain expansions. Stored rows are converted,
 * then keyed by their own parents.
 */
package org.welraria.mobile.pedigree

import org.welraria.data.persistence.pedigree.PedigreeExpansionWithPersons

internal class ExpansionsByPids(private val expansionPids: List<Pair<String?, String?>>) :
    (List<PedigreeExpansionWithPersons>) -> Map<Pair<String?, String?>, PedigreeExpansion?> {
    override fun invoke(expansions: List<PedigreeExpansionWithPersons>): Map<Pair<String?, String?>, PedigreeExpansion?> {
        val mappedExpansions = expansions.asSequence()
            .map(ExpansionToDomain)
            .map(ExpansionByParents)
            .toMap()

        // Every requested pair appears in the result, mapped to null when no row matched it. If
        // several rows share parents, toMap keeps the last one.
        return expansionPids.map { it to mappedExpansions[it] }.toMap()
    }
}
