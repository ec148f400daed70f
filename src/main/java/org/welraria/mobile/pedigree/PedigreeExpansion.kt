/*
 * Holds the options and the result of expanding a pedigree above a pair of parents: the parents'
 * ids, flags for extra data, persons by id and person ids by ancestor number. getExpansionCouples
 * reads positions 7 to 14 as consecutive pairs.
 */
package org.welraria.mobile.pedigree

import org.welraria.mobile.person.Person

data class PedigreeExpansion(
    var parent1Id: String? = null,
    var parent2Id: String? = null,
    var includeCountries: Boolean = false,
    var includeRecordHints: Boolean = false,
    var includeTempleStatus: Boolean = false,
    var includePossibleDuplicates: Boolean = false,

    var persons: MutableMap<String, Person> = mutableMapOf(),
    var positions: MutableMap<Int, String?> = mutableMapOf()
) {
    companion object {
        const val ANCESTOR_START = 3
        const val MAX_SIZE = 14
    }

    fun getParents(): Pair<String?, String?> {
        return parent1Id to parent2Id
    }

    @Throws(Exception::class)
    fun getExpansionCouples(): List<Pair<String?, String?>> {
        // The range is 7..14 and only odd i are kept, which gives (7,8), (9,10), (11,12) and
        // (13,14); a pair is dropped only when both ids are null, so at most four come back.
        return ((ANCESTOR_START * 2 + 1)..MAX_SIZE)
            .mapNotNull { i ->
                if (i % 2 != 1) {
                    return@mapNotNull null
                }
                val pp = positions[i]
                val mp = positions[i + 1]
                return@mapNotNull if (pp != null || mp != null) {
                    pp to mp
                } else {
                    null
                }
            }
            .also {
                if (it.size > ANCESTOR_START + 1 || it.size < 0) {
                    throw Exception("Size of expansion couples is not between 0 and ${ANCESTOR_START + 1}, it's ${it.size}")
                }
            }
    }
}
