/*
 * Stores a fan chart's root id, generation count and include flags with an lruTime; the secondary
 * constructor copies these from a FanChart and stamps the current time.
 */
package org.welraria.mobile.pedigree

data class FanChartEntity(
    var rootPid: String,
    var numGenerations: Int,
    var includeCountries: Boolean,
    var includeRecordHints: Boolean,
    var includeTempleStatus: Boolean,
    var includePossibleDuplicates: Boolean,
    var lruTime: Long
) {
    /**
     * Declared outside the primary constructor, so equals, hashCode, copy and toString ignore it.
     */
    var _id: Long = 0

    /**
     * Throws NullPointerException when chart.rootPid is null; lruTime becomes the current epoch
     * milliseconds.
     */
    constructor(chart: FanChart) : this(
        chart.rootPid!!, chart.numGenerations,
        chart.includeCountries, chart.includeRecordHints,
        chart.includeTempleStatus, chart.includePossibleDuplicates,
        System.currentTimeMillis()
    )
}
