/*
 * Holds the options and person data for one ancestor fan chart, and can derive smaller charts from
 * it, one for each generation count from four up to its own. Each derived chart keeps only the
 * ancestors whose tree index fits its generation count. It also keeps the persons and positions
 * tied to those ancestors or to the root's spouses and children.
 */
package org.welraria.mobile.pedigree

import org.welraria.mobile.exception.FSMobileMathException
import org.welraria.mobile.person.Person
import org.welraria.mobile.utility.TreeIndexMath

class FanChart {
    var rootPid: String? = null
    var numGenerations: Int = 4
    var includeCountries: Boolean = false
    var includeRecordHints: Boolean = false
    var includeTempleStatus: Boolean = false
    var includePossibleDuplicates: Boolean = false
    /**
     * Keyed by tree index; getAllFanCharts keeps only the keys no larger than
     * TreeIndexMath.pedigreeNodeCount for a chart's generation count.
     */
    var ancestors: MutableMap<Int, String?> = mutableMapOf()
    var spouseAndChildren: MutableMap<String?, List<String?>> = mutableMapOf()
    var persons: MutableMap<String, Person> = mutableMapOf()
    /**
     * Values are person ids; a derived chart keeps an entry only when its value is among that
     * chart's included ids.
     */
    var positions: MutableMap<String, String?> = mutableMapOf()

    @Throws(FSMobileMathException::class)
    fun getAllFanCharts(): List<FanChart> {
        val fanCharts = mutableListOf<FanChart>()
        // Returns an empty list when numGenerations is below four.
        for (gens in 4..this.numGenerations) {
            val numNodes = TreeIndexMath.pedigreeNodeCount(gens)
            val ancestorsForChart = this.ancestors.filterKeys { it <= numNodes }
            // Null ancestor values end up in this list too, so in that case positions with a null
            // id survive the filter below.
            val allIncludedPIDs = ancestorsForChart.values +
                    this.spouseAndChildren.keys +
                    this.spouseAndChildren.values.flatten()

            val fanChart = FanChart()
            fanChart.rootPid = this.rootPid
            fanChart.numGenerations = gens
            fanChart.includeCountries = this.includeCountries
            fanChart.includeRecordHints = this.includeRecordHints
            fanChart.includeTempleStatus = this.includeTempleStatus
            fanChart.includePossibleDuplicates = this.includePossibleDuplicates
            ancestorsForChart.toMap(fanChart.ancestors)
            // Assigned, not copied, so every derived chart shares this one map with the source
            // chart.
            fanChart.spouseAndChildren = this.spouseAndChildren
            val personsForChart = this.persons.filterKeys { it in allIncludedPIDs }
            personsForChart.toMap(fanChart.persons)
            val positionsForChart = this.positions.filterValues { it in allIncludedPIDs }
            positionsForChart.toMap(fanChart.positions)
            fanCharts.add(fanChart)
        }
        return fanCharts
    }

    override fun toString(): String {
        return "rootPid=$rootPid, numGenerations=$numGenerations, includeCountries=$includeCountries, " +
                "includeRecordHints=$includeRecordHints, includeTempleStatus=$includeTempleStatus, " +
                "includePossibleDuplicates=$includePossibleDuplicates" +
                "\nancestors.size=${ancestors.size}, spouses.size=${spouseAndChildren.size}, " +
                "children.size=${spouseAndChildren.values.flatten().size}, persons.size=${this.persons.size}, " +
                "positions.size=${positions.size}\nancestors=${ancestors}\n\n" +
                "spouses=${spouseAndChildren.keys}\n\nchildren=${spouseAndChildren.values.flatten()}" +
                "\n\npersons=${this.persons.map { "${it.value}\n" }}\n\n" +
                "positions=${positions}"
    }
}
