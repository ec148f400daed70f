package org.welraria.mobile.data

import org.welraria.mobile.domain.Memory

/**
 * Null yields an empty list. Stable sort moves memories whose apid matches the main memory's
 * iconApid to the front, since false sorts before true.
 */
fun List<Memory>?.sortByFeatured(mainMemory: Memory): List<Memory> {
    var list = this
    if (list == null) {
        return emptyList()
    }
    list = list.sortedWith(
        Comparator { o1: Memory, o2: Memory ->
            compareValues(o1.apid != mainMemory.iconApid, o2.apid != mainMemory.iconApid)
        }
    )
    return list
}
