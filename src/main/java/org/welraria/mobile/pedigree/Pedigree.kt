/*
 * Holds a root person's ancestor chart as maps keyed by chart index and builds smaller views from
 * it. Indices 2 and 3 are the parents, and the parents of the person at index n sit at 2n and
 * 2n+1. allPedigrees cuts the chart into one copy for each generation count from 4 up to
 * numGenerations. expansions walks the couples two indices at a time and renumbers each couple
 * with two more generations into a PedigreeExpansion. Both are getters, so each access rebuilds
 * its list from the current maps.
 */
package org.welraria.mobile.pedigree

import org.welraria.mobile.person.Person
import org.welraria.mobile.utility.TreeIndexMath

/**
 * setOptions fills the settings, and numGenerations limits both derived lists; ancestors maps an
 * index to an id, persons is keyed by id, and positions maps an index written as a string to an
 * id.
 */
data class Pedigree(
    var rootPid: String? = null,
    var numGenerations: Int = 4,
    var includeCountries: Boolean = false,
    var includeRecordHints: Boolean = false,
    var includeTempleStatus: Boolean = false,
    var includePossibleDuplicates: Boolean = false,
    var ancestors: MutableMap<Int, String?> = mutableMapOf(),
    var spousesAndChildren: MutableMap<String?, List<Triple<Int, String?, String?>>> = mutableMapOf(),
    var persons: MutableMap<String, Person> = mutableMapOf(),
    var positions: MutableMap<String, String?> = mutableMapOf()

) {
    companion object {
        /**
         * Couple members holding this id become null in each expansion.
         */
        const val UNKNOWN_ID = "UNKNOWN"
        const val MAX_SIZE = 15
        const val EXPANSION_ROW_OFFSET = 7
    }

    /**
     * A missing key and a null value both give null.
     */
    val parents: Pair<String?, String?> get() =
        Pair(ancestors[2],ancestors[3])

    /**
     * Checks the couples 8 and 9, 10 and 11, 12 and 13, and 14 and 15 in that order; a couple is
     * left out only when both members are null, so the list holds zero to four pairs.
     */
    val expansionCouples: List<Pair<String?, String?>> get() {
        val couples: MutableList<Pair<String?, String?>> = mutableListOf()
        for (rowCount in 8..15) {
            val couple: Pair<String?, String?>? = if (rowCount % 2 == 0) {
                Pair(ancestors[rowCount], ancestors[rowCount + 1]).run {
                    if (first != null || second != null) this else null
                }
            } else null
            couple?.let { couples.add(it) }
        }
        return couples
    }

    /**
     * Only indices 2 and 3 are checked, not deeper ancestors.
     */
    fun isEmptyTree() = parents.run { first == null && second == null }

    fun setOptions(options: ChartRepository.ChartOptions) {
        rootPid = options.rootPid
        numGenerations = options.generations
        includeCountries = options.includeCountries
        includeRecordHints = options.includeRecordHints
        includePossibleDuplicates = options.includePossibleDuplicates
        includeTempleStatus = options.includeTempleStatus
    }

    val allPedigrees: List<Pedigree> get() = extractAllPedigrees()

    val expansions: List<PedigreeExpansion> get() = extractExpansions()

    private fun extractAllPedigrees(): List<Pedigree> {
        // Get the list of all possible spouse and child spids
        val spouseAndChildSpids: Set<String?> = spousesAndChildren.keys
        // Takes the second and third entry of every triple, nulls included, so these ids stay in
        // each partial chart's persons.
        val spouses = spousesAndChildren.values.map{it.map {pair -> listOf(pair.second,pair.third)}}.flatten().flatten()

        val spIds = spouseAndChildSpids + spouses
        // If numGenerations is below 4, the loop never runs and the list is empty.
        var partialPedigrees: MutableList<Pedigree> = mutableListOf()
        // trees range from 4 to numGenerations generations
        for (generationCount in 4..numGenerations) {
            val treeSize = TreeIndexMath.pedigreeNodeCount(generationCount)

            val partialAncestors: Map<Int, String?> = ancestors.filterKeys { it <= treeSize }
            val partialAncestorSpids = partialAncestors.values
            val allSpids = partialAncestorSpids + spIds

            val partialPedigree = Pedigree()
            partialPedigree.rootPid = rootPid
            partialPedigree.numGenerations = generationCount
            partialPedigree.includeCountries = includeCountries
            partialPedigree.includeRecordHints = includeRecordHints
            partialPedigree.includeTempleStatus = includeTempleStatus
            partialPedigree.includePossibleDuplicates = includePossibleDuplicates
            // Copies the entries into the new chart's own map.
            partialAncestors.toMap(partialPedigree.ancestors)
            // Assigns the same map object, so every partial chart shares spousesAndChildren with
            // this one.
            partialPedigree.spousesAndChildren = spousesAndChildren
            // Ancestors past treeSize drop out of both persons and positions.
            persons.filterKeys { allSpids.contains(it) }.toMap(partialPedigree.persons)
            positions.filterValues { allSpids.contains(it) }.toMap(partialPedigree.positions)

            partialPedigrees.add(partialPedigree)
        }

        return partialPedigrees
    }

    private fun extractExpansions(expansions: List<PedigreeExpansion> = emptyList(), startPosition: Int = 2): List<PedigreeExpansion> {
        // Index reached by following the right-hand parent from row for (endRow - col) generations
        fun rightmostAncestor(
            row: Int,
            col: Int = 0,
            endRow: Int = 2
        ): Int {
            // With the defaults, the loop runs twice and gives 4*row+3, so row 3 gives 7, then 15.
            var anc = row
            for (x in col until endRow) {
                anc = anc*2+1
            }
            return anc
        }

        // Pairs each ancestor index of the couple at anc and above with its column position
        fun generatePositionsNew(
            positions: List<Pair<Int,Int>>,
            anc: Int,
            row: Int = 0,
            endRow: Int = 2,
            col: Int = 2
        ): List<Pair<Int, Int>> {

            return if (row <= endRow) {
                val mother = anc
                val father = anc + 1
                val pos = positions +
                        listOf(Pair(mother, (col-1)), Pair(father, col))
                // The second call starts again from positions, which lacks this couple, so pairs
                // repeat across branches; repeated pairs agree, and toMap keeps one of each.
                generatePositionsNew(pos, mother * 2, row+1, endRow, 2*col) +
                        generatePositionsNew(positions, father * 2, row+1, endRow, 2*(col+1))
            } else {
                positions
            }
        }

        var exs = expansions
        var row = startPosition
        while(true) {
            // For row 2, this is 15, so index 14 is checked.
            val lastRow = rightmostAncestor(row + 1)
            // Returns every expansion built so far once that index falls in generation
            // numGenerations or later.
            if (TreeIndexMath.generationOfIndex(lastRow - 1) >= numGenerations) {
                return exs
            }
            // position of ancestors converted from external to new internal format
            val newpos = generatePositionsNew(emptyList(), row).toMap()

            // positions for this expansion
            val ps = positions.filterKeys { newpos.keys.contains(it.toIntOrNull()) }.mapKeys { (it.key.toInt()) }
            val ids = ps.values
            val pers = persons.filterKeys { ids.contains(it) }
            // Members come from the original indices row and row+1 and become null when absent or
            // UNKNOWN_ID; getValue cannot fail because every key in ps is in newpos.
            val ex = PedigreeExpansion(
                ps[row]?.run { if (this == UNKNOWN_ID) null else this },
                ps[row + 1]?.run { if (this == UNKNOWN_ID) null else this },
                includeCountries, includeRecordHints, includeTempleStatus, includePossibleDuplicates,
                pers.toMutableMap(), ps.mapKeys { newpos.getValue(it.key) } .toMutableMap()
            )
            exs = exs + ex
            // Moves on to the next couple: 2 and 3, then 4 and 5, and so on.
            row += 2

        }

    }
}
