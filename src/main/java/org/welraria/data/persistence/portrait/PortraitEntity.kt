/*
 * Room entity for one portrait row, keyed by pid. It holds geometry, processing and screening
 * states, URLs and contributor data. Columns without ColumnInfo take their property names. Through
 * ExpiringEntity, lruTime and expirationLengthInMillis supply the data used for expiry.
 */
package org.welraria.data.persistence.portrait

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity

@Entity(
    tableName = "portrait"
)
data class PortraitEntity(
    @PrimaryKey
    var pid: String,
    var id: String,
    var x: Double,
    var y: Double,
    var width: Double,
    var height: Double,
    var rotation: Int,
    var processingStateModel: String,

    @ColumnInfo(name = "screening_state_model")
    var screeningStateModel: String,
    var srcArtifactId: Int,
    var reason: String? = null,
    var hash: String,
    var originalUrl: String?,
    var squareUrl: String?,
    var iconUrl: String?,
    var mediaType: String,
    @ColumnInfo(name = "lru_time")
    override var lruTime: Long,
    @ColumnInfo(name = "contributor_cis_user_id")
    var contributorCisUserId: String?,
    @ColumnInfo(name = "last_modified_time")
    var lastModifiedTime: Long
) : ExpiringEntity {

    /**
     * This is 7 days. 1000*60*60*24*7 = 604,800,000 ms, which is still under Int's maximum, so the
     * Int product doesn't overflow before widening.
     */
    override val expirationLengthInMillis: Long = 1000 * 60 * 60 * 24 * 7

    /**
     * Only the geometry counts: x, y, width, height and rotation. URLs, hash, states and
     * contributor fields are ignored. For example, two rows that differ only in rotation, 0
     * against 90, return true. Doubles are compared exactly.
     */
    fun hasDifferentMetadataThan(other:PortraitEntity) : Boolean {
        return (
            this.x != other.x ||
            this.y != other.y ||
            this.width != other.width ||
            this.height != other.height ||
            this.rotation != other.rotation)

    }
}
