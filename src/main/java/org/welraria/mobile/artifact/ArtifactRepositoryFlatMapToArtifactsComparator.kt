package org.welraria.mobile.artifact

import org.welraria.data.persistence.artifact.ArtifactEntity

private class ArtifactRepositoryFlatMapToArtifactsComparator : Comparator<ArtifactEntity> {
    override fun compare(first: ArtifactEntity, second: ArtifactEntity): Int {
        // Newest uploadDate first; null dates sort last.
        return compareValues(second.uploadDate, first.uploadDate)
    }
}
