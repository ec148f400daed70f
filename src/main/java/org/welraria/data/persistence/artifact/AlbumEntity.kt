/*
 * Caches one album's metadata, thumbnail URLs and artifact count as an expiring entity stamped
 * with an LRU time.
 */
package org.welraria.data.persistence.artifact

import java.util.Date
import kotlin.time.Duration.Companion.days
import org.welraria.data.persistence.ExpiringEntity

data class AlbumEntity(
    val albumId: Long,
    val name: String,
    val editableByCaller: Boolean,
    val restrictionState: String,
    val contributorPatronId: Long,
    val creationDatetime: Date,
    val thumbUrl: String?,
    val thumbSquareUrl: String?,
    var artifactCount: Long,
    override var lruTime: Long
) : ExpiringEntity {
    var _id: Long = 0

    /**
     * Seven days, which is 604,800,000 milliseconds.
     */
    override val expirationLengthInMillis: Long = 7.days.inWholeMilliseconds
}
