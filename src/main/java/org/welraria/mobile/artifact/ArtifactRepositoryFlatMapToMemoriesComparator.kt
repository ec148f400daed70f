package org.welraria.mobile.artifact

import org.welraria.mobile.domain.Memory

private class ArtifactRepositoryFlatMapToMemoriesComparator : Comparator<Memory> {
    override fun compare(first: Memory, second: Memory): Int {
        // Newest uploadDate first; null dates sort last.
        return compareValues(second.uploadDate, first.uploadDate)
    }
}
