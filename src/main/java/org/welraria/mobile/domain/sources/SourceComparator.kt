/*
 * Orders source descriptions by their event's sort key, putting those without a key last.
 */
package org.welraria.mobile.domain.sources

import java.util.Comparator

class SourceComparator : Comparator<SourceDescription> {
    override fun compare(sd1: SourceDescription?, sd2: SourceDescription?): Int {
        val sd1SortKey = sd1?.sourceEvent?.sortKey
        val sd2SortKey = sd2?.sourceEvent?.sortKey
        // A null description, event or key counts as missing, and two missing ones are equal; keys
        // compare as strings, so "10" sorts before "9".
        return when {
            sd1SortKey == null && sd2SortKey == null -> 0
            sd1SortKey == null -> 1
            sd2SortKey == null -> -1
            else -> sd1SortKey.compareTo(sd2SortKey)
        }
    }
}
